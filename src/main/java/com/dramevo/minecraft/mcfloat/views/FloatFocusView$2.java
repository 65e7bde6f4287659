package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.dramevo.multiplayer.router.McController;

class FloatFocusView$2
  implements View.OnClickListener
{
  final FloatFocusView focusView;

  FloatFocusView$2(FloatFocusView focusView)
  {
    this.focusView = focusView;
  }

  public void onClick(View view)
  {
    // Same guard as for following. The button stays disabled here so repeated taps send one
    // unfollow.
    this.focusView.followButton.setEnabled(false);
    this.focusView.unfollowHost(this.focusView.context, Long.valueOf(McController.newInstance(this.focusView.context).getGameData().getHostId()));
  }
}
