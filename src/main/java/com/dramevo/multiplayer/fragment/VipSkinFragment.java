/*
 * Lists VIP skins fetched from the server and lets the user apply one. initData creates an empty
 * list shared with the adapter, then loadSkins fills that same list in place and switches the
 * loading view to success or failure. A skin's button compares the account's VIP level with the
 * skin's required level. If the account level is high enough, useSkin sends the change request,
 * and on success it stores the skin id locally and closes the page. Otherwise a dialog offers to
 * open the VIP activity.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.VipSkinAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.AvatarUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP皮肤
 */

public class VipSkinFragment extends TemplateFragment implements VipSkinAdapter.OnSkinClickListener {

    private PageLoadingView loadingView;
    private ListView skinList;

    /**
     * The adapter holds this same list, so it must be changed in place and not reassigned, or the
     * adapter would not see new data.
     */
    private List<VipSkins> skins;
    private VipSkinAdapter skinAdapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_skin);

        loadingView = getViewById(R.id.plvLoading);
        skinList = getViewById(R.id.lvVipSkin);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        skins = new ArrayList<>();
        skinAdapter = new VipSkinAdapter(mContext,skins,R.layout.item_vip_skin,this);
        skinList.setAdapter(skinAdapter);

        loadSkins();

    }

    //点击事件
    @Override
    public void onButtonClick(Button button, String skinId, int level) {
        // An equal level qualifies, because the comparison is greater-or-equal.
        if(AccountCenter.NewInstance().getVip()>=level){
            useSkin(button,skinId);
        }else{ //等级不够
            // The message names the required level through AvatarUtils.getVipName, and the confirm
            // listener opens VipActivity.
            CustomDialog.show(mContext,mContext.getString(R.string.vip_skin_level_not_standard,
                    AvatarUtils.getVipName(level)), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳转到VIP页面
                    startActivity(new Intent(mContext, VipActivity.class));

                }
            });
        }
    }

    //查看皮肤的具体样式
    @Override
    public void onImageClick(String imgUrl) {
        SkinDetailDialogFragment.newInstance(imgUrl);
        // Shown through the child fragment manager, so the dialog is tied to this fragment's
        // lifecycle.
        SkinDetailDialogFragment.newInstance(imgUrl).show(getChildFragmentManager(),"skinDetailDialogFragment");
    }

    //加载皮肤内容
    private void loadSkins(){
        WebApi.getVipSkins(mContext, new ApiCallback<HttpResponse<List<VipSkins>>>() {
            @Override
            public void onSuccess(HttpResponse<List<VipSkins>> responseData) {
                handleResponse(responseData);
            }

            @Override
            public void onError(String msg) {
                loadingView.failed();
            }

            // Code 1 counts as success. Any other code marks the load as failed.
            public void handleResponse(HttpResponse<List<VipSkins>> responseData) {
                if(responseData.getCode() == 1){
                    // If code is 1 but data is null, neither success() nor failed() is called, so
                    // the loading view stays in its current state.
                    if(responseData.getData()!=null){

                        // Clear-then-add replaces the old contents while keeping the list object
                        // the adapter references.
                        skins.clear();
                        skins.addAll(responseData.getData());
                        skinAdapter.notifyDataSetChanged();
                        loadingView.success();

                    }
                }else{
                    loadingView.failed();
                }

            }

        });

    }

    //具体的使用衣服的方法
    private void useSkin(final Button button, final String skinId) {

        WebApi.changeSkin(mContext, skinId, new ApiCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse responseData) {
                handleResponse(responseData);
            }

            @Override
            public void onError(String msg) {
                ToastUtils2.show(mContext,mContext.getString(R.string.use_failure));
            }

            // Network errors and non-1 codes both end in the same failure toast.
            public void handleResponse(HttpResponse responseData) {
                if (responseData.getCode() == 1) {
                    // The local account's skin id changes only after the server confirms. The page
                    // then closes.
                    AccountCenter.NewInstance().setSkinId(skinId);
                    ToastUtils2.show(mContext, mContext.getString(R.string.use_succeed));
                    finish();

                } else {
                    ToastUtils2.show(mContext, mContext.getString(R.string.use_failure));
                }
            }
        });
    }

}
