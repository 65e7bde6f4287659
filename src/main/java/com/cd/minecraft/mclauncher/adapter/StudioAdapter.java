/*
 * Shows a list of StudioInfo entries as rows with a name, profile text and a logo loaded
 * asynchronously by the shared ImageLoader; rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.dao.StudioInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class StudioAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private List<StudioInfo> infoList;

	private DisplayImageOptions options;

	public StudioAdapter(Context cxt, List<StudioInfo> infoList) {
		this.context = cxt;
		this.infoList = infoList;
		// Unlike the skin grid, resetViewBeforeLoading is true, so a recycled row's logo is
		// cleared before the new one loads; images are cached on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public StudioInfo getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids stay stable only while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_studio_map, null);
			holder.iv_studio_logo = (ImageView) convertView.findViewById(R.id.iv_studio_logo);
			holder.tv_studio_name = (TextView) convertView.findViewById(R.id.tv_studio_name);
			holder.tv_studio_profile = (TextView) convertView.findViewById(R.id.tv_studio_profile);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		StudioInfo info = infoList.get(position);
		holder.tv_studio_name.setText(info.getStudioName());
		holder.tv_studio_profile.setText(info.getStudioProfile());
		ImageLoader.getInstance().displayImage(info.getStudioIconUrl(),
				holder.iv_studio_logo, options);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_studio_logo;
		TextView tv_studio_name;
		TextView tv_studio_profile;
	}
}
