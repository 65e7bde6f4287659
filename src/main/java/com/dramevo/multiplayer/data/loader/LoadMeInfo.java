/*
 * On a background thread, reads the current user id, fetches that profile, copies each field onto
 * the AccountCenter instance and saves it with setObject. The Boolean result says whether the
 * account was refreshed. This class has no onPostExecute, so subclasses such as LoadMeFragmentTask
 * report the result.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Fetches the signed-in user's own profile and copies it into the shared account, which is then
 * saved. Nothing is fetched while nobody is signed in (user id 0); a failed fetch keeps the
 * account as it was.
 */
public class LoadMeInfo extends AsyncTask<Void, Void, Boolean> {

    private Context mContext;

    public LoadMeInfo(Context context) {
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The id is read before any request, so a signed-out state costs no network call.
        long userId = AccountCenter.NewInstance().getUserId();
        if (userId == 0) {
            return false;
        }
        UserInfo userInfo = WebApi.getUserInfo(mContext, userId);
        if (userInfo == null) {
            return false;
        }
        // Every field is copied one setter at a time. A field added to UserInfo is not carried
        // over unless a matching setter call is added here.
        AccountCenter accountCenter = AccountCenter.NewInstance();
        accountCenter.setFansCount(userInfo.getFansCount());
        accountCenter.setFollowCount(userInfo.getFollowCount());
        accountCenter.setFriendCount(userInfo.getFriendCount());
        accountCenter.setDetails(userInfo.getDetails());
        accountCenter.setPicUrl(userInfo.getPicUrl());
        accountCenter.setGrowth(userInfo.getGrowth());
        accountCenter.setLevel(userInfo.getLevel());
        accountCenter.setNickName(userInfo.getNickName());
        accountCenter.setBirthday(userInfo.getBirthday());
        accountCenter.setSex(userInfo.getSex());
        accountCenter.setEmail(userInfo.getEmail());
        accountCenter.setVip(userInfo.getVip());
        accountCenter.setDiamonds(userInfo.getDiamonds());
        accountCenter.setGold(userInfo.getGold());
        accountCenter.setBigSpeaker(userInfo.getBigSpeaker());
        accountCenter.setSmallSpeaker(userInfo.getSmallSpeaker());
        accountCenter.setVipExpiredAt(userInfo.getVipExpiredAt());
        accountCenter.setLv(userInfo.getLv());
        accountCenter.setCharm(userInfo.getCharm());
        accountCenter.setGifts(userInfo.getGifts());
        accountCenter.setHonor(userInfo.getHonor());
        accountCenter.setSpecial(userInfo.isSpecial());
        accountCenter.setCupId(userInfo.getCupId());
        accountCenter.setIsManager(userInfo.getIsManager());
        accountCenter.setPartner(userInfo.getPartner());
        // Saving comes after all the setters, so the stored account holds the whole refreshed
        // profile.
        AccountCenter.setObject(accountCenter, mContext);
        return true;
    }
}
