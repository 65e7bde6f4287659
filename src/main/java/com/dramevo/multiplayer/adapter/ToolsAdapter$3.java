package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Makes a row tap flip its checkbox.
 */
class ToolsAdapter$3 implements android.view.View.OnClickListener {

	final ToolsAdapter adapter;

	final CheckBox checkBox;

	ToolsAdapter$3(ToolsAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	public void onClick(View view) {
		this.checkBox.setChecked(!this.checkBox.isChecked());
	}
}
