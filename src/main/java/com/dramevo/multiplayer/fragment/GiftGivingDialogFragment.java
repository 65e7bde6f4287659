package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Gives one of the gift props to a user: a tap on a gift buys it for the user on the server; the
 * listener hears which gift was sent.
 */
public class GiftGivingDialogFragment extends BaseDialogFragment {

    private static final String ARGS_IS_FRIEND = "params.isFriend";
    private static final String ARGS_USER_ID = "params.userId";

    private GiftGivingListener listener;

    public interface GiftGivingListener {
        void onGiftSent(String propsId);
    }

    public static GiftGivingDialogFragment newInstance(boolean isFriend, String userId) {
        GiftGivingDialogFragment fragment = new GiftGivingDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_IS_FRIEND, isFriend);
        args.putString(ARGS_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnGiftGivingSuccessfulListener(GiftGivingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gift_giving_dialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final List<PropsItem> gifts = PreferenceHelper.getInstance().getPropsList();
        GridView grid = getViewById(R.id.gvGift);
        grid.setAdapter(new BaseListAdapter<PropsItem>(mContext, gifts, R.layout.list_gift_item) {
            @Override
            public void convert(ViewHolder2 holder, PropsItem item) {
                ImageLoader.getInstance().displayImage(item.getPropsUrl(), (ImageView) holder.getView(R.id.ivGiftIcon), App.getImageOptions());
                ((TextView) holder.getView(R.id.tvGiftName)).setText(item.getPropsName());
                ((TextView) holder.getView(R.id.tvGiftCount)).setText(String.valueOf((int) item.getPropsPrice()));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                give(gifts.get(position).getPropsId());
            }
        });
    }

    private void give(final String propsId) {
        long userId = Long.parseLong(getArguments().getString(ARGS_USER_ID));
        WebApi.buyPropsForFriend(mContext, propsId, 1, "", userId, new ApiCallback<HttpResponse<BuyPropsResult>>() {
            @Override
            public void onSuccess(HttpResponse<BuyPropsResult> result) {
                if (result != null && result.getCode() == 1) {
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.props_tip_success));
                    if (listener != null) {
                        listener.onGiftSent(propsId);
                    }
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.sendFailure));
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showToast(mContext, mContext.getString(R.string.sendFailure));
            }
        });
    }
}
