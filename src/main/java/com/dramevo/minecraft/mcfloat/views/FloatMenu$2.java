package com.dramevo.minecraft.mcfloat.views;

import android.app.Dialog;
import android.view.View;

class FloatMenu$2
  implements View.OnClickListener
{
  final FloatMenu menu;
  final Dialog dialog;

  FloatMenu$2(FloatMenu menu, Dialog dialog)
  {
    this.menu = menu;
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    // Closes the dialog captured at creation. The clicked view is unused.
    this.dialog.dismiss();
  }
}
