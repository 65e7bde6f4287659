package com.dramevo.minecraft.mcfloat;

import android.view.View;

import com.dramevo.multiplayer.util.EventLogger;

class FloatWindow$1
  implements View.OnClickListener
{
  final FloatWindowListener listener;

  FloatWindow$1(FloatWindowListener listener)
  {
    this.listener = listener;
  }

  /**
   * Dispatches on the view's tag. A view tagged with neither "LOGO" nor "MAIN_VIEW" does nothing,
   * and only logo clicks are logged.
   */
  public void onClick(View view)
  {
    if (view.getTag() == "LOGO")
    {
      this.listener.onLogoClick();
      EventLogger.logEvent("Floaticon", "floaticonclick");
    }
    if (view.getTag() == "MAIN_VIEW")
      this.listener.onMainViewClick();
  }
}
