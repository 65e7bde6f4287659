package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.cd.minecraft.mclauncher.R;

class FloatMyBagView$1
  implements View.OnClickListener
{
  final FloatMyBagView bagView;

  FloatMyBagView$1(FloatMyBagView bagView)
  {
    this.bagView = bagView;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_select_all_bagitem:
      // toggles between selecting all items and clearing the selection
      if ((this.bagView.hasSelection) || (this.bagView.allSelected))
      {
        this.bagView.clearSelectedItems();
        this.bagView.allSelected = false;
      }
      else
      {
        this.bagView.selectAllItems();
        this.bagView.allSelected = true;
      }
      break;
    case R.id.btn_delete_all_bagitem:
      this.bagView.deleteAllItems();
      break;
    default:
      break;
    }
  }
}
