/*
 * Lists chests and runs the flow for opening one. Tapping a row calls tryOpenChest, which checks
 * the cached gold or diamond balance; confirmOpenChest then asks the user to confirm and calls the
 * open-chest web API. On response code 1 the cached balances are replaced with the server's
 * values, and a reward dialog is shown with this adapter as its open-again listener, which
 * re-enters tryOpenChest. The optional OpenChestListener is then notified. Network errors and any
 * other code only show a failure toast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.ChestReward;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.ChestRewardDialog;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChestAdapter extends BaseAdapter<Chest> implements ChestRewardDialog.OnOpenAgainListener {

  /**
   * May be null. It is checked before use and called only after a chest opens successfully.
   */
  private OpenChestListener listener;

  public ChestAdapter(Context context, List<Chest> data, @LayoutRes int layoutId, OpenChestListener listener) {
    super(context, data, layoutId);
    this.listener = listener;
  }

  @Override public void convert(ViewHolder holder, final Chest chest) {
    TextView tvChestName = (TextView) holder.getView(R.id.tvChestName);
    final ImageView ivChestIcon = (ImageView) holder.getView(R.id.ivChestIcon);
    TextView tvChestDesc = (TextView) holder.getView(R.id.tvChestDesc);
    TextView tvChestItems = (TextView) holder.getView(R.id.tvChestItems);
    ImageView ivPayType = (ImageView) holder.getView(R.id.ivPayType);
    TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
    View rlOpenChest = holder.getView(R.id.rlOpenChest);
    // The click listener is set again on every bind, so a recycled row always opens the chest it
    // currently shows.
    rlOpenChest.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //open chest
        tryOpenChest(chest);
      }
    });

    tvChestName.setText(chest.getChestName());

    // A chest with no image URL falls back to the bundled silver box drawable.
    if (chest.getUrl() != null) {
      ImageLoader.getInstance().displayImage(chest.getUrl(), ivChestIcon);
    } else {
      ivChestIcon.setImageResource(R.drawable.ic_silver_box);
    }

    tvChestDesc.setText(chest.getDesc());
    tvChestItems.setText(chest.getChestItems());

    // Any pay type other than "gold" shows the diamond icon. Without a pay entry, the pay icon and
    // price are not touched in this bind.
    if (chest.getPay() != null) {
      ivPayType.setImageResource(chest.getPay().getPayType().equals("gold") ? R.drawable.ic_gold : R.drawable.ic_diamonds);
      tvPrice.setText(String.valueOf(chest.getPay().getPrice()));
    }
  }

  /**
   * The balance check uses the locally cached account values; the server still decides. A pay type
   * that is neither "gold" nor "diamond" does nothing, and so does a null pay entry.
   */
  private void tryOpenChest(Chest chest) {
    if (chest.getPay() == null) {
      return;
    }
    if (TextUtils.equals(chest.getPay().getPayType(), "gold")) { //check gold number
      // An equal balance is enough: with 100 gold and a price of 100 the confirm dialog opens.
      if (AccountCenter.NewInstance().getGold() >= chest.getPay().getPrice()) {
        confirmOpenChest(chest);
      } else {
        ToastUtils2.show(mContext, R.string.gold_not_enough);
      }
    } else if (TextUtils.equals(chest.getPay().getPayType(), "diamond")) { //check diamond number
      if (AccountCenter.NewInstance().getDiamonds() >= chest.getPay().getPrice()) {
        confirmOpenChest(chest);
      } else {
        ToastUtils2.show(mContext, R.string.vip_less_diamond);
      }
    }
  }

  private void confirmOpenChest(final Chest chest) {
    CustomDialog.showConfirm(mContext, mContext.getString(R.string.are_you_sure_open_box), null, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The request is sent only from the dialog's confirm click, so cancelling leaves the
        // balances and the server untouched.
        WebApi.openChest(mContext, chest.getChestId(), new ApiCallback() {
          @Override public void onSuccess(Object mResult) {
            // The callback result is cast without a check to a response that carries a
            // ChestReward.
            handleOpenResult((HttpResponse<ChestReward>) mResult);
          }

          @Override public void onError(String message) {
            ToastUtils2.show(mContext, mContext.getString(R.string.open_chest_failed));
          }

          public void handleOpenResult(HttpResponse<ChestReward> response) {
            // Code 1 is the only success value. The balances are stored before the dialog is
            // shown, so a later open-again check in tryOpenChest reads the server's new totals.
            if (response.getCode() == 1) {
              AccountCenter.NewInstance().setDiamonds(response.getData().getDiamond());
              AccountCenter.NewInstance().setGold(response.getData().getGold());
              //open box and get reward
              ChestRewardDialog dialog = new ChestRewardDialog(mContext, chest, response.getData().getReward(), ChestAdapter.this);
              dialog.show();

              if (listener != null) {
                listener.onSuccess();
              }

              EventLogger.logEvent("OpenChestSuccess", chest.getChestId());
            } else {
              ToastUtils2.show(mContext, mContext.getString(R.string.open_chest_failed));
            }
          }
        });
      }
    });
  }

  /**
   * Called from the reward dialog. It repeats the full balance check and confirmation rather than
   * opening the chest directly.
   */
  @Override public void onOpenAgain(Chest chest) {
    tryOpenChest(chest);
  }

  /**
   * Notified once per successful open, after the reward dialog has been shown.
   */
  public interface OpenChestListener {

    void onSuccess();
  }
}
