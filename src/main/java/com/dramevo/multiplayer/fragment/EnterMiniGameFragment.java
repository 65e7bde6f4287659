/*
 * Non-cancelable dialog that turns a mini game into a server to join. The constructor supplies the
 * game, occupation, optional dispatch and listener, and setGameType supplies the type string.
 * initData either replays the given dispatch or starts DispatchTask on App.executor. Either path
 * ends in enter, which passes the dispatch fields to the listener once and then clears it, so the
 * later onDismiss reaches the listener only when no game was entered. Closing also cancels any
 * running task.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.util.OccupationUtils;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * The "finding a game" dialog of a mini game: asks the dispatch host for a block server of the
 * game type (unless a dispatch was handed in, as by a team or a tribe war) and hands its address,
 * check value, chat room, time, name and map to the listener. Closing it tells the listener too.
 */
public class EnterMiniGameFragment extends BaseDialogFragment {

    private Realms realms;
    private int occupation;
    private Dispatch dispatch;
    private OnEnterGameListener listener;
    private String gameType;
    private TextView statusText;
    private DispatchTask task;

    public EnterMiniGameFragment() {
    }

    /**
     * The values live only in fields. A fragment rebuilt through the empty constructor has a null
     * realms and closes itself in initData.
     */
    public EnterMiniGameFragment(Realms realms, int occupation, Dispatch dispatch, OnEnterGameListener listener) {
        this.realms = realms;
        this.occupation = occupation;
        this.dispatch = dispatch;
        this.listener = listener;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_enter_mini_game);
        // Without realms there is nothing to show. statusText stays null here, and initData
        // returns before using it in that case.
        if (realms == null) {
            return;
        }
        statusText = (TextView) getViewById(R.id.tvEnterMiniGameStatus);
        ((TextView) getViewById(R.id.tvEnterMiniGameName)).setText(realms.getGameName());
        ((TextView) getViewById(R.id.tvEnterMiniGameOccupation)).setText(OccupationUtils.getOccupationName(occupation));
        ((Button) getViewById(R.id.btnEnterMiniGameCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setCancelable(false);
        if (realms == null) {
            // Dismissal is posted to the view's queue rather than done inline, so it runs after
            // the dialog has finished setting up.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
            return;
        }
        if (dispatch != null) {
            // Posting also defers enter until after setup, so the listener call and the dismissal
            // happen once the dialog is shown.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    enter(dispatch);
                }
            });
        } else {
            statusText.setText(R.string.enter_mini_game_matching);
            task = new DispatchTask();
            task.executeOnExecutor(App.executor, gameType);
        }
    }

    private void enter(Dispatch result) {
        if (listener != null) {
            listener.onDone(result.gAddr, result.signature, result.chatRoomId, result.timestamp, result.name, result.mapName, result.mapUrl);
        }
        // Cleared before dismissing so that onDismiss does not also report a dismissal for a game
        // that was entered.
        listener = null;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (task != null) {
            // cancel(true) keeps onPostExecute from running, so a reply that arrives after closing
            // is dropped.
            task.cancel(true);
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private class DispatchTask extends AsyncTask<String, Void, HttpResponse<Dispatch>> {

        @Override
        protected HttpResponse<Dispatch> doInBackground(String... types) {
            try {
                // A type such as "g12" has its leading g removed and 12 sent as the game id. A
                // type that is still not a number after that returns null, which shows the failed
                // status.
                return WebApi.getDispatch(Integer.parseInt(types[0].replaceFirst("^g", "")), AccountCenter.NewInstance().getToken(), true);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpResponse<Dispatch> response) {
            // The fragment may be detached by the time the reply arrives; updating views and
            // dismissing need it attached.
            if (!isAdded()) {
                return;
            }
            // Only code 1 with data counts as a match. Anything else leaves the dialog open with
            // the failure text, where the user can cancel.
            if (response != null && response.getCode() == 1 && response.getData() != null) {
                enter(response.getData());
            } else {
                statusText.setText(R.string.enter_mini_game_failed);
            }
        }
    }

    public interface OnEnterGameListener {
        void onDone(String gameAddr, String userToken, String gameInfo, long timestamp, String superSwordName, String mapPath, String urlPath);

        void onDismiss();
    }
}
