/*
 * Wraps one YouDao native ad response in a list item view: title, text, icon and, optionally, the
 * main image. initAdView runs once from the constructor, fills everything from the response and
 * chooses the click behaviour by ad type. For type "1", a tap on adSandbox first asks the user in
 * a CustomDialog and only then hands the click to the SDK. For other types the whole item forwards
 * taps straight to the SDK.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.sdk.common.NativeIndividualDownloadOptions;
import com.youdao.sdk.nativeads.NativeResponse;

public class YouDaoAdView extends FrameLayout
{
    private NativeResponse mNativeResponse;
    /**
     * When true, the main image is shown and the download row is hidden, whatever the ad type.
     */
    private boolean isShowAdImage;

    public YouDaoAdView(@NonNull Context context, boolean isShowAdImage, NativeResponse nativeResponse)
    {
        super(context);
        mNativeResponse = nativeResponse;
        this.isShowAdImage = isShowAdImage;
        initAdView();
    }

    private void initAdView()
    {
        // Inflated without a parent, so the XML root's layout attributes are dropped, and addView
        // below gives it FrameLayout's default params.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.online_you_dao_game_list_ad_item, null);
        LinearLayout llAdvertDownload = (LinearLayout) adView.findViewById(R.id.llAdvertDownload);
        ImageView rivAdvertIcon = (ImageView) adView.findViewById(R.id.rivAdvertIcon);
        TextView tvAdvertTitle = (TextView) adView.findViewById(R.id.tvAdvertTitle);
        TextView tvAdvertDesc = (TextView) adView.findViewById(R.id.tvAdvertDesc);
        ImageView ivAdvertImage = (ImageView) adView.findViewById(R.id.ivAdvertImage);
        tvAdvertTitle.setText(mNativeResponse.getTitle());
        tvAdvertDesc.setText(mNativeResponse.getText());

        // Falls back to the main image for the icon when the response has no icon URL.
        if (mNativeResponse.getIconImageUrl() == null)
            ImageLoader.getInstance().displayImage(mNativeResponse.getMainImageUrl(), rivAdvertIcon);
        else
            ImageLoader.getInstance().displayImage(mNativeResponse.getIconImageUrl(), rivAdvertIcon);

        // getAdType must be non-null, since equals is called on it.
        if (mNativeResponse.getAdType().equals("1"))
        {
            llAdvertDownload.setVisibility(View.VISIBLE);
            adView.findViewById(R.id.adSandbox).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CustomDialog.showConfirmDialog(getContext(), getContext().getString(R.string.download_app_tip, mNativeResponse.getTitle()), null, new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            NativeIndividualDownloadOptions nativeIndividualDownloadOptions = new NativeIndividualDownloadOptions();
                            // The SDK's own confirm dialog is turned off because the user has just
                            // confirmed in the CustomDialog.
                            nativeIndividualDownloadOptions.setConfirmDialogEnabled(false);
                            mNativeResponse.setNativeIndividualDownloadOptions(nativeIndividualDownloadOptions);
                            // This wrapper view, not the clicked child, is passed as the clicked
                            // view.
                            mNativeResponse.handleClick(YouDaoAdView.this);
                        }
                    });
                }
            });
        }
        else
        {
            llAdvertDownload.setVisibility(View.GONE);
            llAdvertDownload.setOnClickListener(null);
            adView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mNativeResponse.handleClick(v);
                }
            });
        }

        if (isShowAdImage)
        {
            ImageLoader.getInstance().displayImage(mNativeResponse.getMainImageUrl(), ivAdvertImage);
            // Overrides the download row shown above for type "1"; the adSandbox listener stays in
            // place.
            llAdvertDownload.setVisibility(View.GONE);

        }
        ivAdvertImage.setVisibility(isShowAdImage ? View.VISIBLE : View.GONE);

        addView(adView);
    }
}
