package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.multiplayer.router.McController;

class FloatFocusView$1
  implements View.OnClickListener
{
  final FloatFocusView focusView;

  FloatFocusView$1(FloatFocusView focusView)
  {
    this.focusView = focusView;
  }

  public void onClick(View view)
  {
    // Disabled before the request so repeated taps cannot send duplicate follows. Nothing here
    // re-enables it.
    this.focusView.followButton.setEnabled(false);
    this.focusView.followHost(this.focusView.context, McController.newInstance(this.focusView.context).getGameData().getHostId());
  }
}
