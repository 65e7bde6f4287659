/*
 * Yes/no dialog built from an invitation. newInstance serializes the Search to JSON in the
 * arguments. initData reads it back and fills in the message. onClick enters the game when the
 * sure button is pressed. Any click, sure or cancel, ends in dismiss.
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
import com.google.gson.Gson;

/**
 * Shows a friend's invitation to the room they are in. Joining enters that room the same way a
 * tap on an invite message in the chat does; cancelling only closes the dialog.
 */
public class FloatInviteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_SEARCH = "invite.search";
    private static final String ARG_MSG = "invite.msg";

    private Search search;

    /**
     * @param msg the text to show; null shows the default invitation text with the inviter's
     *            nickname and the room name
     */
    public static FloatInviteDialogFragment newInstance(Search search, String msg) {
        FloatInviteDialogFragment fragment = new FloatInviteDialogFragment();
        Bundle args = new Bundle();
        // Search travels through Gson as a plain string in the Bundle and is rebuilt with fromJson
        // in initData.
        args.putString(ARG_SEARCH, new Gson().toJson(search));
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
        search = new Gson().fromJson(getArguments().getString(ARG_SEARCH), Search.class);
        String msg = getArguments().getString(ARG_MSG);
        // Only a null message falls back to the template, which is filled with the inviter's
        // nickname and the game name.
        if (msg == null) {
            msg = getString(R.string.float_invite_dialog_msg, search.getNickName(), search.getGameName());
        }
        ((TextView) getViewById(R.id.tvMsg)).setText(msg);
        ((ImageView) getViewById(R.id.btnSure)).setOnClickListener(this);
        ((ImageView) getViewById(R.id.btnCancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            // The game id is passed in its decimal string form, along with the area, version and
            // private flag of the invitation.
            EnterGameUtils.newInstance(mContext).enterGame(search.getAreaId(), search.getVersion(),
                    "" + search.getGameId(), search.getIsPrivate());
        }
        dismiss();
    }
}
