/*
 * Shows a dialog of gifts for sale, lets the user pick one and buys it on the server for a user or
 * a group. createView reads the target from the fragment arguments. initData binds the grid to the
 * gifts list and starts LoadGiftInfoTask, whose result comes back through postData, which refills
 * the list and picks the first gift. The give button calls buyPropsForFriend. On success the
 * account's diamonds and gold are set from the reply, a chat message may be sent, the listener is
 * told and the dialog closes.
 */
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
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadGiftInfoTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.AvatarLoader;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * Gives a gift: the gifts on sale (LoadGiftInfoTask) in a grid; "give" pays the picked one on the
 * server, for the user (a private conversation or a profile) or for the group of the
 * conversation. A gift given in a conversation, or to a friend, is also said in the chat.
 */
public class GiftGivingDialogFragment extends BaseDialogFragment implements DataCallback<List<PropsItem>>, View.OnClickListener {

    /**
     * Decides whether a gift in a private conversation is also announced in the chat.
     */
    private boolean isFriend;
    private String targetId;
    /**
     * Overwritten in createView by the type stored in the arguments.
     */
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    /**
     * Not kept in the arguments, so a recreated dialog has no listener until it is set again.
     */
    private GiftGivingListener listener;

    /**
     * Backing list of the grid adapter. postData refills this same list so the adapter sees the
     * change.
     */
    private final List<PropsItem> gifts = new ArrayList<>();
    private GridView giftGrid;
    /**
     * Null until a tap or the first postData fills it. The give button does nothing while it is
     * null.
     */
    private PropsItem selectedGift;

    /** A gift for the user targetId; isFriend says whether a chat with them exists. */
    public static GiftGivingDialogFragment newInstance(boolean isFriend, String targetId) {
        return newInstance(isFriend, targetId, Conversation.ConversationType.PRIVATE);
    }

    /** A gift given in a conversation: to its user when private, else to its group. */
    public static GiftGivingDialogFragment newInstance(boolean isFriend, String targetId, Conversation.ConversationType type) {
        GiftGivingDialogFragment fragment = new GiftGivingDialogFragment();
        // kept in the arguments, so a dialog that is recreated gives to the same user
        Bundle args = new Bundle();
        args.putBoolean("isFriend", isFriend);
        args.putString("targetId", targetId);
        args.putSerializable("conversationType", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnGiftGivingSuccessfulListener(GiftGivingListener listener) {
        this.listener = listener;
    }

    private boolean isPrivate() {
        return conversationType == Conversation.ConversationType.PRIVATE;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Expects the Bundle built by newInstance; the target is read here before the layout is
        // set.
        isFriend = getArguments().getBoolean("isFriend");
        targetId = getArguments().getString("targetId");
        conversationType = (Conversation.ConversationType) getArguments().getSerializable("conversationType");
        setContentView(R.layout.dialog_gift_giving);
        giftGrid = getViewById(R.id.gvGifts);
        getViewById(R.id.btnCancel).setOnClickListener(this);
        getViewById(R.id.btnGive).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) getViewById(R.id.tvGiftTitle)).setText(R.string.giving);
        giftGrid.setAdapter(new BaseListAdapter<PropsItem>(mContext, gifts, R.layout.list_gift_giving_item) {
            @Override
            public void convert(ViewHolder2 holder, PropsItem item) {
                ImageLoader.getInstance().displayImage(item.getPropsUrl(), (ImageView) holder.getView(R.id.ivGift));
                ((TextView) holder.getView(R.id.tvGiftName)).setText(item.getPropsName());
                TextView price = holder.getView(R.id.tvGiftPrice);
                price.setText(AvatarLoader.formatPrice(item.getPropsPrice()));
                // Shows the gold icon only when the pay type is exactly "gold". Any other value,
                // null included, shows the diamonds icon.
                price.setCompoundDrawablesWithIntrinsicBounds("gold".equals(item.getPayType()) ? R.drawable.ic_gold : R.drawable.ic_diamonds, 0, 0, 0);
            }
        });
        giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGift = gifts.get(position);
                // The checked state marks the pick in the grid, while selectedGift is what give
                // uses.
                giftGrid.setItemChecked(position, true);
            }
        });
        // The other user's id for the gift list is parsed only for a private target. A group, or
        // an id that is not a number, leaves 0.
        long otherId = 0L;
        if (isPrivate()) {
            try {
                otherId = Long.parseLong(targetId);
            } catch (NumberFormatException ignored) {
            }
        }
        new LoadGiftInfoTask(this, otherId).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<PropsItem> data) {
        // The load may end after the dialog is gone; then the views are not touched.
        if (!isAdded()) {
            return;
        }
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
        ((BaseListAdapter) giftGrid.getAdapter()).notifyDataSetChanged();
        // Keeps a pick the user already made. Otherwise it picks the first gift; for example, 5
        // gifts and no pick select position 0.
        if (!gifts.isEmpty() && selectedGift == null) {
            selectedGift = gifts.get(0);
            giftGrid.setItemChecked(0, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnGive:
                if (selectedGift != null) {
                    give(selectedGift);
                }
                break;
        }
    }

    private void give(final PropsItem gift) {
        final View giveButton = getViewById(R.id.btnGive);
        // Disabled until the reply comes, so a second tap can't start a second purchase.
        giveButton.setEnabled(false);
        long otherId = 0L;
        try {
            // Parsed for groups as well as private targets. An id that is not a number sends 0.
            otherId = Long.parseLong(targetId);
        } catch (NumberFormatException ignored) {
        }
        // Sends type 1 for a private target and 2 for any other conversation type.
        WebApi.buyPropsForFriend(mContext, gift.getPropsId(), isPrivate() ? 1 : 2, null, otherId, new ApiCallback<HttpResponse<BuyPropsResult>>() {
            @Override
            public void onSuccess(HttpResponse<BuyPropsResult> response) {
                giveButton.setEnabled(true);
                // Succeeds only with code 1 and data present. Anything else shows the server's
                // message and keeps the dialog open for another try.
                if (response.getCode() == 1 && response.getData() != null) {
                    // Balances are taken from the reply rather than subtracted locally. They are
                    // not saved to preferences here.
                    AccountCenter.NewInstance().setDiamonds(response.getData().getDiamonds());
                    AccountCenter.NewInstance().setGold(response.getData().getGold());
                    // Sends a chat message for any conversation that is not private, and for a
                    // private one only when isFriend is set.
                    if (isFriend || !isPrivate()) {
                        Send.sendGiftGivingMessage(conversationType, targetId, gift.getPropsName(), gift.getPropsUrl(), null, null);
                    }
                    if (listener != null) {
                        listener.onGiftSent(gift.getPropsId());
                    }
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.gift_giving_success, gift.getPropsName()));
                    // Uses the state-loss variant because the reply may arrive after the
                    // fragment's state is saved.
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils2.showToast(mContext, response.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                // The button is enabled again so the user can retry after a failed request.
                giveButton.setEnabled(true);
                ToastUtils2.showToast(mContext, message);
            }
        });
    }

    public interface GiftGivingListener {
        void onGiftSent(String propsId);
    }
}
