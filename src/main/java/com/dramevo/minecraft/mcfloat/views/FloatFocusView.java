/*
 * Shows the room host's name and, for anyone but the host, a button that follows or unfollows that
 * host. initView asks the server for the current relation. setFollowed then sets the button's
 * text, its listener and its enabled state from one boolean. Each tap disables the button and
 * sends a RelationManageTask with code 2 or 3 on the thread pool. The task's answer goes back
 * through setFollowed, which turns the button on again.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * The room's host, to follow or stop following. The host sees no button.
 */
public class FloatFocusView extends FloatBaseView {
    Button followButton;

    public FloatFocusView(Context context, View view) {
        super(context, view, R.id.float_focus_layout);
    }

    @Override
    public void initView() {
        McController controller = McController.getObject();
        ((TextView) rootView.findViewById(R.id.tvHostName)).setText(controller.getHostName());
        followButton = (Button) rootView.findViewById(R.id.btnFollowHost);
        // The host returns here, so no relation request is ever made and the button gets no
        // listener.
        if (controller.isHost()) {
            followButton.setVisibility(View.GONE);
            return;
        }
        // setFollowed always enables the button, so the disable right after it keeps the button
        // off until getRelation answers.
        setFollowed(false);
        followButton.setEnabled(false);
        WebApi.getRelation(context, controller.getGameData().getHostId(), new ApiCallback<Relation>() {
            @Override
            public void onSuccess(Relation result) {
                // A null relation counts as not followed.
                setFollowed(result != null && result.isFollow());
            }

            @Override
            public void onError(String errMsg) {
                // On error the button falls back to offering a follow.
                setFollowed(false);
            }
        });
    }

    private void setFollowed(boolean followed) {
        followButton.setText(followed ? R.string.float_unfollow_host : R.string.float_follow_host);
        // A fresh listener replaces the old one each time, so a tap always sends the opposite of
        // what the button now shows.
        followButton.setOnClickListener(followed ? new UnfollowListener(this) : new FollowListener(this));
        followButton.setEnabled(true);
    }

    void followHost(Context context, long hostId) {
        change(context, 2, hostId, true);
    }

    void unfollowHost(Context context, Long hostId) {
        change(context, 3, hostId, false);
    }

    /** Sends the follow (2) or unfollow (3); the button shows the state the server answered. */
    private void change(Context context, int relationType, long hostId, final boolean follow) {
        new RelationManageTask(context, relationType, hostId, new DataCallback<String>() {
            @Override
            public void postData(String result) {
                // Worked cases: a follow answered "OK" gives true == true, so followed. An
                // unfollow answered "OK" gives true == false, so not followed. Any other answer
                // leaves the state as it was before the tap; a failed unfollow gives false ==
                // false, still followed.
                setFollowed("OK".equals(result) == follow);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static class FollowListener
        implements View.OnClickListener
    {
        final FloatFocusView focusView;

        FollowListener(FloatFocusView focusView)
        {
            this.focusView = focusView;
        }

        public void onClick(View view)
        {
            // Disabled before the request so repeated taps cannot send duplicate follows. Nothing here
            // re-enables it.
            this.focusView.followButton.setEnabled(false);
            // The host id is looked up again at click time rather than kept from initView.
            this.focusView.followHost(this.focusView.context, McController.newInstance(this.focusView.context).getGameData().getHostId());
        }
    }

    static class UnfollowListener
        implements View.OnClickListener
    {
        final FloatFocusView focusView;

        UnfollowListener(FloatFocusView focusView)
        {
            this.focusView = focusView;
        }

        public void onClick(View view)
        {
            // Same guard as for following. The button stays disabled here so repeated taps send one
            // unfollow.
            this.focusView.followButton.setEnabled(false);
            this.focusView.unfollowHost(this.focusView.context, Long.valueOf(McController.newInstance(this.focusView.context).getGameData().getHostId()));
        }
    }
}
