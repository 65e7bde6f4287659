/*
 * Binds a list of ServerItems into grid cells, reusing each inflated cell through a ViewHolder
 * kept in the view's tag and loading the server icon through the shared ImageLoader with a disk
 * cache only. Each cell's button sends the server's IP, port and name to the registered
 * IShowDownloadConfimDailog, and does nothing while none is set. Static helpers turn a progress
 * and maximum into a clamped whole percentage from 0 to 100. A private method enqueues a download
 * and records its id, type and name under preference keys.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.dao.ServerItems;
import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.task.IShowDownloadConfimDailog;
import com.cd.minecraft.mclauncher.utils.DownloadManagerPro;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.List;

public class ServerItemAdapter extends BaseAdapter{
	Context mContext;
	/**
	 * Holds the caller's own list, not a copy, so addData changes the list the caller passed in.
	 */
	List<ServerItems> mData;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public IShowDownloadConfimDailog getiShowDownloadConfimDailog() {
		return iShowDownloadConfimDailog;
	}

	public void setiShowDownloadConfimDailog(
			IShowDownloadConfimDailog iShowDownloadConfimDailog) {
		this.iShowDownloadConfimDailog = iShowDownloadConfimDailog;
	}

	IShowDownloadConfimDailog iShowDownloadConfimDailog;
	private DownloadManagerPro mDownloadManagerPro;
	private DownloadManager mDownloadManager;
	//默认显示
    DisplayImageOptions options = new DisplayImageOptions.Builder()
    .resetViewBeforeLoading(false)
    .cacheInMemory(false)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .cacheOnDisk(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .displayer(new SimpleBitmapDisplayer())
    .build();
	public ServerItemAdapter(Context context,List<ServerItems> itemList){
		mContext = context;
		mData = itemList;
	}
 
	/**
	 * Replaces the contents in place. If data is mData itself, clear() empties both and nothing is
	 * added back. The grid only redraws once notifyDataSetChanged is called.
	 */
	public void addData(List<ServerItems> data){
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A null convertView means no recycled cell is available, so the views are inflated and
		// looked up once and then cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_server, null, false);
			holder.list_item_newly_update_num = (TextView)convertView.findViewById(R.id.list_item_newly_update_num);
			holder.list_item_img = (ImageView)convertView.findViewById(R.id.grid_item_img);
			holder.list_item_title = (TextView)convertView.findViewById(R.id.grid_item_title);
			holder.state_app_btn = (Button)convertView.findViewById(R.id.state_app_btn);
			holder.full_desc = (TextView)convertView.findViewById(R.id.full_desc);
			holder.ad_tag = (TextView)convertView.findViewById(R.id.ad_tag);
			holder.list_item_playcount = (TextView)convertView.findViewById(R.id.list_item_playcount);
			holder.list_item_tag = (TextView)convertView.findViewById(R.id.list_item_tag);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServerItems item = mData.get(position);
		holder.list_item_title.setText(item.getServerName());
		// Loads asynchronously with no memory cache, a disk cache, RGB_565 bitmaps and in-sample
		// scaling, which keeps decoded images small.
		imageLoader.displayImage(item.getServerIcon(),holder.list_item_img,options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		
		holder.full_desc.setText(item.getServerDesc());
		holder.list_item_playcount.setText(item.getServerauthor());
		holder.state_app_btn.setText(mContext.getResources().getString(R.string.enter_game));
		holder.list_item_newly_update_num.setText(item.getPeVersion());
		holder.list_item_tag.setText(item.getServerType());
		// A new listener is set on every bind so that a recycled button acts on this position's
		// item rather than on the item it showed before.
		holder.state_app_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(iShowDownloadConfimDailog != null){
					iShowDownloadConfimDailog.showDownloadConfirm(item.getServerIp(),item.getServerPort(),item.getServerName());
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the cell's child views so findViewById runs only when a cell is first inflated.
	 */
	public class ViewHolder{
		TextView list_item_newly_update_num;
		ImageView list_item_img;
		TextView list_item_title;
		Button state_app_btn;
		TextView full_desc;
		TextView ad_tag;
		TextView list_item_playcount;
		TextView list_item_tag;
	}

    /**
     * Truncates rather than rounds, and clamps the result to 0 to 100. For progress 37 and max
     * 150, the quotient is 24.67, which gives "24%". A progress above the max gives "100%", and a
     * zero or negative value gives "0%".
     */
    public static String getNotiPercent(long progress, long max) {
        int rate = 0;
        if (progress <= 0 || max <= 0) {
            rate = 0;
        } else if (progress > max) {
            rate = 100;
        } else {
            final double rateResult = ((double) progress / (double) max) * 100.0;
            rate = (int)rateResult;
        }
        return new StringBuilder(16).append(rate).append("%").toString();
    }

    /**
     * Same clamping and truncation as getNotiPercent, returned as a number, so 37 of 150 gives 24.
     */
    public static int getNotiPercentWithInt(long progress, long max) {
        int rate = 0;
        if (progress <= 0 || max <= 0) {
            rate = 0;
        } else if (progress > max) {
            rate = 100;
        } else {
            final double rateResult = ((double) progress / (double) max) * 100.0;
            rate = (int)rateResult;
        }
        return rate;
    }
    
    /**
     * A sumSize of -1 gives 0. Multiplying before dividing keeps integer precision: value 150 of
     * 400 gives 15000 / 400 = 37. A sumSize of 0 throws ArithmeticException.
     */
    public int getProgressValue(long sumSize, long value) {
    	if (sumSize == -1) {
    		return 0;
    	}
        return (int) (100 * value / sumSize);
}
    /**提交下载请求*/
	private void downloadBook(String downloadUrl,String name,String rowId){
		 // mkdir creates only the last folder of the path and fails if games/com.mojang does not
		 // already exist.
		 File jsFolder = new File(Environment.getExternalStorageDirectory(),"games/com.mojang/minecraftTexture");
		    if(!jsFolder.exists()){
		    	jsFolder.mkdir();
		    }
		    DownloadManager.Request down=new DownloadManager.Request(Uri.parse(downloadUrl));
	        //不显示下载界面
	        down.setVisibleInDownloadsUi(false);
			// Sets the public Downloads directory as the download destination.
			down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"/");
	 
	        down.setTitle(name);
	        down.setDescription(name);
	        down.setMimeType("application/com.cd.minecraft.download.file");
	 
	        // enqueue returns the id the download manager assigns to this request.
	        long id = mDownloadManager.enqueue(down);
	        // The keys allow lookups both ways. For rowId "12" and id 5, this stores texture_12 =
	        // 5, download_type_5 = "texture" and texture_download_5 = name.
	        PrefUtils.putLong(mContext, "texture_"+rowId, id);
	        PrefUtils.putString(mContext, "download_type_"+id, "texture");
	        PrefUtils.putString(mContext, "texture_download_"+id, name);
		
	}
}
