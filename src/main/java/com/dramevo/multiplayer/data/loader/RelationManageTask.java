/*
 * Carries out one friend or follow action for a user through WebApi on a background thread, chosen
 * by relationType. processResult then turns the reply into a toast message. On success it also
 * updates local state: FriendCache on removal, and the AccountCenter follow count on follow or
 * unfollow. Finally onPostExecute passes the raw reply string to the callback.
 */
package com.dramevo.multiplayer.data.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

public class RelationManageTask extends AsyncTask<Void, Void, String> {

    private Context mContext;
    private long userId;
    private DataCallback<String> listener;
    private int relationType;

    /**
     * An optional note sent with a friend request; only the five-argument constructor sets it.
     */
    private String msg;

    public RelationManageTask(Context context, int relationType, long userId, DataCallback<String> listener) {
        this.mContext = context;
        this.relationType = relationType;
        this.userId = userId;
        this.listener = listener;
    }

    public RelationManageTask(Context context, int relationType, long userId, String msg, DataCallback<String> listener) {
        this.mContext = context;
        this.relationType = relationType;
        this.userId = userId;
        this.listener = listener;
        this.msg = msg;
    }

    @Override
    protected String doInBackground(Void... params) {
        // For a relationType outside 0 to 3, no call is made, result stays null and processResult
        // shows no toast.
        String result = null;
        // 0: friend request, 1: remove friend, 2: follow, 3: unfollow
        switch (relationType) {
            case 0: {
                // A missing note is sent as an empty string.
                result = WebApi.sendFriendRequest(mContext, userId, msg == null ? "" : msg);
                break;
            }

            case 1: {
                result = WebApi.removeFriend(mContext, userId);
                break;
            }

            case 2: {
                result = WebApi.followUser(mContext, userId);
                break;
            }

            case 3: {
                result = WebApi.unfollowUser(mContext, userId);
                break;
            }
        }

        // Runs on the background thread, before onPostExecute delivers the result.
        processResult(relationType, result);

        return result;
    }

    /**
     * Any reply other than exactly "OK", including null, counts as failure, and local caches
     * change only on success. For example, type 2 with "OK" shows the follow success message and
     * raises the follow count by one.
     */
    private void processResult(int type, String result) {
        String msg = null;
        switch (type) {
            case 0: {
                msg = "OK".equals(result) ? mContext.getString(R.string.requestMsg) : mContext.getString(R.string.sendFailure);
                break;
            }

            case 1: {
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.deleteSuccess);
                    FriendCache.getInstance().removeFriend(userId);
                } else {
                    msg = mContext.getString(R.string.deleteFailed);
                }
                break;
            }

            case 2: {
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.focusSuccessful);
                    AccountCenter.increaseFollowCount();
                } else {
                    msg = mContext.getString(R.string.focusFailure);
                }
                break;
            }

            case 3: {
                if ("OK".equals(result)) {
                    msg = mContext.getString(R.string.quitFocusSuccessful);
                    AccountCenter.decreaseFollowCount();
                } else {
                    msg = mContext.getString(R.string.quitFocusFailure);
                }
                break;
            }
        }

        if (msg != null) {
            final String out = msg;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.showToast(mContext, out);
                }
            });
        }
    }

    @Override
    protected void onPostExecute(String s) {

        if (listener != null) {
            listener.postData(s);
        }
    }
}
