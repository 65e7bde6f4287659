package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.cd.minecraft.mclauncher.R;

class FloatGoodsView$2
  implements View.OnClickListener
{
  final FloatGoodsView goodsView;

  FloatGoodsView$2(FloatGoodsView goodsView)
  {
    this.goodsView = goodsView;
  }

  /**
   * Only the add button is handled. Any other view using this listener is ignored.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_add_item:
      this.goodsView.addItem();
      break;
    default:
      break;
    }
  }
}
