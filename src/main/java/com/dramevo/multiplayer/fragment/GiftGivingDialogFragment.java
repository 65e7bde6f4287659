package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadGiftInfoTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a gift: the gifts on offer for the target, a tap buys one for it on the server and sends
 * the gift message into the conversation.
 */
public class GiftGivingDialogFragment extends BaseDialogFragment {

    public interface GiftGivingListener {
        void onGiftSent(String propsId);
    }

    private final List<PropsItem> gifts = new ArrayList<PropsItem>();
    private GiftGivingListener listener;

    /** @param isPrivate true when the target is one user (a friend), false for a group */
    public static GiftGivingDialogFragment newInstance(boolean isPrivate, String targetId) {
        return newInstance(isPrivate, targetId, Conversation.ConversationType.PRIVATE);
    }

    public static GiftGivingDialogFragment newInstance(boolean isPrivate, String targetId, Conversation.ConversationType conversationType) {
        GiftGivingDialogFragment fragment = new GiftGivingDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrivate", isPrivate);
        args.putString("targetId", targetId);
        args.putSerializable("conversationType", conversationType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnGiftGivingSuccessfulListener(GiftGivingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gift_giving);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final boolean isPrivate = getArguments().getBoolean("isPrivate");
        final String targetId = getArguments().getString("targetId");
        final BaseListAdapter<PropsItem> adapter = new BaseListAdapter<PropsItem>(mContext, gifts, R.layout.list_item_gift) {
            @Override
            public void convert(ViewHolder2 holder, PropsItem item) {
                ((TextView) holder.getView(R.id.tvName)).setText(item.getPropsName());
                ImageLoader.getInstance().displayImage(item.getPropsUrl(), (ImageView) holder.getView(R.id.ivGift));
            }
        };
        ListView list = getViewById(R.id.lvGift);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                give(gifts.get(position), isPrivate, targetId);
            }
        });
        if (isPrivate) {
            new LoadGiftInfoTask(new DataCallback<List<PropsItem>>() {
                @Override
                public void postData(List<PropsItem> items) {
                    show(items, adapter);
                }
            }, Long.parseLong(targetId)).executeOnExecutor(App.executor);
        } else {
            show(PreferenceHelper.getInstance().getGiftItems(), adapter);
        }
    }

    private void show(List<PropsItem> items, BaseListAdapter<PropsItem> adapter) {
        gifts.clear();
        if (items != null) {
            gifts.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    private void give(final PropsItem gift, boolean isPrivate, final String targetId) {
        final Conversation.ConversationType type = (Conversation.ConversationType) getArguments().getSerializable("conversationType");
        WebApi.buyPropsForFriend(mContext, gift.getPropsId(), isPrivate ? 1 : 2, "",
                isPrivate ? Long.parseLong(targetId) : 0, new ApiCallback<HttpResponse<BuyPropsResult>>() {
                    @Override
                    public void onSuccess(HttpResponse<BuyPropsResult> response) {
                        if (response != null && response.getCode() == 1) {
                            Send.sendGiftGivingMessage(type, targetId, gift.getPropsName(), gift.getPropsUrl(), "", "");
                            if (listener != null) {
                                listener.onGiftSent(gift.getPropsId());
                            }
                            dismissAllowingStateLoss();
                        } else if (response != null) {
                            ToastUtils2.show(mContext, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.show(mContext, message);
                    }
                });
    }
}
