/*
 * Keeps the account's CultivateInfo in step with the server and with the screens that show it.
 * refresh fetches on App.executor, copies the fetched fields onto the account's object, saves the
 * account and then broadcasts ACTION_UPDATE_CULTIVATE. showBuyEnergy follows the same
 * save-then-broadcast order after a purchase, and also stores the new diamond count.
 * refreshProfileValues and showEnergy only read the account and write value/max pairs into
 * whichever views are non-null. init should run before the no-argument refresh; until it does,
 * App.getContext() is used instead.
 */
package com.dramevo.multiplayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyEnergyResult;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.Map;

/**
 * The player's growth, experience and energy: reloads them from the server, shows them, and buys
 * energy with diamonds. A change is saved with the account and announced with the
 * "updateCultivate" broadcast.
 */
public class ProfileRefresher {

    /**
     * Receivers registered for this action are told after the new values have been saved, so they
     * can re-read the account.
     */
    public static final String ACTION_UPDATE_CULTIVATE = "updateCultivate";

    /**
     * Only the application context is held, so this static field never keeps an Activity alive.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void refresh() {
        // Falls back to App.getContext() when init has not been called yet.
        refresh(appContext != null ? appContext : App.getContext());
    }

    /** Reloads the experience and energy in the background and copies them into the account. */
    public static void refresh(Context context) {
        // The application context is taken up front because the Runnable can outlive the caller
        // that passed the context.
        final Context ctx = context.getApplicationContext();
        App.executor.execute(new Runnable() {
            @Override
            public void run() {
                CultivateInfo latest = WebApi.getCultivateInfo();
                CultivateInfo current = AccountCenter.NewInstance().getCultivateInfo();
                // A failed fetch leaves the account untouched and sends no broadcast.
                if (latest == null) {
                    return;
                }
                // When the account has no info yet, the fetched object is stored as is, and the
                // copy below just writes its own values back onto itself.
                if (current == null) {
                    current = latest;
                    AccountCenter.NewInstance().setCultivateInfo(current);
                }
                // Only these eight fields are copied onto the account's object; any other field it
                // holds keeps its old value.
                current.setLevel(latest.getLevel());
                current.setExperience(latest.getExperience());
                current.setExperienceMax(latest.getExperienceMax());
                current.setEnergy(latest.getEnergy());
                current.setEnergyMax(latest.getEnergyMax());
                current.setEnergyPeriod(latest.getEnergyPeriod());
                current.setEnergyBuyTimes(latest.getEnergyBuyTimes());
                current.setEnergyPrice(latest.getEnergyPrice());
                // Saving comes before the broadcast, so a receiver that reloads the account sees
                // the new numbers.
                AccountCenter.saveUserInfo(ctx);
                ctx.sendBroadcast(new Intent(ACTION_UPDATE_CULTIVATE));
            }
        });
    }

    /** Shows the growth, the experience and the energy of the account, each as value/max. */
    public static void refreshProfileValues(TextView growthText, TextView experienceText, ProgressBar experienceProgress, TextView energyText, ProgressBar energyProgress) {
        AccountCenter account = AccountCenter.NewInstance();
        if (growthText != null) {
            growthText.setText(String.valueOf(account.getGrowth()));
        }
        CultivateInfo info = account.getCultivateInfo();
        // Without cultivate info, only growth is written; the experience and energy views keep
        // whatever they showed before.
        if (info == null) {
            return;
        }
        if (experienceText != null) {
            experienceText.setText(info.getExperience() + "/" + info.getExperienceMax());
        }
        if (experienceProgress != null) {
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // and a larger value set first could be cut short by an old, smaller max.
            experienceProgress.setMax(info.getExperienceMax());
            experienceProgress.setProgress(info.getExperience());
        }
        showEnergy(info, energyProgress, energyText);
    }

    /**
     * The price of the next energy purchase: the price listed for that purchase's number, else
     * the one listed for the nearest lower number; 0 when nothing is listed.
     */
    public static float getEnergyPrice(Map<Integer, Float> prices, int buyTimes) {
        // A null or empty price table makes the purchase show as free (0).
        if (prices == null || prices.isEmpty()) {
            return 0f;
        }
        // Prices are keyed by the 1-based number of the purchase, so after 0 buys the next
        // purchase is number 1.
        int next = buyTimes + 1;
        Float price = prices.get(next);
        if (price != null) {
            return price;
        }
        // Sentinel for "no key found". Example: prices {1:10, 3:20, 5:40} with buyTimes 3 gives
        // next 4, which is unlisted; the keys at or below 4 are 1 and 3, so best is 3 and the
        // price is 20.
        int best = Integer.MIN_VALUE;
        for (Integer key : prices.keySet()) {
            if (key != null && key <= next && key > best) {
                best = key;
            }
        }
        // If every key is above next, for example only key 2 when next is 1, the result is 0.
        return best == Integer.MIN_VALUE ? 0f : prices.get(best);
    }

    /** The stamina button: offers to buy energy for the account. */
    public static void animateStamina(Context context, TextView diamondText, ProgressBar energyProgress, TextView energyText) {
        // Uses the account's current info; when it has none, showBuyEnergy returns without a
        // dialog.
        showBuyEnergy(context, AccountCenter.NewInstance().getCultivateInfo(), diamondText, energyProgress, energyText);
    }

    /** Asks to buy energy at the next price, then buys it and shows the new energy and diamonds. */
    public static void showBuyEnergy(final Context context, final CultivateInfo info, final TextView diamondText, final ProgressBar energyProgress, final TextView energyText) {
        if (info == null) {
            return;
        }
        // The price is worked out once, when the dialog is built, and shown through
        // String.valueOf, so 20 appears as "20.0".
        float price = getEnergyPrice(info.getEnergyPrice(), info.getEnergyBuyTimes());
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.buy_energy_confirm, String.valueOf(price)))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The purchase request is only sent after OK; Cancel closes the dialog
                        // without doing anything.
                        WebApi.buyEnergy(context, new ApiCallback<HttpResponse<BuyEnergyResult>>() {
                            @Override
                            public void onSuccess(HttpResponse<BuyEnergyResult> response) {
                                // Only code 1 with data counts as success. Otherwise the server's
                                // message is toasted, and a null response gives a null message,
                                // which showToast silently drops.
                                if (response == null || response.getCode() != 1 || response.getData() == null) {
                                    ToastUtils2.showToast(context, response == null ? null : response.getMessage());
                                    return;
                                }
                                BuyEnergyResult result = response.getData();
                                // Only energy, buy count and period come from the result, so
                                // energyMax and the price table stay as they were until the next
                                // refresh.
                                info.setEnergy(result.getEnergy());
                                info.setEnergyBuyTimes(result.getEnergyBuyTimes());
                                info.setEnergyPeriod(result.getEnergyPeriod());
                                AccountCenter.NewInstance().setDiamonds(result.getDiamond());
                                // Saved before the views and the broadcast are updated, in the
                                // same order as refresh.
                                AccountCenter.saveUserInfo(context);
                                if (diamondText != null) {
                                    diamondText.setText(String.valueOf(result.getDiamond()));
                                }
                                showEnergy(info, energyProgress, energyText);
                                context.sendBroadcast(new Intent(ACTION_UPDATE_CULTIVATE));
                                ToastUtils2.showToast(context, R.string.buy_energy_success);
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils2.showToast(context, msg);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * info must be non-null; both callers check this before calling.
     */
    private static void showEnergy(CultivateInfo info, ProgressBar energyProgress, TextView energyText) {
        if (energyText != null) {
            energyText.setText(info.getEnergy() + "/" + info.getEnergyMax());
        }
        if (energyProgress != null) {
            energyProgress.setMax(info.getEnergyMax());
            energyProgress.setProgress(info.getEnergy());
        }
    }
}
