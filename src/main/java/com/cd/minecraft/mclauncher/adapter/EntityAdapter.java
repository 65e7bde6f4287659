/*
 * Backs a grid of animal entities. Each cell shows a name, an icon taken from the drawable named
 * "animal" plus the entity type id, a count on a seek bar with matching text, and an optional
 * checkbox. Only the checkbox writes back to the data, by storing its checked state in the item.
 * While setShowCheckBox is false, the checked flag is cleared on every item whose cell is drawn.
 * Listeners find their item by position in the shared list, so after addData the caller must call
 * notifyDataSetChanged to keep positions aligned.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.entity.AnimalEntityItem;
import com.cd.minecraft.mclauncher.utils.GeneralUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EntityAdapter extends BaseAdapter {

	Activity mContext;
	List<AnimalEntityItem> mData;
	DisplayImageOptions options;

	public EntityAdapter(Activity ctx, List<AnimalEntityItem> data) {
		super();
		mContext = ctx;
		mData = data;

		// Shows the thumb drawable while loading, caches in memory and on disk, and applies EXIF
		// orientation.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.thumb)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void addData(List<AnimalEntityItem> data) {
		mData.clear();
		mData.addAll(data);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolder {
		ImageView grid_item_img;
		TextView grid_item_title;
		SeekBar grid_item_count;
		CheckBox download_checkbox;
		TextView grid_item_count_text;
	}

	/**
	 * Takes effect only when cells are next bound, so the caller must refresh the grid after
	 * changing it.
	 */
	boolean isShowCheckBox;

	public void setShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
	}

	public boolean getShowCheckBox() {
		return isShowCheckBox;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		// Captured for the listeners, which look the item up again by this position when they
		// fire.
		final int itemPosition = position;

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid_item_animal_entity, null,
					false);

			holder.grid_item_img = (ImageView) convertView
					.findViewById(R.id.grid_item_img);

			holder.grid_item_title = (TextView) convertView.findViewById(R.id.grid_item_title);

			holder.grid_item_count = (SeekBar) convertView.findViewById(R.id.grid_item_count);
			holder.download_checkbox = (CheckBox) convertView.findViewById(R.id.download_checkbox);
			holder.grid_item_count_text = (TextView) convertView.findViewById(R.id.grid_item_count_text);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AnimalEntityItem item = mData.get(position);

		holder.grid_item_title.setText(item.getName());
		Log.e("EntityAdapter", "animal" + item.getEntityType().getId());

		String imageUri = "drawable://" + GeneralUtils.getIdentifier(mContext, "animal" + item.getEntityType().getId(), "drawable");
		ImageLoader.getInstance().displayImage(imageUri, holder.grid_item_img, options);

		// setProgress runs while the previous binding's seek bar listener is still attached. That
		// listener writes nothing, so no item changes.
		holder.grid_item_count.setProgress(item.getCount());
		holder.grid_item_count_text.setText(String.valueOf(item.getCount()));
		// Detach the recycled view's old listener so it doesn't update the previous item
		holder.download_checkbox.setOnCheckedChangeListener(null);
		holder.download_checkbox.setChecked(item.isCheck());

		if (isShowCheckBox) {
			holder.download_checkbox.setVisibility(View.VISIBLE);
		}
		else {
			// Hiding the checkboxes also clears the item's selection, so an item cannot stay
			// checked while its box is hidden.
			item.setCheck(false);
			holder.download_checkbox.setVisibility(View.GONE);
		}

		// Applied again after the possible reset above. The old listener is still detached at this
		// point, so this does not write back.
		holder.download_checkbox.setChecked(item.isCheck());

		/** Checkbox State Change Listener */
		holder.download_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

				// Set the value of checkbox to maintain its state.
				AnimalEntityItem item = mData.get(itemPosition);
				item.setCheck(isChecked);
			}
		});

		/** SeekBar Change Listener */
		holder.grid_item_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Confirms that the captured position is still inside the list, which may have
				// shrunk since the cell was bound.
				if (mData.size() > itemPosition) {
					AnimalEntityItem item = mData.get(itemPosition);
				}
			}
		});

		return convertView;
	}

}
