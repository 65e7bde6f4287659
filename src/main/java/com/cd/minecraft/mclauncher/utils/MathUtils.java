/*
 * Turns byte sizes and download counts into display strings, using Android's Formatter for the
 * sizes.
 */
package com.cd.minecraft.mclauncher.utils;

import android.content.Context;
import android.text.format.Formatter;

public class MathUtils {
	
	/**
	 * 格式化文件大小
	 * @param context
	 * @param size 文件大小
	 * @return
	 */
	public static String getFileSizeWithByte(Context context, String size) {
		String result = "";

		// Long.valueOf throws NumberFormatException for non-numeric text, and a negative size
		// gives an empty string.
		long fileSize = Long.valueOf(size);
		if (fileSize >= 0)
			result = Formatter.formatFileSize(context, fileSize);

		return result;

	}
	/**
	 * 格式化文件大小
	 * @param context
	 * @param size 文件大小
	 * @return
	 */
	public static String getFileSizeWithByte(Context context, int size) {
		String string = "";

		if (size >= 0)
			string = Formatter.formatFileSize(context, (long) size);

		return string;
	}
	
	public static String getDownloadCount(String vertime) {
		String result = "";
		
		// Null or empty input shows a fixed 100. Values below 10000 echo the original text; larger
		// ones are divided by 10000 and rounded, so "25600" gives 2.56, shown as 3.
		if (vertime == null || vertime.length() == 0) {
			result = "100人下载";  
		} else {
			Double time = Double.valueOf(vertime);
			if (time < 10000) {
				result = vertime + "人下载";
			} else {
				time = time / 10000;
				vertime = String.valueOf(Math.round(time));
				result = vertime + "万人下载";
			}
		}
		
		return result;
	}
}
