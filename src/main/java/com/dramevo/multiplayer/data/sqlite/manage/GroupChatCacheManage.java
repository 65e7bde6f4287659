/*
 * Caches group chat details locally, converting between the app's GroupChat model and
 * GroupChatCache rows. Each row is keyed by the number after the first dash in the group id, with
 * the owner id as the fallback key. Member and tag lists are stored as JSON strings and parsed
 * back on read. newInstance builds one shared instance. Failed or empty reads return empty lists,
 * null, or a placeholder group built from the current account. Most methods check for a failed
 * open before using the DAO.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.GroupChatCache;
import com.dramevo.multiplayer.data.sqlite.GroupChatCacheDao;
import com.dramevo.multiplayer.models.Friend;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupChatCacheManage {
    /**
     * Public and not final; the constructor sets it back to null when opening the database fails.
     */
    public static GroupChatCacheManage mMe;
    private Context mContext;
    private GroupChatCacheDao mGroupChatCacheDao;

    /**
     * Synchronized lazy creation of the shared instance on the application context.
     */
    public static synchronized GroupChatCacheManage newInstance(){
        if (mMe == null) {
            mMe = new GroupChatCacheManage(App.getInstance());
        }
        return mMe;
    }

    private GroupChatCacheManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-group-chat-cache-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            mGroupChatCacheDao = daoSession.getGroupChatCacheDao();
        }catch (Exception e){
            mMe = null;
            MobclickAgent.reportError(mContext, "GroupChatCacheManage SQLiteDatabase : "+e);
        }
    }

    public void addGroupChatCacheItem(GroupChat groupChat){
        if (mGroupChatCacheDao != null) {
            GroupChatCache cache = new GroupChatCache();

            try {
                // The key is the second dash-separated part of the group id, so "g-123" gives row
                // 123. With no dash, or a non-numeric part, the exception path keys the row by
                // owner id instead.
                String[] split = groupChat.getGroupId().split("-");
                cache.setId(Long.valueOf(split[1]));
            }catch (Exception e){
                // Fallback key: two groups with unparseable ids and the same owner are stored
                // under one key and replace each other.
                cache.setId(groupChat.getGroupOwnerId());
            }
            cache.setGroupId(groupChat.getGroupId());
            cache.setGroupName(groupChat.getGroupName());
            cache.setNotDisturb(groupChat.isNotDisturb());
            cache.setSearchable(groupChat.isSearchable());
            cache.setGroupOwnerId(groupChat.getGroupOwnerId());
            cache.setMaxNum(groupChat.getMaxNum());
            // Lists are serialised with Gson; a null list becomes the JSON text "null", which
            // parses back to null and is then replaced by an empty list.
            cache.setGroupMember(new Gson().toJson(groupChat.getGroupMember()));
            cache.setTags(new Gson().toJson(groupChat.getTags()));

            // Replaces any row with the same key, so caching a group again updates it.
            mGroupChatCacheDao.insertOrReplace(cache);
        }
    }

    public List<GroupChat> showGroupChatList(){
        if(mGroupChatCacheDao != null) {
            // Ordered by owner id descending, and each row is converted through cacheToGroupChat.
            List<GroupChatCache> query = mGroupChatCacheDao.queryBuilder()
                    .orderDesc(GroupChatCacheDao.Properties.GroupOwnerId)
                    .list();
            return cacheToGroupChatList(query);
        }else {
            return new ArrayList<>();
        }
    }

    private List<GroupChat> cacheToGroupChatList(List<GroupChatCache> query){
        // A null query result yields an empty list instead of failing.
        if(query == null){
            return new ArrayList<>();
        }
        List<GroupChat> groupChatList = new ArrayList<>();
        for (GroupChatCache groupChatCache : query) {
            groupChatList.add(cacheToGroupChat(groupChatCache));
        }

        return groupChatList;
    }

    private GroupChat cacheToGroupChat(GroupChatCache groupChatCache){
        GroupChat groupChat = new GroupChat();
        groupChat.setGroupId(groupChatCache.getGroupId());
        groupChat.setGroupName(groupChatCache.getGroupName());
        groupChat.setNotDisturb(groupChatCache.getNotDisturb());
        groupChat.setMaxNum(groupChatCache.getMaxNum());
        groupChat.setSearchable(groupChatCache.getSearchable());
        groupChat.setGroupOwnerId(groupChatCache.getGroupOwnerId());
        // Groups read from the cache get a false default flag, unlike the placeholder from
        // getDefaultGroupChat.
        groupChat.setDefault(false);

        try {
            // Null JSON gives a null list and malformed JSON throws; both end as an empty member
            // list, so the name loop below can iterate safely.
            List<Friend> friendList = new Gson().fromJson(groupChatCache.getGroupMember(), new TypeToken<List<Friend>>() {
            }.getType());
            groupChat.setGroupMember(friendList==null? new ArrayList<Friend>(): friendList);
        }catch (Exception e){
            groupChat.setGroupMember(new ArrayList<Friend>());
        }

        try {
            List<String> tags = new Gson().fromJson(groupChatCache.getTags(), new TypeToken<List<String>>() {
            }.getType());
            groupChat.setTags(tags==null? new ArrayList<String>(): tags);
        }catch (Exception e){
            groupChat.setTags(new ArrayList<String>());
        }
        // With no stored name, the name is built from the members' nick names: members "A" and "B"
        // give ",A,B", and replaceFirst drops the leading comma to leave "A,B".
        if(groupChatCache.getGroupName() == null || groupChatCache.getGroupName().isEmpty())  {
            StringBuilder groupName = new StringBuilder();
            for (Friend friend : groupChat.getGroupMember()) {
                groupName.append(",").append(friend.getNickName());
            }
            groupChat.setGroupName(groupName.toString().replaceFirst(",",""));
        }

        return groupChat;
    }

    /**
     * Returns 0 when the database failed to open.
     */
    public long getCount(){
        if(mGroupChatCacheDao != null)
            return mGroupChatCacheDao.count();
        else
            return 0;
    }

    /**
     * loadByRowId looks up SQLite's rowid with the number parsed from the group id; an id with no
     * numeric second part is caught, and the method returns null.
     */
    public GroupChatCache findCache(String groupId) {
        try {
            String[] split = groupId.split("-");
            if (mGroupChatCacheDao != null) {
                return mGroupChatCacheDao.loadByRowId(Long.valueOf(split[1]));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes only by the key parsed from the group id; if parsing fails, the stack trace is
     * printed and nothing is deleted.
     */
    public void deleteItem(String groupId){
        try {
            String[] split = groupId.split("-");
            if (mGroupChatCacheDao != null) {
                mGroupChatCacheDao.deleteByKey(Long.valueOf(split[1]));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing row, an unopened database or an unparseable id all fall back
     * to the placeholder group.
     */
    public GroupChat findItem(String groupId){
        try {
            String[] split = groupId.split("-");
            if(mGroupChatCacheDao != null) {
                GroupChatCache load = mGroupChatCacheDao.load(Long.valueOf(split[1]));
                return load!=null? cacheToGroupChat(load):getDefaultGroupChat(groupId);
            }else {
                return getDefaultGroupChat(groupId);
            }
        }catch (Exception e){
            return getDefaultGroupChat(groupId);
        }
    }

    /**
     * The placeholder has the current account as its sole member and owner, and that account's
     * nick name as the group name. It has no tags and its default flag is set.
     */
    private GroupChat getDefaultGroupChat(String groupId){
        GroupChat gc = new GroupChat();
        List<Friend> ls = new ArrayList<>();
        Friend user = new Friend();
        user.setUserId(AccountCenter.NewInstance().getUserId());
        user.setPicUrl(AccountCenter.NewInstance().getPicUrl());
        user.setLevel(AccountCenter.NewInstance().getLv());
        ls.add(user);
        gc.setGroupMember(ls);
        gc.setTags(new ArrayList<String>());
        gc.setNotDisturb(false);
        gc.setSearchable(false);
        gc.setMaxNum(15);//最大群组人数
        gc.setGroupName(AccountCenter.NewInstance().getNickName());
        gc.setGroupOwnerId(AccountCenter.NewInstance().getUserId());
        gc.setGroupId(groupId);
        gc.setDefault(true);

        return gc;
    }

    public void removeAll(){
        try {
            // Raw delete of every row with a non-negative key, run through the DAO's database;
            // errors are only logged.
            if(mGroupChatCacheDao != null)
                mGroupChatCacheDao.getDatabase().execSQL("DELETE FROM GROUP_CHAT_CACHE WHERE _id >= 0");
        }catch (Exception e){
            Log.e("removeMsgDb", e.toString());
        }
    }

    public void clearDB() {
        try {
            // If the open failed, the DAO is null, and the resulting exception is caught here like
            // a VACUUM failure, raising only an analytics event.
            if(mGroupChatCacheDao.getDatabase() != null)
                mGroupChatCacheDao.getDatabase().execSQL("VACUUM");
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "GroupChatCache SQLiteDatabase VACUUM");
        }
    }
}
