/*
 * Dialog that shows the user's own tribe and the chosen occupation and, on enter, asks
 * WebApi.getDispatch for the tribe's server. The enter button starts DispatchTask on App.executor
 * with the tribe id. Its result either closes the dialog and hands the address, name, chat room
 * and map to OnEnterTribeWarListener, or re-enables the button and shows a failure. The listener
 * and occupation arrive only through the two-argument constructor, so a dialog built with the
 * empty one closes itself in initData. createView reads TribeCenter's tribe, so the user must have
 * one when the dialog opens.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.OccupationUtils;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * The tribe war dialog: shows the own tribe and the chosen occupation; "enter" asks the dispatch
 * host for the tribe's block server and hands it to the listener.
 */
public class TribeWarFragment extends BaseDialogFragment {

    /**
     * Passed to OccupationUtils.getOccupationName for the label, and 0 when the empty constructor
     * was used.
     */
    private int occupation;
    /**
     * Receives the dispatch result. It is null after the empty constructor, which makes initData
     * close the dialog.
     */
    private OnEnterTribeWarListener listener;
    private TextView statusText;
    private Button enterButton;

    public TribeWarFragment() {
    }

    public TribeWarFragment(int occupation, OnEnterTribeWarListener listener) {
        this.occupation = occupation;
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_war);
        statusText = (TextView) getViewById(R.id.tvTribeWarStatus);
        enterButton = (Button) getViewById(R.id.btnTribeWarEnter);
        ((TextView) getViewById(R.id.tvTribeWarName)).setText(TribeCenter.shareInstance().getTribe().getName());
        ((TextView) getViewById(R.id.tvTribeWarOccupation)).setText(OccupationUtils.getOccupationName(occupation));
        ((Button) getViewById(R.id.btnTribeWarCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while matching so that only one DispatchTask runs at a time;
                // onPostExecute enables it again on failure.
                enterButton.setEnabled(false);
                statusText.setText(R.string.enter_mini_game_matching);
                // The tribe id is passed as a long and narrowed with intValue in doInBackground.
                new DispatchTask().executeOnExecutor(App.executor, TribeCenter.shareInstance().getTribe().getId());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (listener == null) {
            // Posted, so the dismiss runs on a later pass of the main thread, after initData has
            // returned.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Fetches the dispatch off the main thread. onPostExecute runs on the main thread and touches
     * the views.
     */
    private class DispatchTask extends AsyncTask<Long, Void, HttpResponse<Dispatch>> {

        @Override
        protected HttpResponse<Dispatch> doInBackground(Long... tribeIds) {
            // Sends the signed-in account's token with the tribe id; the final true is handed to
            // getDispatch as given.
            return WebApi.getDispatch(tribeIds[0].intValue(), AccountCenter.NewInstance().getToken(), true);
        }

        @Override
        protected void onPostExecute(HttpResponse<Dispatch> response) {
            // Dropped when the dialog has gone, since its views are no longer shown.
            if (!isAdded()) {
                return;
            }
            // Success needs code 1 and a body; anything else counts as a failed match.
            if (response.getCode() == 1 && response.getData() != null) {
                Dispatch dispatch = response.getData();
                // Dismissed before the listener is called, so the dialog is already closing when
                // the listener acts on the dispatch.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onEnterTribeWar(dispatch.gAddr, dispatch.name, dispatch.chatRoomId, dispatch.mapName, dispatch.mapUrl);
                }
            } else {
                enterButton.setEnabled(true);
                statusText.setText(R.string.enter_mini_game_failed);
            }
        }
    }

    /**
     * Receives the fields of the Dispatch: the game address, server name, chat room id, map name
     * and map URL.
     */
    public interface OnEnterTribeWarListener {
        void onEnterTribeWar(String gAddr, String name, String chatRoomId, String mapName, String mapUrl);
    }
}
