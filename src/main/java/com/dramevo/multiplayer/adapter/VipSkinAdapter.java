/*
 * Each VipSkins row is filled from one skin. The picture is loaded through the shared Universal
 * Image Loader instance, and the level line is the VIP name for the skin's level. Two click
 * handlers report either the skin id and level or the detail picture URL to the listener. The
 * adapter does not check the user's VIP level against the skin; it only passes the level on so the
 * listener can decide.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The VIP skins list: each row shows the skin's picture, name and required VIP level, with a
 * button to use it. Tapping the picture asks for the skin's detail picture.
 */
public class VipSkinAdapter extends BaseListAdapter<VipSkins> {

    private OnSkinClickListener listener;

    public VipSkinAdapter(Context context, List<VipSkins> data, int layoutId, OnSkinClickListener listener) {
        super(context, data, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 holder, final VipSkins skin) {
        ImageView skinImage = (ImageView) holder.getView(R.id.ivSkin);
        TextView nameText = (TextView) holder.getView(R.id.tvSkinName);
        TextView levelText = (TextView) holder.getView(R.id.tvSkinLevel);
        // Declared final so the click handler can pass this row's own button to the listener.
        final Button useButton = (Button) holder.getView(R.id.btnUseSkin);

        // The load runs apart from this call, so the row's text is set before the picture appears.
        ImageLoader.getInstance().displayImage(skin.getSkinUrl(), skinImage);
        nameText.setText(skin.getSkinName());
        levelText.setText(AvatarUtils.getVipName(skin.getSkinLevel()));

        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on the button do nothing.
                if (listener != null) {
                    listener.onButtonClick(useButton, skin.getSkinId(), skin.getSkinLevel());
                }
            }
        });
        skinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is read from the skin bound to this row when the handler was set,
                // not when it is tapped.
                if (listener != null) {
                    listener.onImageClick(skin.getSkinDetailUrl());
                }
            }
        });
    }

    public interface OnSkinClickListener {
        void onButtonClick(Button button, String skinId, int level);

        void onImageClick(String imgUrl);
    }
}
