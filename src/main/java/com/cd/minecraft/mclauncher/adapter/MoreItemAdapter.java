/*
 * Adapts a list of MoreItemsEntity rows for a list view, separating divider rows from regular rows
 * by view type. getView binds text on both kinds. Regular rows show their tips text when it is
 * non-empty, a new marker when flagged, and the submenu icon; dividers hide everything except
 * their text. Holders are stored as view tags for reuse.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.entity.MoreItemsEntity;

import java.util.List;

public class MoreItemAdapter extends BaseAdapter {
	public List<MoreItemsEntity> resList;
	private LayoutInflater inflater;

	public MoreItemAdapter(Context context, List<MoreItemsEntity> resList) {
		this.resList = resList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, and getItem then returns null.
		return isEmpty(resList) ? 0 : resList.size();
	}

	@Override
	public Object getItem(int position) {
		return isEmpty(resList) ? null : resList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			if(getItemViewType(position) == 0){
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(!resList.get(position).isDivider()){
			holder.textView.setText(resList.get(position).getText());
			// The tips text is set only when it is non-null and non-empty; otherwise the text view
			// keeps whatever it last held.
			if(resList.get(position).getSendTips() != null && (resList.get(position).getSendTips()).length() > 0){
				holder.tipsTextView.setText(resList.get(position).getSendTips());
			}
			if(resList.get(position).isAppNew()){
				holder.appNewView.setVisibility(View.VISIBLE);
			}
			holder.textView.setVisibility(View.VISIBLE);
			holder.tipsTextView.setVisibility(View.VISIBLE);
			holder.imageSubmenuView.setVisibility(View.VISIBLE);
		}else{
			holder.textView.setText(resList.get(position).getText());
			holder.tipsTextView.setVisibility(View.GONE);
			holder.appNewView.setVisibility(View.GONE);
			holder.imageSubmenuView.setVisibility(View.GONE);
			holder.tipsTextView.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textView;
		TextView tipsTextView;
		ImageView appNewView;
		ImageView imageSubmenuView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Dividers are type 0 and other rows type 1; with getViewTypeCount returning 2, the list
		// only hands back a recycled view of the same kind.
		return resList.get(position).isDivider() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private boolean isEmpty(List<MoreItemsEntity> imageList) {
		return imageList == null || imageList.size() == 0;
	}
}
