/*
 * Feeds a list of Animal entries to an Android list view and marks rows whose position is in a
 * selection map. addSelectedItem and clearSelectedItem change that map and refresh the list, and
 * getView reads it to show or hide each row's check mark. Each row's icon is found at draw time by
 * using the animal's icon string as an R.drawable field name.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.entity.Animal;

import java.util.HashMap;
import java.util.List;

public class AnimalListAdapter extends BaseAdapter
{
  private List<Animal> animalList;
  private Class<R.drawable> drawableClass = R.drawable.class;
  private Context mContext;
  /**
   * Keys are list positions, and each value is the Animal at that position when it was toggled.
   */
  private HashMap<Integer, Animal> selectedList = new HashMap<Integer, Animal>();

  public AnimalListAdapter(Context context, List<Animal> animals)
  {
    this.mContext = context;
    this.animalList = animals;
  }

  /**
   * Toggles the position, so calling with 3 twice leaves the map as it was.
   */
  public void addSelectedItem(int position)
  {
    if (!this.selectedList.containsKey(Integer.valueOf(position)))
      this.selectedList.put(Integer.valueOf(position), getItem(position));
    else
      this.selectedList.remove(Integer.valueOf(position));
    notifyDataSetChanged();
  }

  public void clearSelectedItem()
  {
    this.selectedList.clear();
    notifyDataSetChanged();
  }

  public int getCount()
  {
    // A null list reads as empty, though getItem has no such check.
    if (this.animalList != null)
      return this.animalList.size();
    return 0;
  }

  public Animal getItem(int position)
  {
    return this.animalList.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Returns the live map, so changes the caller makes alter which rows show a check mark.
   */
  public HashMap<Integer, Animal> getSelectedItems()
  {
    return this.selectedList;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_animal, null);
      holder.img_animal = ((ImageView)convertView.findViewById(R.id.img_animal));
      holder.item_checked = ((ImageView)convertView.findViewById(R.id.item_checked));
      holder.txt_animal_name = ((TextView)convertView.findViewById(R.id.txt_animal_name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // 0 is View.VISIBLE and 8 is View.GONE, so an unselected row's mark takes no space.
    if (this.selectedList.containsKey(Integer.valueOf(position)))
      holder.item_checked.setVisibility(0);
    else
      holder.item_checked.setVisibility(8);
    Animal animal = getItem(position);
    if (animal != null)
    {
      int iconId;
      // the icon name is the name of a field in R.drawable
      try
      {
        // Reflection reads the static int of the matching field; a missing field falls back to 0
        // instead of failing the row.
        iconId = this.drawableClass.getDeclaredField(animal.getIcon()).getInt(null);
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
        iconId = 0;
      }
      catch (NoSuchFieldException e)
      {
        e.printStackTrace();
        iconId = 0;
      }
      holder.img_animal.setImageResource(iconId);
      holder.txt_animal_name.setText(animal.getName());
    }
    return convertView;
  }

  public class ViewHolder
  {
    ImageView img_animal;
    ImageView item_checked;
    TextView txt_animal_name;

    public ViewHolder()
    {
    }
  }
}
