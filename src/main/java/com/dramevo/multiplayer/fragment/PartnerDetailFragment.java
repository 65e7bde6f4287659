/*
 * Fetches the partnership of AccountCenter's current user with WebApi.getPartnerDetailsAll and
 * fills the views bound in createView. While loading, the content is hidden and PageLoadingView
 * shows progress. A code 1 reply with data shows the content; anything else leaves the loading
 * view in its failed state, whose refresh click runs the same load again. user1 fills icon, iconBg
 * and nickName, and user2 fills the other* views.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.PartnerLevelView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.refresh.view.PageLoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The signed-in user's partnership: both partners, intimacy, level, days together, ring and
 * declaration. The title bar's question button explains partners.
 */
public class PartnerDetailFragment extends TemplateFragment implements PageLoadingView.OnRefreshClickListener {

    /**
     * Its refresh click reaches onRefreshClick and then loadPartnerDetails, so a failed load can
     * be retried.
     */
    private PageLoadingView loadingView;
    /**
     * This is hidden at the start of each load and shown only by showPartnerDetails, so old
     * content stays out of sight during a retry.
     */
    private View contentLayout;
    private RoundImageView icon;
    private RoundImageView iconBg;
    private RoundImageView otherIcon;
    private RoundImageView otherIconBg;
    private TextView nickName;
    private TextView otherNickName;
    private TextView intimacy;
    private TextView partnerTime;
    private TextView declaration;
    private PartnerLevelView levelView;
    private ImageView ringIcon;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_detail);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        contentLayout = getViewById(R.id.llPartnerDetail);
        icon = (RoundImageView) getViewById(R.id.ivIcon);
        iconBg = (RoundImageView) getViewById(R.id.ivIconBg);
        otherIcon = (RoundImageView) getViewById(R.id.ivOtherIcon);
        otherIconBg = (RoundImageView) getViewById(R.id.ivOtherIconBg);
        nickName = (TextView) getViewById(R.id.tvNickName);
        otherNickName = (TextView) getViewById(R.id.tvOtherNickName);
        intimacy = (TextView) getViewById(R.id.tvIntimacy);
        partnerTime = (TextView) getViewById(R.id.tvPartnerTime);
        declaration = (TextView) getViewById(R.id.tvDetails);
        levelView = (PartnerLevelView) getViewById(R.id.plvLevel);
        ringIcon = (ImageView) getViewById(R.id.ivRing);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingView.setOnRefreshClickListener(this);
        loadPartnerDetails();
    }

    @Override
    public void onRightButtonClick(View view) {
        CustomDialog.showMessage(mContext, mContext.getString(R.string.partner_introduction));
    }

    @Override
    public void onRefreshClick() {
        loadPartnerDetails();
    }

    private void loadPartnerDetails() {
        // Hiding the content before start() means a retry never shows the previous partner's
        // details behind the loading state.
        contentLayout.setVisibility(View.GONE);
        loadingView.start();
        WebApi.getPartnerDetailsAll(mContext, AccountCenter.NewInstance().getUserId(), new ApiCallback<HttpResponse<PartnerDetails>>() {
            @Override
            public void onSuccess(HttpResponse<PartnerDetails> response) {
                // A reply that arrives after the fragment is detached is dropped without touching
                // any views.
                if (!isAdded()) {
                    return;
                }
                // All three must hold: a reply, code 1 and data. For example, code 1 with null
                // data still goes to failed().
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    loadingView.success();
                    showPartnerDetails(response.getData());
                } else {
                    loadingView.failed();
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    // The error text is passed on to the failed state for display.
                    loadingView.failed(message);
                }
            }
        });
    }

    private void showPartnerDetails(PartnerDetails details) {
        contentLayout.setVisibility(View.VISIBLE);
        intimacy.setText(String.valueOf(details.getIntimacy()));
        levelView.setLevel(details.getLv());
        // A null declaration becomes an empty string so the format does not print "null".
        // Html.fromHtml lets the string resource carry markup.
        declaration.setText(Html.fromHtml(mContext.getString(R.string.partner_dialog_partner_declaration, details.getDeclaration() == null ? "" : details.getDeclaration())));
        // getAge is passed as the argument to the days string resource.
        partnerTime.setText(mContext.getString(R.string.days, details.getAge()));
        // The ring is looked up by id in the local PropsManage store. No ring id, or an id not in
        // the store, leaves ringIcon untouched.
        PropsItem ring = details.getRingId() == null ? null : PropsManage.newInstance().findById(details.getRingId());
        if (ring != null) {
            ImageLoader.getInstance().displayImage(ring.getPropsUrl(), ringIcon);
        }
        // Each side is filled only when that user is present; a missing user leaves that side's
        // views as laid out.
        if (details.getUser1() != null) {
            // showAvatar gets the level, picture URL, both image views and the user id as a
            // string.
            AvatarUtils.showAvatar(mContext, details.getUser1().getLv(), details.getUser1().getPicUrl(), icon, iconBg, String.valueOf(details.getUser1().getUserId()));
            nickName.setText(details.getUser1().getNickName());
        }
        if (details.getUser2() != null) {
            AvatarUtils.showAvatar(mContext, details.getUser2().getLv(), details.getUser2().getPicUrl(), otherIcon, otherIconBg, String.valueOf(details.getUser2().getUserId()));
            otherNickName.setText(details.getUser2().getNickName());
        }
    }
}
