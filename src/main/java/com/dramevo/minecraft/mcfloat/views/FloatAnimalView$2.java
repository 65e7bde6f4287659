package com.dramevo.minecraft.mcfloat.views;

import android.view.View;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.Animal;

import java.util.Iterator;

class FloatAnimalView$2
  implements View.OnClickListener
{
  final FloatAnimalView animalView;

  FloatAnimalView$2(FloatAnimalView animalView)
  {
    this.animalView = animalView;
  }

  /**
   * Adds every selected animal to the inventory in the chosen amount, then clears the selection.
   * With amount 0 or less nothing is added. The toast asks for a selection when none exists,
   * otherwise for the minimum amount.
   */
  public void onClick(View view)
  {
    if (this.animalView.amount > 0)
    {
      Iterator iterator = this.animalView.adapter.getSelectedItems().values().iterator();
      while (iterator.hasNext())
        WorldMapHelper.addItenInventory(0, ((Animal)iterator.next()).getTypeId(), this.animalView.amount, 0);
      this.animalView.adapter.clearSelectedItem();
    }
    else if (this.animalView.adapter.getSelectedItems().size() == 0)
    {
      Toast.makeText(this.animalView.context, this.animalView.context.getString(R.string.please_select_animal), 0).show();
    }
    else
    {
      Toast.makeText(this.animalView.context, this.animalView.context.getString(R.string.add_item_min_tips), 0).show();
    }
  }
}
