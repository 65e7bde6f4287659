/*
 * Fills one row per props item with its image and its quantity. The image is loaded from its URL
 * through the shared Universal Image Loader instance. convert casts each item, so the list must
 * hold only PropsItem objects.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropsAdapter extends BaseListAdapter {
    public PropsAdapter(Context context, List data, int viewResource) {
        super(context, data, viewResource);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object data) {
        bindProps(viewHolder, (PropsItem) data);
    }

    public void bindProps(ViewHolder2 viewHolder, PropsItem props) {
        ImageView ivToolImage = (ImageView) viewHolder.getView(R.id.ivRealmsDetailToolImage);
        TextView tvToolNum = (TextView) viewHolder.getView(R.id.tvRealmsDetailToolNum);
        ImageLoader.getInstance().displayImage(props.getPropsUrl(), ivToolImage);
        // String.valueOf turns the quantity into display text; an int passed straight to setText
        // would be read as a string resource id.
        tvToolNum.setText(String.valueOf(props.getQty()));
    }
}
