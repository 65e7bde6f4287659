package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.EntityManagerActivity;
import com.cd.minecraft.mclauncher.LauncherSettingActivity;
import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.ShareMapManagerActivity;
import com.cd.minecraft.mclauncher.ShareServerActivity;
import com.cd.minecraft.mclauncher.adapter.HomeActionAdapter;
import com.cd.minecraft.mclauncher.adapter.HomeWorldItemLoader;
import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.entity.HomeAction;
import com.cd.minecraft.mclauncher.entity.Options;
import com.cd.minecraft.mclauncher.entity.WorldListItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.task.IFragmentDeAttachListener;
import com.cd.minecraft.mclauncher.task.IMapChangeListener;
import com.cd.minecraft.mclauncher.task.ISaveMapListener;
import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.cd.minecraft.mclauncher.utils.GameUtils;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.view.MyGridView;
import com.cloudatlasoft.mcpelauncher.LauncherAppActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import com.dramevo.minecraft.mceditor.Level;
import net.zhuoweizhang.pocketinveditor.entity.PlayerAbilities;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import net.zhuoweizhang.pocketinveditor.util.Vector3f;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class HomeFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<WorldListItem>>, View.OnClickListener, IMapChangeListener, ISaveMapListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static Object loadLock = new Object();
    public static final int DAY_LENGTH = (20 * 60 * 16);
    private OnFragmentInteractionListener mListener;
    private HomeFragment me;
    private MyGridView actionScrollView;

    private FrameLayout gllery_container;
    private ProgressBar recommend_loading;
    private RelativeLayout recommend_empty_view;
    private TextView recommend_no_data;
    private ProgressBar for_you_loading;
    private RelativeLayout empty_view_for_you;
    private TextView no_data_text_for_you;

    private String mParam1;
    private String mParam2;
    private Activity mContext;
    private LinearLayout recommend_container;
    private FrameLayout btn_start_mc;

    private LocalBroadcastManager mLocalBroadcastManager;

    BroadcastReceiver mReceiver;
    private DisplayImageOptions options;
    private TextView mapName;
    private Button btnChangeMap;
    private ImageView btn_game_mode;
    private ImageView btn_game_time;
    private LinearLayout bg_top_text;
    private ImageView imageView;
    private Thread worldLoadingThread;
    /**
     * world index
     */
    private int worldIndex = 0;
    private ArrayList<String> mapNameList;
    private List<WorldListItem> topData;
    /**
     * Creates the fragment carrying the given parameters as arguments.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new fragment with the parameters set as arguments.
     */
    public static Fragment newInstance(String param1, String param2) {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    HomeActionAdapter homeActionAdapter;
    List<HomeAction> mActionData = new ArrayList<>();
    private void initActionData(){
        mActionData.add( new HomeAction(1, R.string.action_share_map, R.drawable.tools_action_gree_bg, R.drawable.management_share_map));
        mActionData.add( new HomeAction(2, R.string.action_host_server, R.drawable.tools_action_orange_bg, R.drawable.manager_multiplayer));
        mActionData.add( new HomeAction(3, R.string.action_setting, R.drawable.tools_action_blue_bg, R.drawable.mgr_settings_entry_normal));
        mActionData.add( new HomeAction(4, R.string.entities_edit, R.drawable.tools_action_red_bg, R.drawable.manager_entity));
        mActionData.add( new HomeAction(5, R.string.entities_spawn_mobs, R.drawable.tools_action_anim_bg, R.drawable.manager_anima));
        mActionData.add( new HomeAction(6, R.string.world_info_player_location, R.drawable.tools_action_location_bg, R.drawable.manager_location));
        mActionData.add( new HomeAction(7, R.string.world_info_invulnerable, R.drawable.tools_action_bg, R.drawable.manager_invulnerable));
        mActionData.add( new HomeAction(8, R.string.world_info_may_fly, R.drawable.tools_action_bg, R.drawable.manager_fly));
        mActionData.add( new HomeAction(9, R.string.world_info_third_persion_view, R.drawable.tools_action_bg, R.drawable.manger_third_person));
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        initActionData();
        mContext = getActivity();
        me = this;
        actionScrollView = (MyGridView) getView().findViewById(R.id.item_list);
        homeActionAdapter = new HomeActionAdapter(mContext, mActionData);
        actionScrollView.setAdapter(homeActionAdapter);
        actionScrollView.setOnItemClickListener(onItemClickListener);

        gllery_container = (FrameLayout) getView().findViewById(R.id.gllery_container);
        recommend_loading = (ProgressBar) getView().findViewById(R.id.recommend_loading);
        recommend_no_data = (TextView) getView().findViewById(R.id.recommend_no_data);
        recommend_empty_view = (RelativeLayout) getView().findViewById(R.id.recommend_empty_view);

        recommend_container = (LinearLayout) getView().findViewById(R.id.recommend_container);

        btn_start_mc = (FrameLayout) getView().findViewById(R.id.btn_start_mc);


        no_data_text_for_you = (TextView) getView().findViewById(R.id.no_data_text_for_you);
        for_you_loading = (ProgressBar) getView().findViewById(R.id.for_you_loading);
        empty_view_for_you = (RelativeLayout) getView().findViewById(R.id.empty_view_for_you);

        gllery_container.setVisibility(View.GONE);
        recommend_loading.setVisibility(View.VISIBLE);
        topData = new ArrayList<>();
        mapNameList = new ArrayList<>();
        imageView = (ImageView) getView().findViewById(R.id.imageView);
        btnChangeMap = (Button)getView().findViewById(R.id.btn_change_map);
        btn_game_mode = (ImageView)getView().findViewById(R.id.btn_game_mode);
        btn_game_time = (ImageView)getView().findViewById(R.id.btn_game_time);
        mapName = (TextView) getView().findViewById(R.id.map_name);
        bg_top_text = (LinearLayout) getView().findViewById(R.id.bg_top_text);
        // get the support library local broadcast manager
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WORLD");
        filter.addAction("ACTION_CHANGE_WORLD_NAME");
        filter.addAction("ACTION_WORLD_RELOAD");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("ACTION_WORLD")) {
                    worldIndex = intent.getIntExtra("position", 0);
                    reLoadWorldInfo();
                } else if(intent.getAction().equals("ACTION_WORLD_RELOAD")) {
                    getLoaderManager().restartLoader(0, null, me);
                };

            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        getLoaderManager().initLoader(0, null, this);

        btn_start_mc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")){
                    Intent it = new Intent(mContext, LauncherAppActivity.class);
                    startActivityForResult(it, 0);
                } else {
                    CommonHelper.notMcPE(mContext);
                }

                MobclickAgent.onEvent(mContext, "start_mc_home");
            }
        });

        btn_game_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeActivity.level == null){
                    CommonHelper.display(mContext, R.string.no_found_map_title);
                } else {
                    if (HomeActivity.level.getGameType() == 1){
                        HomeActivity.level.setGameType(0);
                        btn_game_mode.setBackgroundResource(R.drawable.shencun_btn);
                        Level.save(mContext, HomeActivity.level);
                    } else {
                        HomeActivity.level.setGameType(1);
                        btn_game_mode.setBackgroundResource(R.drawable.chuangzao_btn);
                        Level.save(mContext, HomeActivity.level);
                    }
                    MobclickAgent.onEvent(mContext, "change_game_mode");
                }
            }
        });

        btn_game_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeActivity.level == null){
                    CommonHelper.display(mContext, R.string.no_found_map_title);
                } else {
                    if (HomeActivity.level.getTime() < HomeActivity.level.getTime()/DAY_LENGTH*DAY_LENGTH+DAY_LENGTH/2){
                        setTimeToNight();
                        view.setBackgroundResource(R.drawable.wanshang_btn);
                    }else {
                        setTimeToMorning();
                        view.setBackgroundResource(R.drawable.baitian_btn);
                    }
                    MobclickAgent.onEvent(mContext, "change_game_time");
                }
            }
        });

        btnChangeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mapNameList.size() == 0) {
                    CommonHelper.display(mContext, R.string.no_found_map_title);
                } else {

                    MobclickAgent.onEvent(mContext, "switch_map");
                    WorldDialogFragment alertDialogFragment = WorldDialogFragment.newInstance(mapNameList, me);
                    alertDialogFragment.show(me.getFragmentManager(), null);
                }
            }
        });

        final Button btnChangeMapName = (Button)getView().findViewById(R.id.btn_change_map_name);
        btnChangeMapName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeActivity.level == null){
                    CommonHelper.display(mContext, R.string.no_found_map_title);
                } else {
                    ChangeMapNameDialogFragment dialog = ChangeMapNameDialogFragment.newInstance(20, 8, true, false, true, false, new IFragmentDeAttachListener() {
                        @Override
                        public void fragmentDettache() {
                            String oldMapName = mapName.getText().toString();
                            mapName.setText(HomeActivity.level.getWorldName());

                            int index = mapNameList.indexOf(oldMapName);
                            if (index >= 0){
                                mapNameList.set(index, HomeActivity.level.getWorldName());
                            }
                        }
                    });
                    dialog.show(getFragmentManager(), "blur_sample");
                    MobclickAgent.onEvent(mContext, "change_map_name");
                }
            }
        });

    }

    private void setTimeToMorning(){
        HomeActivity.level.setTime(HomeActivity.level.getTime()/DAY_LENGTH*DAY_LENGTH + DAY_LENGTH/4);
        Level.save(mContext, HomeActivity.level);
    }

    private void setTimeToNight(){
        HomeActivity.level.setTime(HomeActivity.level.getTime()/DAY_LENGTH*DAY_LENGTH + DAY_LENGTH/2);
        Level.save(mContext, HomeActivity.level);
    }

    @Override
    public void onClick(View v) {

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (HomeActivity.level == null){
                CommonHelper.display(mContext, R.string.no_found_map_title);
            } else {
                Level level = HomeActivity.level;
                switch (position + 1) {
                    case 1:
                        Intent intentMap = new Intent(HomeFragment.this.getActivity(), ShareMapManagerActivity.class);
                        intentMap.putExtra("category", "minecraftWorlds");
                        intentMap.putExtra("title", mContext.getString(R.string.action_share_map));
                        startActivityForResult(intentMap, 0);
                        break;
                    case 2:
                        Intent intentShare = new Intent(mContext, ShareServerActivity.class);
                        intentShare.putExtra("world", level.getWorldMapFolder());
                        startActivityForResult(intentShare, 0);
                        MobclickAgent.onEvent(mContext, "shareserver");
                        break;
                    case 3:
                        Intent intentLauncher = new Intent(mContext, LauncherSettingActivity.class);
                        intentLauncher.putExtra("world", level.getWorldMapFolder());
                        startActivityForResult(intentLauncher, 0);
                        MobclickAgent.onEvent(mContext, "launchersetting");
                        break;
                    case 4:
                        Intent intentBagManager = new Intent(mContext, EntityManagerActivity.class);
                        intentBagManager.putExtra("world", level.getWorldMapFolder());
                        startActivityForResult(intentBagManager, 0);
                        MobclickAgent.onEvent(mContext, "bagmanager");
                        break;
                    case 5:
                        Intent intent = new Intent(mContext, EntityManagerActivity.class);
                        intent.putExtra("world", level.getWorldMapFolder());
                        startActivityForResult(intent, 0);
                        MobclickAgent.onEvent(mContext, "animalmanager");
                        break;
                    case 6:
                        LocationDialogFragment dialog = LocationDialogFragment.newInstance(20, 8, true, false, true, false);
                        dialog.show(getFragmentManager(), "blur_sample");
                        MobclickAgent.onEvent(mContext, "locationmanager");
                        break;
                    case 7:
                        MobclickAgent.onEvent(mContext, "invulnerable");
                        if (level.getPlayer() != null) {
                            PlayerAbilities abili = level.getPlayer().getAbilities();
                            abili.invulnerable = !abili.invulnerable;
                            Level.save(mContext, level);

                            if (abili.invulnerable) {
                                mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_gree_bg);
                            } else {
                                mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_bg);
                            }
                        }
                        homeActionAdapter.notifyDataSetChanged();
                        break;
                    case 8:
                        if (level.getPlayer() != null) {
                            MobclickAgent.onEvent(mContext, "mayFly");
                            PlayerAbilities ability = level.getPlayer().getAbilities();
                            ability.mayFly = !ability.mayFly;
                            Level.save(mContext, level);
                            if (ability.mayFly) {
                                mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_gree_bg);
                            } else {
                                mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_bg);
                            }
                        }
                        homeActionAdapter.notifyDataSetChanged();
                        break;
                    case 9:
                        MobclickAgent.onEvent(mContext, "thirdperson");
                        Options option = GameUtils.getInstance().getOptions();
                        if (option.getGame_thirdperson() == 0) {
                            option.setGame_thirdperson(1);
                            GameUtils.getInstance().writeOption(option);
                            mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_gree_bg);
                        } else {
                            option.setGame_thirdperson(0);
                            GameUtils.getInstance().writeOption(option);
                            mActionData.get(position).setActionBgDrawable(R.drawable.tools_action_bg);
                        }
                        homeActionAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }


    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            worldIndex = i;

            reLoadWorldInfo();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void warpPlayerToSpawn(){
        Level level = HomeActivity.level;
        if (level.getPlayer() != null) {
            Vector3f loc = level.getPlayer().getLocation();
            loc.setX(level.getSpawnX());
            loc.setY(level.getSpawnY());
            loc.setZ(level.getSpawnZ());
            Level.save(getActivity(), level);
            CommonHelper.display(getActivity(), R.string.map_return_spwan);
        } else {
            CommonHelper.display(getActivity(), R.string.map_return_spwan);
        }
    }

    private void levelLoaded(Level level){
        HomeActivity.level = level;
        recommend_empty_view.setVisibility(View.GONE);
        recommend_loading.setVisibility(View.GONE);

        if (level.getPlayer() != null) {
            PlayerAbilities ability = level.getPlayer().getAbilities();

            if (ability.mayFly) {
                mActionData.get(7).setActionBgDrawable(R.drawable.tools_action_gree_bg);
            } else {
                mActionData.get(7).setActionBgDrawable(R.drawable.tools_action_bg);
            }

            if (ability.invulnerable) {
                mActionData.get(6).setActionBgDrawable(R.drawable.tools_action_gree_bg);
            } else {
                mActionData.get(6).setActionBgDrawable(R.drawable.tools_action_bg);
            }

            try {
                Options option = GameUtils.getInstance().getOptions();
                if (option != null && option.getGame_thirdperson() > 0) {
                    mActionData.get(8).setActionBgDrawable(R.drawable.tools_action_gree_bg);
                } else {
                    mActionData.get(8).setActionBgDrawable(R.drawable.tools_action_bg);
                }
            }catch (Exception e){

            }
        } else {
            mActionData.get(8).setActionBgDrawable(R.drawable.tools_action_bg);
            mActionData.get(6).setActionBgDrawable(R.drawable.tools_action_bg);
            mActionData.get(7).setActionBgDrawable(R.drawable.tools_action_bg);
        }
        homeActionAdapter.notifyDataSetChanged();

        if (level.getGameType() == 1){
            btn_game_mode.setBackgroundResource(R.drawable.chuangzao_btn);
        }else {
            btn_game_mode.setBackgroundResource(R.drawable.shencun_btn);
        }

        if (level.getTime() < level.getTime()/DAY_LENGTH*DAY_LENGTH+DAY_LENGTH/2){
            btn_game_time.setBackgroundResource(R.drawable.baitian_btn);
        }else {
            btn_game_time.setBackgroundResource(R.drawable.wanshang_btn);
        }

        mapName.setText(level.getLevelName());

        List<DownloadMaps> items = ProviderUtils.getInstance(mContext.getApplication()).showMapItemByName(level.getWorldName());
        String url = "";
        if (items != null && items.size() > 0){
            url = items.get(0).getIconUrl();
        } else {
            Random random = new Random();
            url = "assets://ad/good_morning_world"+(random.nextInt(22)+1)+".jpg";
        }
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Get/Save Map Change
     */
    @Override
    public void saveDone() {
    }

    @Override
    public void saveFailed() {
    }

    private void reLoadWorldInfo(){
        if (topData.size() > 0){
            Thread worldLoading = new Thread(new LevelLoadTask());
            worldLoading.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainFragmentScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainFragmentScreen");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the world broadcast receiver.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumb) // resource or drawable
                .showImageForEmptyUri(R.drawable.placeholder_image)
                .showImageOnFail(R.drawable.placeholder_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_hm_main, container, false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Loader<List<WorldListItem>> onCreateLoader(int id, Bundle args) {
        return new HomeWorldItemLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<WorldListItem>> listLoader, List<WorldListItem> homeCategories) {
        if (homeCategories != null && homeCategories.size() > 0) {
            bindDataToUI(homeCategories);
        } else {
            recommend_loading.setVisibility(View.GONE);
            recommend_no_data.setVisibility(View.GONE);
            mapName.setText(mContext.getString(R.string.no_found_map_title));
            String url = "assets://ad/good_morning_world11.jpg";
            ImageLoader.getInstance().displayImage(url, imageView, options);
            gllery_container.setVisibility(View.VISIBLE);
            recommend_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<WorldListItem>> listLoader) {
    }

    public void postData(List<WorldListItem> homeCategories) {
        if (homeCategories != null && homeCategories.size() > 0) {
            bindDataToUI(homeCategories);
        } else {
            recommend_container.setVisibility(View.VISIBLE);
            gllery_container.setVisibility(View.VISIBLE);
            recommend_loading.setVisibility(View.GONE);
            recommend_empty_view.setVisibility(View.GONE);
        }
    }


    private void bindDataToUI(List<WorldListItem> homeCategories) {

        recommend_container.setVisibility(View.VISIBLE);
        gllery_container.setVisibility(View.VISIBLE);
        recommend_loading.setVisibility(View.GONE);
        recommend_empty_view.setVisibility(View.GONE);
        topData.clear();
        topData.addAll(homeCategories);
        mapNameList.clear();
        // Orders worlds by the last modification of their "db" folder, or of "level.dat" if there is none
        Comparator<Object> comp = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                File wm1File = new File(((WorldListItem) o1).folder, "db");
                if (!wm1File.exists()){
                    wm1File = new File(((WorldListItem) o1).folder, "level.dat");
                }
                File wm2File = new File(((WorldListItem) o2).folder, "db");
                if (!wm2File.exists()){
                    wm2File = new File(((WorldListItem) o2).folder, "level.dat");
                }
                long value = wm1File.lastModified() - wm2File.lastModified();
                return value > 0 ? 1 : (value < 0 ? -1 : 0);
            }
        };

        Collections.sort(topData, comp);

        for (WorldListItem worldListItem : topData){
            mapNameList.add(worldListItem.folder.getName());
        }

        reLoadWorldInfo();
    }

    @Override
    public void OnChangeMapListener(int position) {
        Intent intent = new Intent("ACTION_WORLD");
        intent.putExtra("position", position);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    private class LevelLoadTask implements Runnable {

        @Override
        public void run() {
            try {
                System.out.println("Loading level data from EditorActivity");

                WorldListItem worldListItem = topData.get(worldIndex);
                final Level level = LevelDataConverter.read(new File(worldListItem.folder, "level.dat"));
                level.setWorldMapFolder(worldListItem.folder.getPath());
                level.setWorldName(worldListItem.folder.getName());
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        levelLoaded(level);
                    }
                });

            } catch (final Exception e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recommend_empty_view.setVisibility(View.GONE);
                        recommend_loading.setVisibility(View.GONE);
                        System.err.println("Failed to load");
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}
