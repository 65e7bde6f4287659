/*
 * Creates alert dialogs and builders that pass theme id 3 to the platform constructor on API level
 * 14 or later and use the default theme below that. Private constructors leave the static create
 * methods as the only way to get either from outside.
 */
package com.cd.minecraft.mclauncher.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class LightAlertDialog extends AlertDialog{
	public static AlertDialog create(Context context){
		return Build.VERSION.SDK_INT >= 14 ? new LightAlertDialog(context, 3) : new LightAlertDialog(context);
	}
	
	public static class Builder extends AlertDialog.Builder{
		public static Builder create(Context context){
			return Build.VERSION.SDK_INT >= 14 ? new Builder(context, 3) : new Builder(context);
		}
		private Builder(Context context) {
			super(context);
		}
		private Builder(Context context, int theme) {
			super(context, theme);
		}
	}
	
	private LightAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	private LightAlertDialog(Context context) {
		super(context);
	}
}
