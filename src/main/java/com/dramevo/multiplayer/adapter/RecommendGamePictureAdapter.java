/*
 * Shows a list of picture URLs, with each row's image view loaded by the shared image loader.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendGamePictureAdapter extends BaseAdapter<String> {
    
    public RecommendGamePictureAdapter(Context context, List<String> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }
    
    /**
     * The loader displays into the recycled view on each bind, so the row shows the URL bound
     * last.
     */
    @Override
    public void convert(ViewHolder holder, String picUrl) {
        ImageView ivPic = holder.getView(R.id.ivPic);
        ImageLoader.getInstance().displayImage(picUrl, ivPic);
    }
}
