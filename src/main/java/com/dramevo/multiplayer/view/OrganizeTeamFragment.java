/*
 * Is built through NewInstance, which copies its arguments into fields. createView fills the
 * dialog from those fields and wires its buttons, and initData turns the dialog into a waiting
 * view for an invited player. A start tap runs a DispatchTask on the app executor. The result
 * either goes to the listener and closes the dialog, or re-enables the button with a failure text.
 * Destroying the view cancels a running task.
 */
package com.dramevo.multiplayer.view;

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
import com.dramevo.multiplayer.util.OccupationUtils;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Team dialog of a team-mode mini game. The captain starts: a block server of the game type is
 * asked from the dispatch host and handed to the listener. An invited player waits for the
 * captain; no team server exists in the app to tell it where the captain's game is.
 */
public class OrganizeTeamFragment extends BaseDialogFragment {

    private String gameName;
    private String gameType;
    private boolean isShowJob;
    private boolean isInvite;
    private long captainId;
    private int occupation;
    private OnTeamStartGameListener listener;
    private TextView statusText;
    private Button startButton;
    /**
     * The task started by the latest start tap, kept so that onDestroyView can cancel it; null
     * until the first tap.
     */
    private DispatchTask task;

    /**
     * gameType must be a number, optionally with one leading g, for the start button to find a
     * server. captainId is shown only when isInvite is true; otherwise the signed-in user's id is
     * shown.
     */
    public static OrganizeTeamFragment NewInstance(String gameName, String gameType, boolean isShowJob, boolean isInvite,
                                                   long captainId, int occupation, OnTeamStartGameListener listener) {
        OrganizeTeamFragment fragment = new OrganizeTeamFragment();
        fragment.gameName = gameName;
        fragment.gameType = gameType;
        fragment.isShowJob = isShowJob;
        fragment.isInvite = isInvite;
        fragment.captainId = captainId;
        fragment.occupation = occupation;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_organize_team);
        statusText = (TextView) getViewById(R.id.tvOrganizeTeamStatus);
        startButton = (Button) getViewById(R.id.btnOrganizeTeamStart);
        ((TextView) getViewById(R.id.tvOrganizeTeamName)).setText(gameName);
        TextView occupationText = (TextView) getViewById(R.id.tvOrganizeTeamOccupation);
        occupationText.setText(OccupationUtils.getOccupationName(occupation));
        // The occupation line takes no space when isShowJob is false.
        occupationText.setVisibility(isShowJob ? View.VISIBLE : View.GONE);
        ((TextView) getViewById(R.id.tvOrganizeTeamCaptain)).setText(String.valueOf(isInvite ? captainId : AccountCenter.NewInstance().getUserId()));
        ((Button) getViewById(R.id.btnOrganizeTeamCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps the cancel tap from throwing when the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from starting another dispatch while one
                // is running; the button is enabled again only on failure.
                startButton.setEnabled(false);
                statusText.setText(R.string.enter_mini_game_matching);
                // A new task is created on each tap, since an AsyncTask can run only once; the
                // field then points at the latest task.
                task = new DispatchTask();
                task.executeOnExecutor(App.executor, gameType);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An invited player never gets a start button and sees only the waiting text.
        if (isInvite) {
            startButton.setVisibility(View.GONE);
            statusText.setText(R.string.organize_team_wait_captain);
        }
    }

    @Override
    public void onDestroyView() {
        if (task != null) {
            // cancel(true) interrupts the background request where it can and keeps onPostExecute
            // from running, so no result reaches a destroyed view.
            task.cancel(true);
        }
        super.onDestroyView();
    }

    private class DispatchTask extends AsyncTask<String, Void, HttpResponse<Dispatch>> {

        @Override
        protected HttpResponse<Dispatch> doInBackground(String... types) {
            try {
                // One leading g is stripped from the game type and the rest is parsed as the
                // number sent to getDispatch, so g12 gives 12 and 12 stays 12. The token comes
                // from AccountCenter, and the last argument is true.
                return WebApi.getDispatch(Integer.parseInt(types[0].replaceFirst("^g", "")), AccountCenter.NewInstance().getToken(), true);
            } catch (NumberFormatException e) {
                // A type that is still not a number, such as gx, yields a null result, which
                // onPostExecute treats as a failure.
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpResponse<Dispatch> response) {
            // Stops here if the fragment is no longer attached, because the views and resources
            // used below are then unavailable.
            if (!isAdded()) {
                return;
            }
            // Success needs a non-null response with code 1 and non-null data; every other code
            // counts as a failure.
            if (response != null && response.getCode() == 1 && response.getData() != null) {
                Dispatch dispatch = response.getData();
                if (listener != null) {
                    // The listener gets the dispatch's game address, name, chat room id, map name
                    // and map URL. The dialog then closes whether or not a listener was given.
                    listener.onTameStartGame(dispatch.gAddr, dispatch.name, dispatch.chatRoomId, dispatch.mapName, dispatch.mapUrl);
                }
                dismissAllowingStateLoss();
            } else {
                startButton.setEnabled(true);
                statusText.setText(R.string.enter_mini_game_failed);
            }
        }
    }

    public interface OnTeamStartGameListener {
        void onTameStartGame(String gAddr, String name, String chatRoomId, String mapName, String mapUrl);
    }
}
