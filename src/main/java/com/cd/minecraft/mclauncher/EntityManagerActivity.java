/*
 * Shows the entities of the open world (HomeActivity.level) as one row per entity type with its
 * count, and lets the user delete whole types or spawn new mobs. When a level exists, onCreate
 * calls onEntityDataLoad, which binds the adapter and starts LoadEntitiesTask on a background
 * thread. The task's result comes back on the UI thread through onEntitiesLoaded, which stores the
 * entities in the level and in entityList and rebuilds the rows through countEntities and
 * buildEntity. Deleting checked rows and adding mobs chosen in BrowseAnimalsActivity both change
 * the entities, recount them, and then call save, which writes every entity back to the world's
 * "db" folder on another thread.
 */
package com.cd.minecraft.mclauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.adapter.EntityAdapter;
import com.cd.minecraft.mclauncher.entity.AnimalEntityItem;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zhuoweizhang.pocketinveditor.EntityDataLoadListener;
import net.zhuoweizhang.pocketinveditor.EntityTypeLocalization;
import net.zhuoweizhang.pocketinveditor.LevelDataLoadListener;
import net.zhuoweizhang.pocketinveditor.entity.Animal;
import net.zhuoweizhang.pocketinveditor.entity.Cow;
import net.zhuoweizhang.pocketinveditor.entity.Entity;
import net.zhuoweizhang.pocketinveditor.entity.EntityType;
import net.zhuoweizhang.pocketinveditor.entity.LivingEntity;
import net.zhuoweizhang.pocketinveditor.entity.Sheep;
import net.zhuoweizhang.pocketinveditor.io.EntityDataConverter;
import net.zhuoweizhang.pocketinveditor.leveldb.LevelDBConverter;
import net.zhuoweizhang.pocketinveditor.tileentity.SignTileEntity;
import net.zhuoweizhang.pocketinveditor.tileentity.TileEntity;
import net.zhuoweizhang.pocketinveditor.util.Vector3f;

/**
 * Acts as its own list click listener and as the entity-load listener that LoadEntitiesTask
 * reports to.
 */
public class EntityManagerActivity extends ActionBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LevelDataLoadListener,
        EntityDataLoadListener {
    public static final int DIALOG_CLEAR_INVENTORY = 2;
    public static final int DIALOG_SLOT_OPTIONS = 805;
    public static final int EDIT_SLOT_REQUEST = 12;
    /**
     * Request code for BrowseAnimalsActivity. onActivityResult matches it, and onEntitiesLoaded
     * reuses it to replay a deferred result.
     */
    public static final int ADD_SLOT_REQUEST = 10;
    public static final int BREED_TICKS = 9999;
    public static final int BABY_GROWTH_TICKS = -24000;

    /**
     * Position of the last long-pressed row; it stays -1 until the first long press.
     */
    private int currentlySelectedSlot = -1;
    private LinearLayout favorite_edit_panel;
    private ListView item_list;
    RelativeLayout mAdContainer;
    private EntityAdapter inventoryListAdapter;
    private LinearLayout favor_progressbar_layout;
    private LinearLayout favorite_empty_layout;
    private TextView favorite_select_btn;
    private TextView favorite_delete_btn;
    /**
     * One row per entity type, and the same list object the adapter shows. It is null until
     * onEntityDataLoad runs, which is why onActivityResult checks it.
     */
    private List<AnimalEntityItem> animalEntityItemList;
    /**
     * Entities read from the world. countEntities, removeEntity and removeEntities all work on
     * this list.
     */
    private List<Entity> entityList;
    /**
     * Type id of every entity, with repeats, so three cows give three ids. It is passed to
     * BrowseAnimalsActivity as the "entityType" extra.
     */
    private ArrayList<Integer> entityTypeList;
    private Activity mContext;
    // 存储从adddentity返回的intent
    protected Intent slotActivityResultIntent = null;
    // true once the world's entities are read; until then nothing is spawned or saved
    private boolean entitiesLoaded;
    /**
     * Scratch list of type ids for removeEntity. It is cleared before and after each use.
     */
    List<Integer> removedEntityIdList = new ArrayList<Integer>();
    private Object object = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_manager);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.title_activity_entity));
        item_list = (ListView) findViewById(R.id.item_list);
        item_list.setOnItemClickListener(this);
        item_list.setOnItemLongClickListener(this);
        favorite_edit_panel = (LinearLayout) findViewById(R.id.favorite_edit_panel);
        favor_progressbar_layout = (LinearLayout) findViewById(R.id.favor_progressbar_layout);
        favorite_empty_layout = (LinearLayout) findViewById(R.id.favorite_empty_layout);
        favorite_select_btn = (TextView) findViewById(R.id.favorite_select_btn);
        favorite_delete_btn = (TextView) findViewById(R.id.favorite_delete_btn);
        // The list stays hidden behind the progress indicator until onEntitiesLoaded decides
        // between rows and the empty view.
        favor_progressbar_layout.setVisibility(View.VISIBLE);
        item_list.setVisibility(View.GONE);
        mContext = this;
        entityTypeList = new ArrayList<>();
        entityList = new ArrayList<>();
        // With no level open, nothing is loaded: the adapter and row list stay null and the
        // progress indicator stays shown.
        if (HomeActivity.level != null) {
            onEntityDataLoad();
        }
        favorite_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Leaves multi-select mode without deleting anything.
                inventoryListAdapter.setShowCheckBox(false);
                inventoryListAdapter.notifyDataSetChanged();
                favorite_edit_panel.setVisibility(View.GONE);
            }
        });
        favorite_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                removeEntity();
            }
        });
    }

    /**
     * 删除实体
     */
    private void removeEntity() {
        // Each checked row stands for a whole type, so every entity of that type is dropped.
        // Example: rows Cow(3) and Pig(2) with Cow checked; COW's id is collected, all three cows
        // leave entityList, and the recount leaves one row, Pig(2).
        favor_progressbar_layout.setVisibility(View.VISIBLE);
        removedEntityIdList.clear();
        Iterator<AnimalEntityItem> slotIterator = animalEntityItemList.iterator();
        while (slotIterator.hasNext()) {
            AnimalEntityItem slot = slotIterator.next();
            if (slot.isCheck()) {
                slotIterator.remove();
                removedEntityIdList.add(slot.getEntityType().getId());
            }
        }
        // The second pass matches entities by type id against the ids gathered from the checked
        // rows.
        Iterator<Entity> entityIterator = entityList.iterator();
        while (entityIterator.hasNext()) {
            Entity entity = entityIterator.next();
            if (removedEntityIdList.contains(entity.getEntityTypeId())) {
                entityIterator.remove();
            }
        }
        removedEntityIdList.clear();
        // Hands the shortened list to the level, since save writes the level's entities.
        HomeActivity.level.setEntities(entityList);
        countEntities();
        // save runs asynchronously, so the indicator is hidden before the write ends and the
        // outcome appears later as a toast.
        save();
        favor_progressbar_layout.setVisibility(View.GONE);
        inventoryListAdapter.setShowCheckBox(false);
        inventoryListAdapter.notifyDataSetChanged();
        favorite_edit_panel.setVisibility(View.GONE);
        if (animalEntityItemList.size() > 0) {
            item_list.setVisibility(View.VISIBLE);
            favorite_empty_layout.setVisibility(View.GONE);
        } else {
            item_list.setVisibility(View.GONE);
            favorite_empty_layout.setVisibility(View.VISIBLE);
        }
        favor_progressbar_layout.setVisibility(View.GONE);
    }

    /**
     * Writes the level's current entity list into the world's "db" folder on a new thread so the
     * UI thread is not blocked. The success or failure toast is posted back with runOnUiThread.
     * Any exception becomes the savefailed toast instead of escaping the thread.
     */
    public void save() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    File dbFolder = new File(HomeActivity.level.getWorldMapFolder(), "db");
                    LevelDBConverter.writeAllEntities(HomeActivity.level.getEntities(), dbFolder);
                    if (mContext != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.saved, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mContext != null) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.savefailed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

            }
        }).start();
    }

    /**
     * Reads all entities and tile entities from the world's "db" folder off the UI thread and
     * hands the result to the listener on the activity's UI thread. HomeActivity.level must be
     * non-null when the task runs.
     */
    public static class LoadEntitiesTask implements Runnable {
        private final Activity activity;
        private final EntityDataLoadListener listener;

        public LoadEntitiesTask(Activity activity, EntityDataLoadListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public void run() {
            File dbFile = new File(HomeActivity.level.getWorldMapFolder(), "db");
            try {
                final EntityDataConverter.EntityData entityData = LevelDBConverter.readAllEntities(dbFile);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        listener.onEntitiesLoaded(entityData);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // On a read failure the listener gets null, so it shows the empty state
                        // instead of waiting, and saves nothing over the unread entities.
                        listener.onEntitiesLoaded(null);
                    }
                });

            }
        }
    }

    /**
     * Fills a 32 by 32 block square centred on the player with cows every 2 blocks at height 128,
     * each with health 128. Example: player x = 100 gives ix = 84, 86 … 114, which is 16 columns;
     * with 16 rows on z that makes 256 cows. The cows are added to the level's list before
     * countEntities recounts entityList.
     */
    public void apoCowlypse() {
        List<Entity> entities = HomeActivity.level.getEntities();
        Vector3f playerLoc = HomeActivity.level.getPlayer().getLocation();
        int startX = (int) playerLoc.getX() - 16;
        int endX = (int) playerLoc.getX() + 16;
        int startZ = (int) playerLoc.getZ() - 16;
        int endZ = (int) playerLoc.getZ() + 16;
        for (int ix = startX; ix < endX; ix += 2) {
            for (int iz = startZ; iz < endZ; iz += 2) {
                Cow cow = new Cow();
                cow.setLocation(new Vector3f(ix, 128, iz));
                cow.setEntityTypeId(EntityType.COW.getId());
                cow.setHealth((short) 128);
                entities.add(cow);

            }
        }
        countEntities();
    }

    /**
     * 计算实体个数
     */
    protected void countEntities() {
        // Tallies entityList by type in an EnumMap, so buildEntity produces rows in EntityType
        // declaration order. Example: [cow, pig, cow] gives COW=2 and PIG=1, and entityTypeList
        // becomes [cow id, pig id, cow id].
        EnumMap<EntityType, Integer> entityCounts = new EnumMap<>(EntityType.class);
        Iterator<Entity> entityIterator = entityList.iterator();
        entityTypeList.clear();
        while (entityIterator.hasNext()) {
            Entity e = entityIterator.next();
            EntityType ee = e.getEntityType();
            Integer count = entityCounts.get(ee);
            int newCount = 1;
            if (count != null)
                newCount += count.intValue();
            entityCounts.put(ee, newCount);
            entityTypeList.add(ee.getId());
        }
        buildEntity(entityCounts);
    }

    // entityCounts 为读取的实体
    private void buildEntity(Map<EntityType, Integer> entityCounts) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<EntityType, Integer>> iterator = entityCounts.entrySet().iterator();
        // The list is cleared and refilled rather than replaced, so the adapter that holds it
        // shows the new rows after notifyDataSetChanged.
        animalEntityItemList.clear();
        while (iterator.hasNext()) {
            Map.Entry<EntityType, Integer> entry = iterator.next();
            // Types with no localized name get the entity_unknown label.
            Integer locStringId = EntityTypeLocalization.namesMap.get(entry.getKey());
            if (locStringId == null)
                locStringId = new Integer(R.string.entity_unknown);
            AnimalEntityItem animalEntityItem = new AnimalEntityItem();
            animalEntityItem.setEntityType(entry.getKey());
            animalEntityItem.setName(mContext.getResources().getText(locStringId).toString());
            animalEntityItem.setCount(entry.getValue());
            animalEntityItemList.add(animalEntityItem);
        }
    }

    @Override
    public void onEntitiesLoaded(EntityDataConverter.EntityData data) {
        if (data != null) {
            HomeActivity.level.setEntities(data.entities);
            HomeActivity.level.setTileEntities(data.tileEntities);
            entityList = data.entities;
            // Set only here, on a successful read, so onActivityResult defers spawns until now.
            entitiesLoaded = true;
            countEntities();
            favor_progressbar_layout.setVisibility(View.GONE);
            inventoryListAdapter.setShowCheckBox(false);
            inventoryListAdapter.notifyDataSetChanged();
            favorite_edit_panel.setVisibility(View.GONE);
            item_list.setVisibility(View.VISIBLE);
            if (animalEntityItemList.size() > 0) {
                favorite_empty_layout.setVisibility(View.GONE);
            } else {
                favorite_empty_layout.setVisibility(View.VISIBLE);
            }
            // mobs chosen while the entities were loading are added now
            if (slotActivityResultIntent != null) {
                Intent chosen = slotActivityResultIntent;
                // Cleared before the replay. Because entitiesLoaded is now true, the replayed
                // result is applied instead of being stored again.
                slotActivityResultIntent = null;
                onActivityResult(ADD_SLOT_REQUEST, RESULT_OK, chosen);
            }
        } else {
            // On failure entitiesLoaded stays false, so later add results stay pending instead of
            // being written.
            favor_progressbar_layout.setVisibility(View.GONE);
            favorite_empty_layout.setVisibility(View.VISIBLE);
            item_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLevelDataLoad() {
        // This activity is both the Activity used for runOnUiThread and the listener that receives
        // the result.
        new Thread(new LoadEntitiesTask(this, this)).start();
    }

    /**
     * Walks backwards so that removing index i never shifts an element not yet visited; paintings
     * are kept. Example: [cow, painting, pig] removes pig at i=2, keeps the painting, removes cow
     * at i=0, and returns 2.
     */
    public int removeAllEntities() {
        List<Entity> entities = HomeActivity.level.getEntities();
        int entitiesRemoved = 0;
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).getEntityType() != EntityType.PAINTING) {
                entities.remove(i);
                entitiesRemoved++;
            }
        }
        return entitiesRemoved;
    }

    /**
     * Same backwards walk as removeAllEntities, applied to entityList and matching on type id.
     */
    public int removeEntities(int typeId) {
        int entitiesRemoved = 0;
        for (int i = entityList.size() - 1; i >= 0; i--) {
            if (entityList.get(i).getEntityType().getId() == typeId) {
                entityList.remove(i);
                entitiesRemoved++;
            }
        }
        return entitiesRemoved;
    }

    /**
     * Sets the death time on every entity of the given type. The cast requires that type's
     * entities to be LivingEntity, or it throws ClassCastException.
     */
    public void cowTipping(EntityType type, short deathTime) {
        List<Entity> entities = HomeActivity.level.getEntities();
        Iterator<Entity> entityIterator = entities.iterator();
        while (entityIterator.hasNext()) {
            Entity entity = entityIterator.next();
            if (entity.getEntityType() == type) {
                LivingEntity livingEntity = (LivingEntity) entity;
                livingEntity.setDeathTime(deathTime);
            }
        }
    }

    /**
     * Selects by instanceof, so non-sheep entities are skipped without a cast.
     */
    public void dyeAllSheep(byte color) {
        List<Entity> entities = HomeActivity.level.getEntities();
        Iterator<Entity> entityIterator = entities.iterator();
        while (entityIterator.hasNext()) {
            Entity entity = entityIterator.next();
            if (entity instanceof Sheep) {
                Sheep sheep = (Sheep) entity;
                sheep.setColor(color);
            }
        }
    }

    /**
     * 重写返回键，多选模式下先退出多选
     */
    @Override
    public void onBackPressed() {
        // The adapter is null when no level was open, hence the null check before reading its
        // mode.
        if (inventoryListAdapter != null && inventoryListAdapter.getShowCheckBox()) {
            inventoryListAdapter.setShowCheckBox(false);
            inventoryListAdapter.notifyDataSetChanged();
            favorite_edit_panel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 初始化列表并加载实体
     */
    public void onEntityDataLoad() {
        // The adapter is bound to the same list object that buildEntity later fills. It must exist
        // before onEntitiesLoaded runs, because that method uses it directly.
        animalEntityItemList = new ArrayList<AnimalEntityItem>();
        inventoryListAdapter = new EntityAdapter(this, animalEntityItemList);
        item_list.setAdapter(inventoryListAdapter);
        favor_progressbar_layout.setVisibility(View.VISIBLE);
        onLevelDataLoad();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Clicks toggle a row's check only in multi-select mode; otherwise they are ignored.
        if (inventoryListAdapter.getShowCheckBox()) {
            animalEntityItemList.get(arg2).setCheck(!animalEntityItemList.get(arg2).isCheck());
            inventoryListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // A long press enters multi-select mode but does not check the pressed row.
        currentlySelectedSlot = arg2;
        inventoryListAdapter.setShowCheckBox(true);
        inventoryListAdapter.notifyDataSetChanged();
        favorite_edit_panel.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_SLOT_REQUEST && resultCode == RESULT_OK) {
            // If the level or its entities are not loaded yet, the result is kept in
            // slotActivityResultIntent and nothing is spawned until they are.
            if (HomeActivity.level == null || animalEntityItemList == null || !entitiesLoaded) {
                slotActivityResultIntent = data;
                return;
            }
            @SuppressWarnings("unchecked")
            ArrayList<String> checkAnimalId = (ArrayList<String>) data.getSerializableExtra("newItem");
            if (checkAnimalId == null || checkAnimalId.isEmpty()) {
                CommonHelper.display(mContext, R.string.failed_add_item);
                return;
            }
            try {
                Vector3f playerLoc = HomeActivity.level.getPlayer().getLocation();
                for (EntityType entityType : HomeActivity.mobTypes){
                    if(checkAnimalId.contains(String.valueOf(entityType.getId()))){
                        // A failure spawning one type is swallowed, so the other chosen types
                        // still spawn.
                        try{
                            spawnMobs(entityType, playerLoc, 10);
                        }catch (Exception e){
                        }
                    }
                }
                // Recounts before saving so the rows match what is written.
                countEntities();
                save();
                favor_progressbar_layout.setVisibility(View.GONE);
                inventoryListAdapter.setShowCheckBox(false);
                inventoryListAdapter.notifyDataSetChanged();
                favorite_edit_panel.setVisibility(View.GONE);
                if (animalEntityItemList.size() > 0) {
                    favorite_empty_layout.setVisibility(View.GONE);
                    item_list.setVisibility(View.VISIBLE);
                } else {
                    favorite_empty_layout.setVisibility(View.VISIBLE);
                    item_list.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Creates amt entities through the type's no-argument constructor and places each at loc;
     * living ones start at full health. If an instantiation throws, the entities already added
     * stay in the list.
     */
    public void spawnMobs(EntityType entityType, Vector3f loc, int amt) throws Exception {
        List<Entity> entities = HomeActivity.level.getEntities();
        for (int i = 0; i < amt; i++) {
            Entity entity = entityType.getEntityClass().newInstance();
            entity.setEntityTypeId(entityType.getId());
            entity.setLocation(loc);
            if (entity instanceof LivingEntity) {
                LivingEntity le = (LivingEntity) entity;
                le.setHealth((short) le.getMaxHealth());
            }
            entities.add(entity);
        }
    }

    // set the age of a specific kind of animal
    public void setAllAnimalsAge(EntityType type, int age) {
        // Every entity of the given type is cast to Animal, so the type must be an Animal subtype.
        List<Entity> entities = HomeActivity.level.getEntities();
        for (Entity e : entities) {
            if (e.getEntityType() == type) {
                Animal animal = (Animal) e;
                animal.setAge(age);
            }
        }
    }

    /**
     * A null fromType replaces every entity. The new entity copies only the old one's position,
     * ground state, velocity, pitch, yaw and fall distance; other fields keep their defaults. It
     * is set at the same index, so the list size is unchanged. If instantiation fails, that entity
     * is left as it was.
     */
    public void replaceEntities(EntityType fromType, EntityType toType) {
        List<Entity> entities = HomeActivity.level.getEntities();
        Class<? extends Entity> eclass = toType.getEntityClass();
        int toTypeId = toType.getId();
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            if (fromType == null || e.getEntityType() == fromType) {
                Entity newE;
                try {
                    newE = eclass.newInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }
                newE.setEntityTypeId(toTypeId);
                newE.setLocation(e.getLocation());
                newE.setOnGround(e.isOnGround());
                newE.setVelocity(e.getVelocity());
                newE.setPitch(e.getPitch());
                newE.setYaw(e.getYaw());
                newE.setFallDistance(e.getFallDistance());
                entities.set(i, newE);
            }
        }

    }

    public void setAllBreeding(EntityType type, int time) {
        List<Entity> entities = HomeActivity.level.getEntities();
        for (Entity e : entities) {
            if (e.getEntityType() == type) {
            }
        }
    }

    // Walks the signs: line 2 marks an already handled sign,
    // line 1 is read as a number
    public void spawnOnSigns() {
        List<Entity> entities = HomeActivity.level.getEntities();
        List<TileEntity> tileEntities = HomeActivity.level.getTileEntities();
        String spawnedText = "Spawned!";
        for (TileEntity te : tileEntities) {
            if (!(te instanceof SignTileEntity))
                continue;
            SignTileEntity ste = (SignTileEntity) te;
            if (ste.getLine(2).equals(spawnedText))
                continue; // do not spawn again
            try {
                int count = Integer.parseInt(ste.getLine(1));

            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bag_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete enters multi-select mode only when rows exist. Add opens BrowseAnimalsActivity
        // with the current type ids, and its result comes back through onActivityResult under
        // ADD_SLOT_REQUEST.
        boolean showItem = true;
        switch (item.getItemId()) {
            case R.id.fav_context_action_delete: {
                if (animalEntityItemList != null && animalEntityItemList.size() > 0) {
                    inventoryListAdapter.setShowCheckBox(true);
                    inventoryListAdapter.notifyDataSetChanged();
                    favorite_edit_panel.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.fav_context_action_add: {
                Intent intent = new Intent(mContext, BrowseAnimalsActivity.class);
                if (entityTypeList != null) {
                    intent.putExtra("entityType", entityTypeList);
                }
                mContext.startActivityForResult(intent, ADD_SLOT_REQUEST);
                MobclickAgent.onEvent(mContext, "animal_add");
            }
            break;
            case android.R.id.home:
                this.finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return showItem;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end and pause calls pair with the page-start and resume calls in onResume.
        MobclickAgent.onPageEnd("EntityManagerActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EntityManagerActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }
}
