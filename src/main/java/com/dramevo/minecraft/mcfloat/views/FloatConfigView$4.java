package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

class FloatConfigView$4
  implements View.OnClickListener
{
  final FloatConfigView configView;

  FloatConfigView$4(FloatConfigView configView)
  {
    this.configView = configView;
  }

  /**
   * Restores settings through resetConfig, whichever view was clicked.
   */
  public void onClick(View view)
  {
    this.configView.resetConfig();
  }
}
