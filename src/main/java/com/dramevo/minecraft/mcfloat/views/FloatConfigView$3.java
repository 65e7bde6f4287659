package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

class FloatConfigView$3
  implements View.OnClickListener
{
  final FloatConfigView configView;

  FloatConfigView$3(FloatConfigView configView)
  {
    this.configView = configView;
  }

  /**
   * Applies the settings through confirmConfig, whichever view was clicked.
   */
  public void onClick(View view)
  {
    this.configView.confirmConfig();
  }
}
