/*
 * Stores honor definitions and the walls that group them in one greenDAO database, and assembles
 * them for display. insertOrReplace saves a wall and its honors with counts and display flags
 * reset. The show and load methods clear the session cache, reread walls, and attach each wall's
 * honors by group id. initDefaultHonor and initTribeHonor fill a caller's list from fixed id sets,
 * and refreshHonor copies names and icons from stored honors. Public methods lock on the instance,
 * and nested calls such as findHonorById re-enter the same monitor.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.support.annotation.NonNull;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.HonorDao;
import com.dramevo.multiplayer.data.sqlite.HonorWallDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：勋章管理
 */
public class HonorManage extends DbManage {

    private static HonorManage me = null;
    /**
     * Kept so the read methods can clear the session cache before querying.
     */
    private DaoSession mDaoSession;
    private HonorWallDao mHonorWallDao;
    private HonorDao mHonorDao;

    /**
     * Synchronized lazy creation; the DbManage constructor opens the database and calls init.
     */
    public static synchronized HonorManage newInstance() {
        if(me == null)
            me = new HonorManage("mc-honor-db");
        return me;
    }

    private HonorManage(@NonNull String dbName) {
        super(dbName);
    }

    @Override
    protected void init(DaoSession session) {
        // Runs from the DbManage constructor before this class's constructor body; these fields
        // have no initializers, so the assignments survive.
        mDaoSession = session;
        mHonorWallDao = mDaoSession.getHonorWallDao();
        mHonorDao = mDaoSession.getHonorDao();
    }

    public void clearDB(){
        try {
            if(mHonorDao !=null)
                mHonorDao.getDatabase().execSQL("VACUUM");
        }catch (Exception e){
            MobclickAgent.onEvent(mContext, "onError", "MailManage SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }

    public void insertOrReplace(HonorWall honorMessage){
        synchronized (this){
            //重置数量和展示状态
            List<Honor> items = honorMessage.getItem();
            // A wall without an item list is still saved, just with no honors.
            if(items != null) {
                for (Honor honor : items) {
                    honor.setNum(0);
                    honor.setDisplay(false);
                    // Each honor replaces any earlier copy with the same key; honors absent from
                    // this list are left in the table.
                    mHonorDao.insertOrReplace(honor);
                }
            }
            // The count is zeroed before saving, so stored walls never carry a total.
            honorMessage.setHonorNum(0);
            mHonorWallDao.insertOrReplace(honorMessage);
        }
    }

    /**
     * 初始化个人中心部署的默认勋章
     * @param displayHonors 已拥有的勋章（勋章墙勋章要点亮）
     */
    public void initDefaultHonor(List<Honor> displayHonors){
        synchronized (this) {
            //默认勋章id
            String[] honorIds = new String[]{"cup.ordinary.201", "cup.ordinary.202", "cup.ordinary.203",
                    "cup.ordinary.204", "cup.ordinary.205", "cup.ordinary.206",
                    "cup.ordinary.207", "cup.ordinary.208", "cup.ordinary.209",
                    "cup.ordinary.210"};
            //获取用户选择的默认勋章id
            HonorWall dailyHonor = loadDailyHonor();
            List<String> list = new ArrayList<>();
            // When a type-1 wall exists, its honor ids replace the ten built-in ones.
            if (dailyHonor != null) {
                for (Honor honor : dailyHonor.getItem()) {
                    list.add(honor.getId());
                }
            } else {
                //默认勋章
                Collections.addAll(list, honorIds);
            }
            //取默认勋章
            for (String honorId: list) {
                // Checked before each candidate, so a list that already holds four honors is left
                // unchanged. Starting from the single honor "cup.ordinary.202" with the built-in
                // ids, 201, 203 and 204 are added and the method returns at four, provided each
                // exists in the database.
                if(displayHonors.size() >= 4)//个人最多展示4个勋章
                    return;
                boolean isExist = false;
                // Ids already in the list are skipped, so an owned honor is not added twice.
                for (Honor displayHonor : displayHonors) {
                    if(displayHonor.getId().equals(honorId))
                        isExist = true;
                }
                if(!isExist) {
                    Honor honor = findHonorById(honorId);
                    // Ids missing from the database are skipped rather than added as null.
                    if (honor == null)
                        continue;

                    displayHonors.add(honor);
                }
            }
        }
    }

    /**
     * 初始化部落部署勋章
     * @param displayHonors 已拥有的勋章（勋章墙勋章要点亮）
     */
    public void initTribeHonor(List<Honor> displayHonors){
        synchronized (this) {
            //部落勋章id
            String[] honorIds = new String[]{"cup.clan.1", "cup.clan.2", "cup.clan.3",
                    "cup.clan.10", "cup.clan.50", "cup.clan.100",
                    "cup.g1005.1", "cup.g1005.2", "cup.g1005.3",
                    "cup.g1005.10", "cup.g1005.50", "cup.g1005.100"};
            //部落展示全部勋章
            for (String honorId: honorIds) {
                // Unlike initDefaultHonor, there is no limit and no duplicate check: every id
                // found is appended, even if already present.
                Honor honor = findHonorById(honorId);
                if (honor == null)
                    continue;

                displayHonors.add(honor);
            }
        }
    }


    /**
     * 用数据库中的勋章信息刷新名称、图标等详情
     * @param honors 待刷新的勋章
     */
    public void refreshHonor(List<Honor> honors) {
        // Honors whose ids are not in the database keep their fields; number and display state are
        // never touched here.
        synchronized (this) {
            for (Honor honor : honors) {
                Honor honorByDb = findHonorById(honor.getId());
                if (honorByDb != null) {
                    honor.setName(honorByDb.getName());
                    honor.setIcon(honorByDb.getIcon());
                    honor.setLangMap(honorByDb.getLangMap());
                    honor.setSpecialIcon(honorByDb.getSpecialIcon());
                }
            }
        }
    }

    /**
     * 查询勋章
     * @param honorId 勋章id
     * @return 勋章
     */
    public Honor findHonorById(String honorId){
        synchronized (this){
            Honor honor;
            try {
                // unique throws when more than one row matches; that and any other error give
                // null.
                honor = mHonorDao.queryBuilder().where(HonorDao.Properties.Id.eq(honorId)).unique();
            }catch (Exception e){
                honor = null;
            }
            return honor;
        }
    }

    /**
     * Not synchronized itself; its caller findHonorName holds the lock. A missing wall gives null,
     * and any exception is swallowed to null.
     */
    private HonorWall findHonorWallByGroupId(long groupId){
        HonorWall honorWall = null;
        try {
            HonorWall unique = mHonorWallDao.queryBuilder().where(HonorWallDao.Properties.GroupId.eq(groupId)).unique();
            honorWall = initHonorByHonorWall(unique);
        }catch (Exception e){

        }
        return honorWall;
    }

    /**
     * 查询勋章名称
     * @param honorId 勋章Id
     * @return 勋章名称
     */
    public String findHonorName(String honorId){
        // Returns the group name, a space and the honor name, so group "Gold" and honor "Cup" give
        // "Gold Cup". It returns just the honor name when the group name is empty, and null when
        // the honor or its wall is missing.
        synchronized (this){
            Honor item = findHonorById(honorId);
            if(item == null)
                return null;
            HonorWall honorWall = findHonorWallByGroupId(item.getGroupId());
            if(honorWall == null){
                return null;
            }else {
                if(honorWall.getGroupName() != null && !honorWall.getGroupName().isEmpty()) {
                    return honorWall.getGroupName() + " " + item.getName();
                }else {
                    return item.getName();
                }
            }
        }
    }

    public void removeAll(){
        synchronized (this) {
            // Honors and walls are deleted under one lock, as two separate statements rather than
            // one database transaction.
            mHonorDao.deleteAll();
            mHonorWallDao.deleteAll();
        }
    }

    /**
     * 获取全部勋章组
     */
    public List<HonorWall> showTotalHonorWall(){
        synchronized (this){
            //清除会话缓存
            mDaoSession.clear();
            // Every stored wall is returned with freshly loaded honor lists and counts set to
            // zero.
            List<HonorWall> query = mHonorWallDao.loadAll();
            return initHonorByHonorWall(query);
        }
    }

    private List<HonorWall> initHonorByHonorWall(List<HonorWall> query){
        // Counts are zeroed on the loaded objects only; nothing is written back.
        for (HonorWall honorWall: query) {
            honorWall.setHonorNum(0);
            honorWall.setItem(showHonorByGroupId(honorWall.getGroupId()));
        }
        return query;
    }

    /**
     * Null-safe single-wall version; unlike the list version, it does not reset the count.
     */
    private HonorWall initHonorByHonorWall(HonorWall query) {
        if(query != null) {
            query.setItem(showHonorByGroupId(query.getGroupId()));
        }
        return query;
    }

    /**
     * 获取用户选择的默认勋章组（个人中心）
     */
    public List<HonorWall> showDailyHonor(){
        synchronized (this) {
            //清除会话缓存
            mDaoSession.clear();
            // Type 1 selects the walls chosen for the personal center, as the Javadoc describes.
            List<HonorWall> query = mHonorWallDao.queryBuilder()
                    .where(HonorWallDao.Properties.Type.eq(1))
                    .list();
            return initHonorByHonorWall(query);
        }
    }

    private HonorWall loadDailyHonor(){
        synchronized (this) {
            //清除会话缓存
            mDaoSession.clear();
            HonorWall query;
            try {
                // unique throws when more than one wall has type 1; this method turns that into
                // null, and initDefaultHonor then falls back to the built-in ids.
                query = mHonorWallDao.queryBuilder()
                        .where(HonorWallDao.Properties.Type.eq(1))
                        .unique();
                return initHonorByHonorWall(query);
            }catch (Exception e){
                return null;
            }
        }
    }

    /**
     * 查询组勋章
     * @param groupId 勋章组id
     * @return 勋章集合
     */
    private List<Honor> showHonorByGroupId(long groupId) {
        synchronized (this) {
            List<Honor> query = mHonorDao.queryBuilder()
                    .where(HonorDao.Properties.GroupId.eq(groupId))
                    .list();
            // Display and number are reset on the returned objects only, not in the table.
            for (Honor honor : query) {
                honor.setDisplay(false);
                honor.setNum(0);
            }
            return query;
        }
    }
}
