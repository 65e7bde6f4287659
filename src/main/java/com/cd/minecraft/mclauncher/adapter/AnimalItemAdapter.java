/*
 * Feeds a grid of animal entries, each with a name, a drawable icon and a check box, and lets the
 * grid be narrowed by a name substring. The full list given to the constructor stays in
 * mArrayList, while getCount, getItem and getView read mFilteredArrayList. That list starts as the
 * same list and is replaced by a copy whenever NameFilter publishes a result. The check state
 * lives on each AnimalItem: getView copies it into the check box, the box's listener writes
 * changes back, and every filter pass clears it on all items.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.entity.AnimalItem;
import com.cd.minecraft.mclauncher.utils.GeneralUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AnimalItemAdapter extends BaseAdapter
        implements Filterable {
    Activity mContext;
    private List<AnimalItem> mArrayList;
    private List<AnimalItem> mFilteredArrayList;
    boolean isShowCheckBox;
    private NameFilter mNameFilter;
    DisplayImageOptions options;
    private int resourceId;
    /**
     * Both list fields start as the same caller-owned list, so until the first filter result
     * arrives the grid shows every item in its given order. The image options show the thumb
     * drawable while loading and cache decoded images in memory and on disk as RGB_565.
     */
    public AnimalItemAdapter(Activity context,
                             List<AnimalItem> data) {
        this.mContext = context;
        this.mArrayList = data;
        this.mFilteredArrayList = data;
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
        // The id is the row index in the current filtered list, so the same animal gets a
        // different id once filtering moves it.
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
        // With no recycled row, a new one is inflated and its child views are looked up once and
        // stored in a ViewHolder tag; recycled rows reuse that holder.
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
        final int itemPosition = position;

        AnimalItem item = mFilteredArrayList.get(position);
        holder.grid_item_title.setText(item.getName());

        String imageUri = "drawable://" + GeneralUtils.getIdentifier(mContext,
                "animal"+item.getEntityType().getId(), "drawable");
        ImageLoader.getInstance()
                .displayImage(imageUri, holder.grid_item_img, options);

        holder.grid_item_img.setVisibility(View.VISIBLE);

        // a recycled view still carries the listener bound to its previous item
        holder.download_checkbox.setOnCheckedChangeListener(null);
        // With no listener attached, this only shows the stored state and does not write anything
        // back into the item.
        if (item.isChecked()) {
            holder.download_checkbox.setChecked(true);
        } else {
            holder.download_checkbox.setChecked(false);
        }

        holder.download_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean isChecked) {
                        // The row index captured at bind time picks the item out of whatever
                        // filtered list is current when the box is toggled.
                        AnimalItem item = mFilteredArrayList.get(itemPosition);
                        item.setChecked(isChecked);

                    }
                });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first request and returned on every later call.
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
         * Runs on the Filter's worker thread and scans the full list, not the current filtered
         * one, so each query starts from all items. Every item's check mark is cleared, matching
         * or not. Matching is a case-sensitive substring test: an empty query keeps every item,
         * and "Cow" keeps "Mooshroom Cow" but not "cow".
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();
            ArrayList<AnimalItem> filter = new ArrayList<AnimalItem>();
            for (AnimalItem material : mArrayList) {
                material.setChecked(false);
                if (material.getName().contains(charSequence)) {
                    filter.add(material);
                }

            }

            filterResults.values = filter;
            return filterResults;
        }

        /**
         * Runs on the UI thread, where mFilteredArrayList is swapped for the new result.
         */
        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {

            if (results.values != null) {
                // keep mArrayList intact so later filters still see every item
                mFilteredArrayList = new ArrayList<AnimalItem>((ArrayList<AnimalItem>) results.values);
            }
            // A non-empty result reports changed data, and an empty one invalidates the data set
            // instead.
            if (mFilteredArrayList.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

}
