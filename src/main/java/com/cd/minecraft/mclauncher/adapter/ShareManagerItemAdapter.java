/*
 * Lists downloaded items, showing each one's name, file name, checked state and icon, and recycles
 * rows through a static ViewHolder kept in the view's tag. The icon is found per row by querying
 * ProviderUtils with the file name. The first matching DownloadMaps icon URL is used, with a
 * bundled asset image as the fallback. Each row's button passes the item and its position to the
 * IDownloadItemDelete callback.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.entity.DownloadItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.task.IDownloadItemDelete;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ShareManagerItemAdapter extends BaseAdapter{
	private Context mContext;
    private LayoutInflater inflater;
    /**
     * Public and shared with the caller, so changes made outside the adapter are shown on the next
     * notifyDataSetChanged.
     */
    public List<DownloadItem> resList;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
    .resetViewBeforeLoading(false)
    .cacheInMemory(false)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new SimpleBitmapDisplayer())
    .build();
    
	
	public IDownloadItemDelete getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	public void setiShowDownloadConfimDailog(
			IDownloadItemDelete iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	/**
	 * Receives delete requests from row buttons and must be set before any button is tapped.
	 */
	IDownloadItemDelete iShowDownloadConfimDailog;

    /** 构造方法 */
    public ShareManagerItemAdapter(Context context, List<DownloadItem> resList) {
        this.resList = resList;
        this.inflater = LayoutInflater.from(context);
        mContext = context;

    }


    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_map_share_manager_item, null);

            holder.item_check = (LinearLayout) convertView.findViewById(R.id.item_check);
            holder.uninstall_app_checkbox = (CheckBox) convertView
                    .findViewById(R.id.uninstall_app_checkbox);
            holder.appitem_icon = (ImageView) convertView.findViewById(R.id.appitem_icon);
            holder.appname_text_view = (TextView) convertView.findViewById(R.id.appname_text_view);
            holder.uninstall_layout = (Button) convertView.findViewById(R.id.uninstall_layout);
            holder.uninstall_level_label = (TextView) convertView
                    .findViewById(R.id.uninstall_level_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DownloadItem item = resList.get(position);

        // When the name is null the text is left unchanged, so a recycled row keeps the name of
        // the item it showed before.
        if (item.getItemName() != null) {
            holder.appname_text_view.setText(item.getItemName());
        }
        holder.uninstall_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// There is no null check here, so tapping a row while the callback is unset throws
				// NullPointerException.
				iShowDownloadConfimDailog.deleteDownloadItem(item,position);
			}
		});
        String url = "assets://ad/good_morning_world1.jpg";
        // Runs a provider query on every bind on the calling thread. getFileItem() must be
        // non-null.
        List<DownloadMaps> items = ProviderUtils.getInstance(mContext).showMapItemByName(item.getFileItem().getName());
        if(items != null && items.size()>0){
        	url = items.get(0).getIconUrl();
        }
        // Set on every bind so that a recycled checkbox shows this item's state rather than the
        // previous item's.
        holder.uninstall_app_checkbox.setChecked(item.isCheck());
        ImageLoader.getInstance().displayImage(url,holder.appitem_icon,options);
        
        holder.uninstall_level_label.setText(item.getFileItem().getName());
        // Always made visible here so that a recycled row is never left hidden.
        holder.uninstall_layout.setVisibility(View.VISIBLE);
        holder.appname_text_view.setVisibility(View.VISIBLE);
        return convertView;
    }


    

    /**
     * Treats both null and an empty list as empty.
     */
    private boolean isEmpty(List<DownloadItem> imageList) {
        return imageList == null || imageList.size() == 0;
    }

    /** ViewHolder控件类 */
    static class ViewHolder {
        ImageView appitem_icon;
        TextView appname_text_view;
        Button uninstall_layout;
        ImageView imageSubmenuView;
        TextView uninstall_level_label;

        LinearLayout item_check;

        CheckBox uninstall_app_checkbox;
    }

}
