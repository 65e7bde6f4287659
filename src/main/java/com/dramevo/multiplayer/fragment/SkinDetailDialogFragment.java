/*
 * Shows one image, whose URL comes from the arguments, through the shared image loader, and closes
 * the dialog on any tap on its content.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a skin's detail picture; a tap anywhere closes it.
 */
public class SkinDetailDialogFragment extends BaseDialogFragment {

    private static final String ARGS_URL = "params.url";

    public static SkinDetailDialogFragment newInstance(String imgUrl) {
        SkinDetailDialogFragment fragment = new SkinDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_URL, imgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_skin_detail_dialog);
        ImageView skinImage = (ImageView) getViewById(R.id.ivSkinDetail);
        // The URL is read from the arguments, so the dialog must be created through newInstance.
        // The app's shared display options are used.
        ImageLoader.getInstance().displayImage(getArguments().getString(ARGS_URL), skinImage, App.getImageOptions());
        // The listener sits on the whole content view, so a tap on the picture itself also closes
        // the dialog.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
