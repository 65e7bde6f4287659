/*
 * Logs in with an open id, nickname and uuid through DataUtils.loginWithQq on a worker thread. On
 * success, it stores the token from the returned account in preferences. A null response, a null
 * inner account or any exception all leave the result null, and then nothing is saved. The other
 * tasks here read the token when they are constructed, so they only see a new token if they are
 * built after this task completes.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.entity.AccountVo;
import com.cd.minecraft.mclauncher.entity.AccountVoResponse;
import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;

public class UserLoginTask extends AsyncTask<Void, Void, AccountVo> {

    private String uuid;
    private String nickName;
    private String openId;
    private Context mContext;

    public UserLoginTask(Context context, String nickName, String openId, String uuid) {
        this.nickName = nickName;
        this.openId = openId;
        this.uuid = uuid;
        this.mContext = context;
    }

    @Override
    protected AccountVo doInBackground(Void... params) {
        AccountVo vo = null;
        try {
            // Any exception from this call is caught below, and the method still returns vo, which
            // is then null.
            AccountVoResponse response = DataUtils.loginWithQq(openId, nickName, uuid);
            if (response != null) {
                vo = response.getResponse();
            }

        } catch (Exception e) {
            //登录失败时返回 null
        }
        return vo;
    }

    @Override
    protected void onPostExecute(AccountVo vo) {
        if (vo != null) {
            // This runs on the UI thread, and only a non-null account writes the token; a failed
            // login leaves any earlier token in place.
            PrefUtils.setAccessToken(mContext, vo.getToken());
        }
    }
}
