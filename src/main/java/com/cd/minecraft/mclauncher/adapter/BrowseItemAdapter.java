/*
 * Feeds a grid of inventory materials, each shown with its name, an icon from the MaterialIcon
 * icon map and a check box, and lets the grid be narrowed by a name substring. mArrayList keeps
 * the full list given to the constructor, while the adapter methods read mFilteredArrayList, which
 * NameFilter replaces with a copy of each result. A row shows as checked when its Material is
 * flagged or when its id, as a string, is in checkedMaterials. getView only reads these and
 * attaches no listener to the box. Each filter pass clears both the per-item flags and the shared
 * checkedMaterials list.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.zhuoweizhang.pocketinveditor.material.Material;
import net.zhuoweizhang.pocketinveditor.material.MaterialKey;
import net.zhuoweizhang.pocketinveditor.material.icon.MaterialIcon;

public class BrowseItemAdapter extends BaseAdapter
        implements Filterable {
    Activity mContext;
    private List<Material> mArrayList;
    private List<Material> mFilteredArrayList;
    private List<String> checkedMaterials;
    boolean isShowCheckBox;
    private NameFilter mNameFilter;
    DisplayImageOptions options;
    private int resourceId;
    /**
     * checkedMaterials is held by reference and later cleared in place by the filter, so the
     * caller's own list is emptied as well.
     */
    public BrowseItemAdapter(Activity context,
                             List<Material> data, List<String> checkedMaterials) {
        this.mContext = context;
        this.mArrayList = data;
        this.mFilteredArrayList = data;
        this.checkedMaterials = checkedMaterials;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumb) // 设置图片下载期间显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return mFilteredArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilteredArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index in the current filtered list, not the material id.
        return position;
    }

    public void setShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    public boolean getShowCheckBox() {
        return isShowCheckBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its child views are cached in a
        // ViewHolder tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_browser_item,
                    null, false);
            holder.grid_item_img = (ImageView) convertView
                    .findViewById(R.id.grid_item_img);
            holder.grid_item_title = (TextView) convertView
                    .findViewById(R.id.grid_item_title);
            holder.download_checkbox = (CheckBox) convertView
                    .findViewById(R.id.download_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Material item = mFilteredArrayList.get(position);
        // fall back to the damage-0 icon when there is none for this damage value
        MaterialIcon iconImage = MaterialIcon.icons.get(new MaterialKey((short) item.getId(), item.getDamage()));
        if (iconImage == null) {
            iconImage = MaterialIcon.icons.get(new MaterialKey((short) item.getId(), (short) 0));
        }

        holder.grid_item_title.setText(item.getName());

        if (iconImage != null) {
            // Dithering, anti-aliasing and bitmap filtering are turned off so the small icon
            // bitmap scales up with hard pixel edges instead of being smoothed.
            BitmapDrawable myDrawable = new BitmapDrawable(iconImage.bitmap);
            myDrawable.setDither(false);
            myDrawable.setAntiAlias(false);
            myDrawable.setFilterBitmap(false);
            holder.grid_item_img.setImageDrawable(myDrawable);
            holder.grid_item_img.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the image's space, so rows without an icon keep the same layout as
            // rows with one.
            holder.grid_item_img.setVisibility(View.INVISIBLE);

        }

        holder.grid_item_title.setText(item.getName());

        // checkedMaterials holds ids as decimal strings, so id 35 matches the entry "35". Damage
        // is not part of this test, so every damage variant of that id shows as checked.
        if (item.isCheck() || checkedMaterials.contains(String.valueOf(item.getId()))) {
            holder.download_checkbox.setChecked(true);

        } else {
            holder.download_checkbox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mNameFilter == null) {
            mNameFilter = new NameFilter();

        }
        return mNameFilter;
    }

    public class ViewHolder {
        ImageView grid_item_img;
        TextView grid_item_title;
        CheckBox download_checkbox;
    }

    class NameFilter extends Filter {

        /**
         * Runs on the Filter's worker thread over the full list, so each query starts from every
         * material. It resets every item's check flag. The match is a case-sensitive substring
         * test, and an empty query keeps all items.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();
            ArrayList<Material> filter = new ArrayList<Material>();
            for (Material material : mArrayList) {
                material.setCheck(false);
                if (material.getName().contains(charSequence)) {
                    filter.add(material);
                }

            }
            // Emptying the shared list here means that after any filter the boxes reflect only the
            // item flags, which were just reset.
            checkedMaterials.clear();
            filterResults.values = filter;
            return filterResults;
        }

        /**
         * Runs on the UI thread, where the copied result replaces mFilteredArrayList.
         */
        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {

            if (results.values != null) {
                // keep mArrayList intact so later filters still see every item
                mFilteredArrayList = new ArrayList<Material>((ArrayList<Material>) results.values);
            }
            // A non-empty result reports changed data, and an empty one invalidates the data set.
            if (mFilteredArrayList.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

}
