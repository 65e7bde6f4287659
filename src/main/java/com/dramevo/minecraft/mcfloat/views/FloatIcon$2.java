package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

class FloatIcon$2
  implements View.OnClickListener
{
  final FloatIcon iconView;

  FloatIcon$2(FloatIcon iconView)
  {
    this.iconView = iconView;
  }

  public void onClick(View view)
  {
    // Forwards to the shared listener with logoView as the source, and only while canClick is set.
    if (this.iconView.canClick)
      this.iconView.onClickListener.onClick(this.iconView.logoView);
  }
}
