package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.cd.minecraft.mclauncher.R;

class FloatGoodsView$1
  implements View.OnClickListener
{
  final FloatGoodsView goodsView;

  FloatGoodsView$1(FloatGoodsView goodsView)
  {
    this.goodsView = goodsView;
  }

  /**
   * Each tab highlights itself and loads its own raw item list. Adding a tab needs a case here
   * with both its tab view and its raw resource. Unknown ids do nothing.
   */
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.txt_fangkuai:
      this.goodsView.selectTab(this.goodsView.blocksTab);
      this.goodsView.loadItems(R.raw.mc_item_blocks);
      break;
    case R.id.txt_kuanwu:
      this.goodsView.selectTab(this.goodsView.oreTab);
      this.goodsView.loadItems(R.raw.mc_item_ore);
      break;
    case R.id.txt_tools:
      this.goodsView.selectTab(this.goodsView.toolsTab);
      this.goodsView.loadItems(R.raw.mc_item_tool);
      break;
    case R.id.txt_food:
      this.goodsView.selectTab(this.goodsView.foodTab);
      this.goodsView.loadItems(R.raw.mc_item_food);
      break;
    case R.id.txt_zhiwu:
      this.goodsView.selectTab(this.goodsView.plantTab);
      this.goodsView.loadItems(R.raw.mc_item_plant);
      break;
    case R.id.txt_ranse:
      this.goodsView.selectTab(this.goodsView.dyeTab);
      this.goodsView.loadItems(R.raw.mc_item_dye);
      break;
    case R.id.txt_others:
      this.goodsView.selectTab(this.goodsView.othersTab);
      this.goodsView.loadItems(R.raw.mc_item_others);
      break;
    default:
      break;
    }
  }
}
