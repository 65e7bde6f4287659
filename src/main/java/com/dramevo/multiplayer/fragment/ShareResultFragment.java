/*
 * Looks up a shared room id through the web API when the dialog opens, showing a loading text
 * until the answer arrives. An online result is kept in search and enables joining. The sure
 * button enters the game with that room's area, version, id and privacy flag, and either button
 * closes the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Opened when the app is started from a shared room link (extra "gameId"). It looks the room up
 * and, while the room is online, offers to join it; otherwise it says the room is offline or
 * gone.
 */
public class ShareResultFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back by initData from the same bundle.
     */
    private static final String ARG_GAME_ID = "share.game.id";
    private static final String ARG_MSG = "share.msg";

    private TextView msgView;
    /** The room found for the shared id; null until it is found online. */
    private Search search;

    /**
     * @param msg the text to show once the room is found; null shows the default text with the
     *            room name
     */
    public static ShareResultFragment newInstance(String gameId, String msg) {
        ShareResultFragment fragment = new ShareResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        args.putString(ARG_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_app_yes_no);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        msgView = (TextView) getViewById(R.id.tvMsg);
        // The loading text fills the message until the lookup answers.
        msgView.setText(R.string.other_loading);
        ((ImageView) getViewById(R.id.btnSure)).setOnClickListener(this);
        ((ImageView) getViewById(R.id.btnCancel)).setOnClickListener(this);

        final String gameId = getArguments().getString(ARG_GAME_ID);
        WebApi.searchUsers(mContext, gameId, new ApiCallback<Search>() {
            @Override
            public void onSuccess(Search result) {
                if (!isAdded()) {
                    return;
                }
                // A room that is found but offline is treated like a missing one. search then
                // stays null, so the sure button only closes the dialog.
                if (result != null && result.isOnline()) {
                    search = result;
                    String msg = getArguments().getString(ARG_MSG);
                    // The default text is formatted with the room's name and the shared id.
                    msgView.setText(msg != null ? msg : getString(R.string.share_result_msg, result.getGameName(), gameId));
                } else {
                    msgView.setText(R.string.chat_invite_online_room_offline_or_not_exist);
                }
            }

            @Override
            public void onError(String msg) {
                if (isAdded()) {
                    msgView.setText(R.string.chat_invite_online_room_offline_or_not_exist);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a found room the sure button acts like cancel. In every case the dialog is
        // dismissed, after the game entry when there is one.
        if (v.getId() == R.id.btnSure && search != null) {
            EnterGameUtils.newInstance(mContext).enterGame(search.getAreaId(), search.getVersion(),
                    "" + search.getGameId(), search.getIsPrivate());
        }
        dismiss();
    }
}
