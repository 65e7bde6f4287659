/*
 * Wraps one YouDao native ad response in a mini-game ad card: name, text, icon, main image and a
 * download button. initAdView runs once from the constructor, and both ad kinds route taps on
 * adSandbox. For type "1" the tap opens a CustomDialog and reaches the SDK only after the user
 * confirms, with the SDK's own confirm dialog turned off. Other types send the tap to the SDK
 * directly.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youdao.sdk.common.NativeIndividualDownloadOptions;
import com.youdao.sdk.nativeads.NativeResponse;

public class YouDaoMiniGameAdView extends FrameLayout
{
    private NativeResponse mNativeResponse;

    public YouDaoMiniGameAdView(@NonNull Context context, NativeResponse nativeResponse)
    {
        super(context);
        mNativeResponse = nativeResponse;
        initAdView();
    }


    private void initAdView()
    {
        // Inflated without a parent, so the root's XML layout attributes are not applied, and
        // addView at the end gives it FrameLayout's default params.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.online_you_dao_mini_game_ad_item, null);
        TextView tvAdvertName = (TextView) adView.findViewById(R.id.tvAdvertName);
        ImageView ivAdvertMain = (ImageView) adView.findViewById(R.id.ivAdvertMain);
        TextView tvAdvertContent = (TextView) adView.findViewById(R.id.tvAdvertContent);
        ImageView ivAdvertIcon = (ImageView) adView.findViewById(R.id.ivAdvertIcon);
        StrokeTextView btnAdvertDownload = (StrokeTextView) adView.findViewById(R.id.btnAdvertDownload);

        tvAdvertName.setText(mNativeResponse.getTitle());
        tvAdvertContent.setText(mNativeResponse.getText());

        // The icon falls back to the main image when the response has no icon URL; the main image
        // itself is loaded either way.
        if (mNativeResponse.getIconImageUrl() == null)
            ImageLoader.getInstance().displayImage(mNativeResponse.getMainImageUrl(), ivAdvertIcon);
        else
            ImageLoader.getInstance().displayImage(mNativeResponse.getIconImageUrl(), ivAdvertIcon);

        ImageLoader.getInstance().displayImage(mNativeResponse.getMainImageUrl(), ivAdvertMain);
        // getAdType must be non-null here, as equals is called on it.
        if (mNativeResponse.getAdType().equals("1"))
        {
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
                            nativeIndividualDownloadOptions.setConfirmDialogEnabled(false);
                            mNativeResponse.setNativeIndividualDownloadOptions(nativeIndividualDownloadOptions);
                            // Passes this card view as the clicked view.
                            mNativeResponse.handleClick(YouDaoMiniGameAdView.this);
                        }
                    });
                }
            });
            btnAdvertDownload.setVisibility(VISIBLE);
        }
        else
        {
            // The button gets no listener and turns INVISIBLE rather than GONE, so it still holds
            // its space in the layout.
            btnAdvertDownload.setOnClickListener(null);
            adView.findViewById(R.id.adSandbox).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mNativeResponse.handleClick(v);
                }
            });
            btnAdvertDownload.setVisibility(INVISIBLE);
        }
        addView(adView);
    }
}
