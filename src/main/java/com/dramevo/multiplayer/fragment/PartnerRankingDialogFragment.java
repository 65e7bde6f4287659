/*
 * Shows the details of one partner pairing in a dialog. It fetches them from the web API by
 * partner id and fills in both users' avatars and nicknames, the intimacy, level, declaration,
 * days together and ring icon. createView binds the views and the close button, and initData
 * restores the id and starts the request. The request callback stores the result in partnerDetails
 * before showPartnerInfo reads it, and the loading view is switched to success or failed depending
 * on the outcome.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.PartnerLevelView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.refresh.view.PageLoadingView;

public class PartnerRankingDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private PageLoadingView loadingView;

    private RoundImageView icon;
    private TextView nickName;
    private RoundImageView iconBg;

    private RoundImageView otherIcon;
    private TextView otherNickName;
    private RoundImageView otherIconBg;

    private TextView intimacy;
    private TextView partnerTime;
    private PartnerLevelView levelView;
    private TextView details;
    private ImageView ringIcon;

    private LinearLayout msgLayout;

    /**
     * Null until a successful response arrives, and showPartnerInfo dereferences it without a
     * check, so it must only run after this is set.
     */
    private PartnerDetails partnerDetails;
    /**
     * Zero means there is nothing to load: loadPartnerInfo then shows the failed state without
     * making a request.
     */
    private long partnerId;

    /**
     * Used when the fragment is recreated; partnerId is then left at zero here and filled in from
     * the arguments in initData.
     */
    public PartnerRankingDialogFragment() {
    }

    public PartnerRankingDialogFragment(long partnerId) {
        this.partnerId = partnerId;
        // kept in the arguments too, which the system hands back when it recreates the dialog
        Bundle args = new Bundle();
        args.putLong("partnerId", partnerId);
        setArguments(args);
    }

    public static PartnerRankingDialogFragment newInstance(long partnerId) {
        return new PartnerRankingDialogFragment(partnerId);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_ranking_dialog);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        icon = (RoundImageView) getViewById(R.id.ivIcon);
        iconBg = (RoundImageView) getViewById(R.id.ivIconBg);
        otherIcon = (RoundImageView) getViewById(R.id.ivOtherIcon);
        otherIconBg = (RoundImageView) getViewById(R.id.ivOtherIconBg);
        nickName = (TextView) getViewById(R.id.tvNickName);
        otherNickName = (TextView) getViewById(R.id.tvOtherNickName);
        intimacy = (TextView) getViewById(R.id.tvIntimacy);
        details = (TextView) getViewById(R.id.tvDetails);
        levelView = (PartnerLevelView) getViewById(R.id.plvLevel);
        ringIcon = (ImageView) getViewById(R.id.ivRing);
        partnerTime = (TextView) getViewById(R.id.tvPartnerTime);
        msgLayout = (LinearLayout) getViewById(R.id.includeMsg);
        getViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The arguments take precedence over the field, so a dialog rebuilt through the empty
        // constructor still gets its id; with no arguments the field keeps whatever the
        // constructor set.
        if (getArguments() != null) {
            partnerId = getArguments().getLong("partnerId");
        }
        loadPartnerInfo();
    }

    private void showPartnerInfo() {
        // The message block is made visible only here, once partnerDetails holds data.
        msgLayout.setVisibility(View.VISIBLE);
        intimacy.setText(String.valueOf(partnerDetails.getIntimacy()));
        levelView.setLevel(partnerDetails.getLv());
        // A null declaration becomes an empty string so the formatted resource never shows the
        // word null; the result goes through Html.fromHtml, so tags in the resource or the
        // declaration are rendered rather than shown as text.
        details.setText(Html.fromHtml(mContext.getString(R.string.partner_dialog_partner_declaration, partnerDetails.getDeclaration() == null ? "" : partnerDetails.getDeclaration())));
        partnerTime.setText(mContext.getString(R.string.days, partnerDetails.getAge()));

        // The ring id is looked up in the local props store; an unknown id leaves the ring icon as
        // it was.
        PropsItem item = PropsManage.newInstance().findById(partnerDetails.getRingId());
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getPropsUrl(), ringIcon);
        }

        // user1 fills the icon, iconBg and nickName views and user2 the other* views; a missing
        // user leaves that side of the dialog unfilled.
        if (partnerDetails.getUser1() != null) {
            AvatarUtils.showAvatar(mContext, partnerDetails.getUser1().getLv(), partnerDetails.getUser1().getPicUrl(), icon, iconBg, String.valueOf(partnerDetails.getUser1().getUserId()));
            nickName.setText(partnerDetails.getUser1().getNickName());
        }
        if (partnerDetails.getUser2() != null) {
            AvatarUtils.showAvatar(mContext, partnerDetails.getUser2().getLv(), partnerDetails.getUser2().getPicUrl(), otherIcon, otherIconBg, String.valueOf(partnerDetails.getUser2().getUserId()));
            otherNickName.setText(partnerDetails.getUser2().getNickName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    private void loadPartnerInfo() {
        // A zero id skips the network call entirely and goes straight to the failed state.
        if (partnerId != 0) {
            WebApi.getPartnerDetails(mContext, partnerId, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    // The raw response is cast to the generic HttpResponse, which is an unchecked
                    // cast to HttpResponse<PartnerDetails>.
                    handleResponse((HttpResponse) response);
                }

                public void handleResponse(HttpResponse<PartnerDetails> response) {
                    // Only code 1 counts as success; the loading view is marked successful before
                    // the fields are filled.
                    if (response.getCode() == 1) {
                        if (response.getData() != null) {
                            partnerDetails = response.getData();
                            loadingView.success();
                            showPartnerInfo();
                        }
                    } else {
                        loadingView.failed();
                    }
                }

                @Override
                public void onError(String err) {
                    loadingView.failed();
                }
            });

        } else {
            loadingView.failed();
        }
    }

}
