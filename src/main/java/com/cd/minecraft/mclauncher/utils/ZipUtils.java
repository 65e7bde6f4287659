/*
 * Reads, extracts and builds zip archives. calcuteDataSize and getCrcValue open an archive, query
 * its entry table and close it through closeQuietly. zipToDirectory unpacks each file entry under
 * a destination directory, rejects any entry whose canonical path falls outside it, and reports
 * the first entry's top-level name. zipFolder walks a directory tree recursively through addToZip
 * and writes each regular file as one entry.
 */
package com.cd.minecraft.mclauncher.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils {
	
	/**
	 * Sums the uncompressed sizes of file entries whose first path segment equals prefix, ignoring
	 * case; for prefix "world", entries "World/a" (100 bytes), "world/db/" (a directory) and
	 * "other/b" (50 bytes) give 100. Any failure returns 0.
	 */
	public static long calcuteDataSize(String zipFile ,String prefix){
		long sum_size = 0;
		ZipFile zf=null;
		try{
			//路径文件／地图名
			zf=new ZipFile(zipFile);
			Enumeration entries = zf.getEntries();
			while(entries.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)entries.nextElement();
				if(null==entry)continue;	
				String[] fileNames = entry.getName().split("/");
				if(fileNames[0].equalsIgnoreCase(prefix) && entry.isDirectory()==false){
					sum_size += entry.getSize();
				}
			}
		}catch (Throwable e) {
			e.printStackTrace();
			sum_size = 0;
		}finally{
			closeQuietly(zf);
		}
		
		return sum_size;
	}
	
	/**
	 * 获取zip文件内的CRC值
	 * @param zipFile zip文件路径
	 * @param filename zip文件内的目标文件名称
	 * @return
	 */
	public static long getCrcValue(String zipFile ,String filename){
		long ret = 0;
		ZipFile zf=null;
		try{
			zf=new ZipFile(zipFile);
			// The CRC is read from the entry table; the result stays 0 if the archive can't be
			// opened or read.
			ret = zf.getEntry(filename).getCrc();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			closeQuietly(zf);
		}
		return ret;
	}
	
	/**
	 * Extracts each entry under destPath and returns the top-level folder of the first entry:
	 * "MyMap/level.dat" gives "MyMap", and a root file "level.dat" gives "level.dat". Any
	 * IOException, including an entry outside destPath, stops extraction and returns "", leaving
	 * files already written in place.
	 */
	public static String zipToDirectory(String zipFile, String destPath) {
		// 返回zip内第一个条目的顶层目录名作为地图名称
		ZipFile compressFile = null;
		Enumeration emu = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		BufferedInputStream in = null;
		String mapFolderName = "";
		try {
			// 转码为GBK格式，防止有中文名时出现异常
			compressFile = new ZipFile(zipFile, "GBK");
			// 取得文件条目枚举实例
			emu = compressFile.getEntries();
			String destCanonical = new File(destPath, "").getCanonicalPath();
			while (emu.hasMoreElements()) {
				ZipEntry zjf = (ZipEntry) emu.nextElement();// 依次取得每个文件/目录条目
				// 在指定路径中按照相同的文件名创建文件
				File file = new File(destPath, zjf.getName());
				if (!isInsideDirectory(destCanonical, file)) {
					throw new IOException("Entry is outside of the target dir: " + zjf.getName());
				}
				
				Log.d("kengkneg", "destinationPath " + destPath + ",entry.getName()=" + zjf.getName());
				// 创建中间目录
				file.getParentFile().mkdirs();

				if (0 == mapFolderName.length()) {
					mapFolderName = zjf.getName();
					if (mapFolderName.contains("/"))
						mapFolderName = mapFolderName.substring(0,mapFolderName.indexOf("/"));
				}

				// A directory entry writes nothing, and only its parent is created above, so an
				// empty directory in the archive does not appear on disk.
				if (zjf.isDirectory()) {
					continue;
				}
				// 输入流
				System.out.println("Extracting " + file);
				in = new BufferedInputStream(compressFile.getInputStream(zjf));
				byte[] buffer = new byte[1024];
				int readnum = 0;
				// 通过一个FileOutputStream来写入流
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos, 1024);
				// 读写数据
				while ((readnum = in.read(buffer, 0, buffer.length)) != -1) {
					bos.write(buffer, 0, readnum);
				}
				// 清空缓冲区,关闭流
				bos.flush();
				bos.close();
				in.close();
			}
		} catch (IOException ioe) {
			System.out.println("IOError :" + ioe);
			// 返回错误路径
			mapFolderName = "";
		} finally {
			closeQuietly(compressFile);
		}
		// 返回路径
		return mapFolderName;
	}

	private static boolean isInsideDirectory(String dirCanonical, File file) throws IOException {
		String fileCanonical = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/maps2" from matching "/data/maps";
		// equality admits the directory itself.
		String prefix = dirCanonical.endsWith(File.separator) ? dirCanonical : dirCanonical + File.separator;
		return fileCanonical.equals(dirCanonical) || fileCanonical.startsWith(prefix);
	}

	private static void closeQuietly(ZipFile zf) {
		if (zf == null) return;
		try {
			zf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the folder into a new zip file, its entries under the folder's own name.
	 */
	public static void zipFolder(File folder, File zip) throws IOException {
		java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zip));
		try {
			addToZip(out, folder, folder.getName());
		} finally {
			out.close();
		}
	}

	/**
	 * Extends the entry name with "/" and each child's name, so folder "world" yields entries such
	 * as "world/db/a"; empty or unlistable directories add no entry, and each file is copied in 8
	 * KB reads between putNextEntry and closeEntry.
	 */
	private static void addToZip(java.util.zip.ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addToZip(out, child, name + "/" + child.getName());
				}
			}
			return;
		}
		out.putNextEntry(new java.util.zip.ZipEntry(name));
		java.io.InputStream in = new java.io.FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
