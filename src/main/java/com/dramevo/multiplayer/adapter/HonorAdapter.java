/*
 * Fills each honor wall cell from an Honor: the icon is loaded through the shared ImageLoader, the
 * name carries a count suffix, and the whole cell's alpha shows whether the honor was won.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Honor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The honor wall's cells: each honor's icon, name and how often it was won; an honor not won yet
 * (count 0) is dimmed.
 */
public class HonorAdapter extends BaseListAdapter<Honor> {

    public HonorAdapter(Context context, List<Honor> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Honor honor) {
        ImageView icon = holder.getView(R.id.ivHonorIcon);
        TextView name = holder.getView(R.id.tvHonorName);
        // A special honor without a special icon falls back to the normal one.
        ImageLoader.getInstance().displayImage(honor.isSpecial() && honor.getSpecialIcon() != null
                ? honor.getSpecialIcon() : honor.getIcon(), icon, App.getImageOptions());
        // A count of 3 reads "Name x3"; counts of 0 or 1 show the bare name.
        name.setText(honor.getNum() > 1 ? honor.getName() + " x" + honor.getNum() : honor.getName());
        holder.getConvertView().setAlpha(honor.getNum() > 0 ? 1f : 0.4f);
    }
}
