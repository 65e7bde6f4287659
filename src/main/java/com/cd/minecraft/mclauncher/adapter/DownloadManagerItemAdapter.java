/*
 * Backs a list of downloaded files, each row showing a display name, the file name, an icon and a
 * delete button. resList is public and read directly by getCount, getItem and getView, so callers
 * that change it must notify the adapter themselves. Pressing a row's delete button passes the
 * item and its position to the IDownloadItemDelete set through setiShowDownloadConfimDailog, which
 * has to be set before any press. The icon comes from the first stored map record whose name
 * matches the file name, looked up through ProviderUtils on each bind, with a bundled asset image
 * otherwise.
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

public class DownloadManagerItemAdapter extends BaseAdapter {
    public List<DownloadItem> resList;
    /**
     * Receives delete requests from the row buttons. If it is still null when a button is pressed,
     * the press throws a NullPointerException.
     */
    IDownloadItemDelete iShowDownloadConfimDailog;

    public IDownloadItemDelete getiShowDownloadConfimDailog() {
        return iShowDownloadConfimDailog;
    }

    public void setiShowDownloadConfimDailog(
            IDownloadItemDelete iShowDownloadConfimDailog) {
        this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
    }

    private LayoutInflater inflater;
    DisplayImageOptions options;
    private Context mContext;

    static class ViewHolder {
        LinearLayout item_check;
        CheckBox uninstall_app_checkbox;
        ImageView appitem_icon;
        ImageView imageSubmenuView;
        TextView appname_text_view;
        Button uninstall_layout;
        TextView uninstall_level_label;
    }

    /**
     * The image options skip the memory cache but cache on disk. They decode with an integer
     * sample size and RGB_565, and the displayer sets the bitmap with no animation.
     */
    public DownloadManagerItemAdapter(Context context,
                                      List<DownloadItem> resList) {
        this.resList = resList;
        inflater = LayoutInflater.from(context);
        mContext = context;
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                // 设置图片在下载前是否重置，复位
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer())
                .build();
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its views are cached in a ViewHolder
        // tag; recycled rows reuse it.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_download_manager_item,
                    null);
            holder.item_check = (LinearLayout) convertView
                    .findViewById(R.id.item_check);
            holder.uninstall_app_checkbox = (CheckBox) convertView
                    .findViewById(R.id.uninstall_app_checkbox);
            holder.appitem_icon = (ImageView) convertView
                    .findViewById(R.id.appitem_icon);
            holder.appname_text_view = (TextView) convertView
                    .findViewById(R.id.appname_text_view);

            holder.uninstall_layout = (Button) convertView
                    .findViewById(R.id.uninstall_layout);
            holder.uninstall_level_label = (TextView) convertView
                    .findViewById(R.id.uninstall_level_label);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final DownloadItem item = resList.get(position);
        if (item.getItemName() != null)
            holder.appname_text_view.setText(item.getItemName());

        // A fresh listener is attached on every bind and captures this item and position, so a
        // recycled row reports the item it currently shows.
        holder.uninstall_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iShowDownloadConfimDailog.deleteDownloadItem(item, position);
            }
        });
        // default icon unless a stored map entry provides one
        String imgUrl = "assets://ad/good_morning_world1.jpg";
        // This provider query runs on each bind on the UI thread. Its first record supplies the
        // icon URL, and a null or empty result keeps the asset default.
        List<DownloadMaps> items = ProviderUtils
                .getInstance(mContext)
                .showMapItemByName(item.getFileItem().getName());
        if (items != null && items.size() > 0)
            imgUrl = items.get(0).getIconUrl();

        // Only the item's flag is shown; no listener is attached, so toggling the box does not
        // change the item.
        holder.uninstall_app_checkbox.setChecked(item.isCheck());

        ImageLoader.getInstance().displayImage(imgUrl, holder.appitem_icon,
                options);
        // The label shows the underlying file name, which is also the key used for the map lookup
        // above.
        holder.uninstall_level_label.setText(item.getFileItem().getName());

        // Visibility is set on every bind so each row shows the button and name regardless of the
        // state it was recycled in.
        holder.uninstall_layout.setVisibility(View.VISIBLE);

        holder.appname_text_view.setVisibility(View.VISIBLE);

        return convertView;
    }

    private boolean isEmpty(List<DownloadItem> imageList) {
        return imageList == null || imageList.size() == 0;
    }
}
