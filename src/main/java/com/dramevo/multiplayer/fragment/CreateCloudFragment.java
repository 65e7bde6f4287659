/*
 * Runs a screen that either creates a new cloud or edits an existing one, collecting a name, an
 * invite code, an introduction, a type, a map, a duration, a player limit and a cover, then
 * sending them through CloudApi. The arguments read in onCreate choose create or edit mode.
 * initData wires the clicks and adapters and starts two background loads: the create config,
 * delivered to postData, and the user's cloud maps, delivered to loadCloudMaps' callback. These
 * can arrive in either order. Each pick in the bottom-sheet selector writes a field, and initView
 * then refreshes the labels. The chosen cover travels through the "cloudCoverUrl" preference key,
 * which is reset here, set in edit mode, cleared when the type changes, and read at submit time.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.CloudResourceActivity;
import com.dramevo.multiplayer.adapter.CloudTypeAdapter;
import com.dramevo.multiplayer.adapter.CloudCoverAdapter;
import com.dramevo.multiplayer.adapter.CreateInfoAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.CreateInfo;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadCloudMap;
import com.dramevo.multiplayer.data.parse.CreateConfig;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudApi;
import com.dramevo.multiplayer.webapi.ConfigApi;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
    云创建页
 */
public class CreateCloudFragment extends BaseFragment implements View.OnClickListener, DataCallback<CreateConfig> {

    /**
     * Mode flags passed to newInstance. onClick and initView test only for CREATE, so any other
     * value behaves as edit mode there.
     */
    public static final int OPERATION_TYPE_CREATE = 0;//添加云类型
    public static final int OPERATION_TYPE_UPDATE = 1;//修改云类型

    private static final String ARG_OPERATION_TYPE = "param1";
    private static final String ARG_MAP_ID = "param2";
    private static final String ARG_CLOUD = "param3";

    private static final String TAG = CreateCloudFragment.class.getSimpleName();
    /**
     * Selector kinds passed to showSelector; the time, player and map kinds are also handed to
     * their CreateInfoAdapter instances.
     */
    public static final int CREATE_CLOUD_TYPE_CLOUD_TIME = 0;//云时间类型
    public static final int CREATE_CLOUD_TYPE_PLAYER = 1;//人数类型
    public static final int CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME = 2;//续费时间类型
    public static final int CREATE_CLOUD_TYPE_CLOUD_TYPE = 3;//云类型
    public static final int CREATE_CLOUD_TYPE_CLOUD_MAP = 4;//云地图类型
    private TextView msgText;//提示信息
    private EditText nameEdit;//云名称
    private EditText codeEdit;//邀请码
    private EditText introduceEdit;//云介绍
    private RelativeLayout coverLayout;//封面布局
    private LinearLayout mapLayout;//地图布局
    private LinearLayout typeLayout;//云类型布局
    private LinearLayout timeLayout;//时间布局
    private LinearLayout maxPlayerLayout;//最大玩家数布局
    private LinearLayout renewalTimeLayout;//续费时间布局
    private LinearLayout whatCloudLayout;//什么是云布局
    private LinearLayout inviteCodeLayout;//邀请码布局
    private MyGridView coverGrid;//封面组

    private TextView mapText;//地图
    private TextView cloudTypeText;//云类型
    private TextView cloudTimeText;//云时间
    private TextView maxPlayerText;//最大玩家数
    private TextView renewalTimeText;//续费时间

    private Button sureButton;//确定选择

    /**
     * Defaults shown and sent until the user picks otherwise, so an untouched create request asks
     * for 7 days and 10 players.
     */
    private int cloudDays = 7;//创建云时间
    private int renewalDays = 7;//续费云时间
    private int maxPlayers = 10;//最大玩家数
    private String gameName = "";//云名称
    private CreateConfig config;//创建配置

    //逻辑变量
    private int operationType;//操作类型，0:创建，1:编辑
    /**
     * 0 means no type chosen yet; the type selector stores list position + 1, and refreshCoverList
     * ignores 0.
     */
    private int cloudType = 0;//云类型
    private long mapId = 0l;//地图id
    /**
     * Set once in onCreate from the argument map id; picking a map later does not change it, so it
     * only reflects how the screen was opened.
     */
    private boolean isMapBound;//是否绑定了地图

    /**
     * Backs cloudTypeAdapter; the row at index i stands for cloud type i + 1.
     */
    private List<String> typeNames = new ArrayList<>();//类型名称
    private List<String> coverUrls = new ArrayList<>();//封面列表

    /**
     * The same list instances are handed to the adapters, so postData refills them in place rather
     * than replacing them.
     */
    private List<CreateInfo> durationList = new ArrayList<>();//时间列表
    private CreateInfoAdapter durationAdapter;//时间适配器
    private List<CreateInfo> playerNumList = new ArrayList<>();//人数列表
    private CreateInfoAdapter playerNumAdapter;//人数适配器

    private List<CreateInfo> mapList = new ArrayList<>();//地图列表
    private CreateInfoAdapter cloudMapAdapter;//云地图适配器

    private Cloud cloud;//云信息
    private Dialog dialog;//对话框
    private CloudCoverAdapter coverAdapter;//封面适配器
    private CloudTypeAdapter cloudTypeAdapter;//云类型数据
    //终拟逻辑变量

    /**
     * 创建实例对象
     * @param operationType 操作类型，0:创建，1:编辑
     * @param mapId 地图id
     * @param cloud 云信息
     */
    public static CreateCloudFragment newInstance(int operationType, long mapId, Cloud cloud) {
        // Arguments go in a Bundle so they survive fragment recreation; cloud must be non-null in
        // edit mode, because initData and updateCloud read it directly.
        CreateCloudFragment fragment = new CreateCloudFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_OPERATION_TYPE, operationType);
        args.putLong(ARG_MAP_ID, mapId);
        args.putSerializable(ARG_CLOUD, cloud);
        fragment.setArguments(args);
        return fragment;
    }

    public CreateCloudFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            operationType = getArguments().getInt(ARG_OPERATION_TYPE);
            mapId = getArguments().getLong(ARG_MAP_ID);
            cloud = (Cloud) getArguments().getSerializable(ARG_CLOUD);
            // A non-zero map id means the screen was opened with a map already chosen, which
            // decides the navigation after a successful create.
            isMapBound = mapId != 0;
        }
        // Replaces the empty initial list with GameType's names before the adapter is built in
        // initData.
        typeNames = GameType.TypeToList();
        // Clears the shared cover key so a cover left over from an earlier visit is not submitted;
        // edit mode sets it again in initData.
        PreferenceHelper.getInstance().putString("cloudCoverUrl", "");
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_create_cloud);

        msgText = (TextView) getViewById(R.id.tvMsg);
        mapText = (TextView) getViewById(R.id.tvCloudMap);
        cloudTypeText = (TextView) getViewById(R.id.tvCloudType);
        cloudTimeText = (TextView) getViewById(R.id.tvCloudTime);
        maxPlayerText = (TextView) getViewById(R.id.tvCloudMaxPlayer);
        renewalTimeText = (TextView) getViewById(R.id.tvCloudRenewalTime);

        introduceEdit = (EditText) getViewById(R.id.etIntroduce);
        nameEdit = (EditText) getViewById(R.id.etCloudName);
        codeEdit = (EditText) getViewById(R.id.etCloudCode);

        coverLayout = (RelativeLayout) getViewById(R.id.rlCover);
        mapLayout = (LinearLayout) getViewById(R.id.llCloudMap);
        typeLayout = (LinearLayout) getViewById(R.id.llCloudType);
        timeLayout = (LinearLayout) getViewById(R.id.llCloudTime);
        whatCloudLayout = (LinearLayout) getViewById(R.id.llWhatCloud);
        inviteCodeLayout = (LinearLayout) getViewById(R.id.llInviteCode);
        maxPlayerLayout = (LinearLayout) getViewById(R.id.llCloudMaxPlayer);
        renewalTimeLayout = (LinearLayout) getViewById(R.id.llCloudRenewalTime);

        coverGrid = (MyGridView) getViewById(R.id.gvList);

        sureButton = (Button) getViewById(R.id.btnSure);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // coverLayout and the invite code field take no click listener here; the cover grid is
        // driven by its own adapter.
        mapLayout.setOnClickListener(this);
        whatCloudLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        maxPlayerLayout.setOnClickListener(this);
        renewalTimeLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // One durationAdapter serves both the cloud time and the renewal time selectors. All lists
        // are empty until postData fills them.
        durationAdapter = new CreateInfoAdapter(mContext, durationList, CreateCloudFragment.CREATE_CLOUD_TYPE_CLOUD_TIME, R.layout.list_spinner_item_layout);
        playerNumAdapter = new CreateInfoAdapter(mContext, playerNumList, CreateCloudFragment.CREATE_CLOUD_TYPE_PLAYER, R.layout.list_spinner_item_layout);
        coverAdapter = new CloudCoverAdapter(mContext, coverUrls, R.layout.list_cloud_image_item);
        cloudTypeAdapter = new CloudTypeAdapter(mContext, typeNames, R.layout.list_spinner_item_layout);

        coverGrid.setAdapter(coverAdapter);
        // Stays hidden until refreshCoverList shows it for a type from 1 to 4.
        coverLayout.setVisibility(View.GONE);

        // Pre-fills edit mode and seeds the cover key with the current icon, so saving without
        // picking a new cover still passes validation.
        if (operationType == OPERATION_TYPE_UPDATE) {
            nameEdit.setText(cloud.getGameName());
            cloudType = cloud.getGameType();
            introduceEdit.setText(cloud.getDescription());
            PreferenceHelper.getInstance().putString("cloudCoverUrl", cloud.getIcon());
        }
        // Called before any config arrives, so the time and player labels start from the field
        // defaults.
        initView();

        //加载云配置、地图
        ConfigLoadTask task = new ConfigLoadTask(this);
        // The config load and loadCloudMaps run in parallel on the shared executor; neither waits
        // for the other.
        task.executeOnExecutor(App.executor);
        loadCloudMaps();
    }

    @Override
    protected void onUserVisible() {
    }

    /**
     * 创建云
     */
    public void create() {
        // Checks run in order and only the first missing item is reported; with an empty name and
        // an empty code, only the name message shows.
        gameName = this.nameEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String introduce = introduceEdit.getText().toString();
        String cover = PreferenceHelper.getInstance().getString("cloudCoverUrl", "");
        if (gameName.length() == 0) {
            showToast(R.string.inputCloudName);
        } else if (code.length() == 0) {
            showToast(R.string.inputCloudCode);
        } else if (cloudTypeText.getText().length() == 0) {
            showToast(R.string.inputCloudType);
        } else if (mapText.getText().length() == 0) {
            showToast(R.string.inputCloudMap);
        } else if (introduce.length() == 0) {
            showToast(R.string.inputCloudIntroduce);
        } else if (cover.length() == 0) {
            showToast(R.string.inputCloudCover);
        } else {
            // Disabled until the callback, so repeated taps cannot send duplicate create requests;
            // onError re-enables it.
            sureButton.setEnabled(false);
            CreateCloudParam param = new CreateCloudParam(mContext);
            param.setMapId(mapId);
            param.setBuyTime(cloudDays);
            param.setDescription(introduce);
            param.setGameName(gameName);
            param.setInviteCode(code);
            param.setIcon(cover);
            param.setMaxPlayers(maxPlayers);
            param.setUserId(AccountCenter.NewInstance().getUserId());
            // Plugins and thumbnails are sent as empty lists and the password as an empty string.
            param.setPlugins(new ArrayList<>());
            param.setThumbnails(new ArrayList<>());
            param.setGameType(cloudType);
            param.setPassword("");

            CloudApi.createCloud(mContext, param, new ApiCallback<CreateCloudResult>() {
                @Override
                public void onSuccess(CreateCloudResult result) {
                    // Records the submitted choices as analytics events, e.g. "selectMaxPlayer10"
                    // for the default player count.
                    MobclickAgent.onEvent(mContext, TAG, "selectMaxPlayer" + maxPlayers);
                    MobclickAgent.onEvent(mContext, TAG, "selectCloudTime" + cloudDays);
                    MobclickAgent.onEvent(mContext, TAG, "selectCloudType" + cloudType);
                    showToast(R.string.cloudCreateSuccessful);
                    ((Activity) mContext).finish();

                    // Only when no map was preset does it open the my-cloud page by its page
                    // number.
                    if (!isMapBound) {
                        PageNavigator.openPage(mContext, 26, getString(R.string.myCloud));
                    }
                    MobclickAgent.onEvent(mContext, TAG, "myCloudClick");
                }

                @Override
                public void onError(String message) {
                    sureButton.setEnabled(true);
                    // The server message is matched by substring against each code in turn, and
                    // the first match wins; a null or unmatched message falls through to the
                    // general failure toast.
                    if (message != null && message.contains("10100")) {
                        showToast(R.string.cloudInviteLimit);
                    } else if (message != null && message.contains("10101")) {
                        showToast(R.string.cloudInviteIsUsed);
                    } else if (message != null && message.contains("10102")) {
                        showToast(R.string.cloudInviteRequired);
                    } else if (message != null && message.contains("10103")) {
                        showToast(R.string.cloudInviteNotFound);
                    } else {
                        showToast(R.string.cloudCreateFailure);
                    }
                }
            });
        }
    }

    /**
     * 更新云
     */
    private void updateCloud() {
        // Validates fewer fields than create because the invite code, map, time and player rows
        // are hidden in edit mode.
        gameName = this.nameEdit.getText().toString();
        String introduce = introduceEdit.getText().toString();
        String cover = PreferenceHelper.getInstance().getString("cloudCoverUrl", "");
        if (gameName.length() == 0) {
            showToast(R.string.inputCloudName);
        } else if (cloudTypeText.getText().length() == 0) {
            showToast(R.string.inputCloudType);
        } else if (introduce.length() == 0) {
            showToast(R.string.inputCloudIntroduce);
        } else if (cover.length() == 0) {
            showToast(R.string.inputCloudCover);
        } else {
            sureButton.setEnabled(false);
            CloudUpdateParam param = new CloudUpdateParam();
            param.setDescription(introduce);
            param.setGameName(gameName);
            param.setIcon(cover);
            param.setUserId(AccountCenter.NewInstance().getUserId());
            param.setGameType(cloudType);

            // The cloud id goes both into the body and as the separate id argument of updateCloud.
            param.setGameId(cloud.getId());

            CloudApi.updateCloud(mContext, param, cloud.getId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult result) {
                    showToast(R.string.cloudInfoUpdateSuccess);
                    ((Activity) mContext).finish();
                }

                @Override
                public void onError(String message) {
                    showToast(R.string.cloudInfoUpdateFailure);
                    sureButton.setEnabled(true);
                }
            });
        }
    }
    /**
     * 初始化视图
     */
    public void initView() {
        // Refreshes the labels from the fields after each selector pick; in create mode the type
        // label is left as the item click set it, while edit mode rebuilds it from cloudType.
        if (operationType == OPERATION_TYPE_CREATE) {
            gameName = nameEdit.getText().toString();
            nameEdit.setText(gameName);
            // Formats the day count into the days string, e.g. 7 with the default.
            cloudTimeText.setText(mContext.getString(R.string.days, cloudDays));
            maxPlayerText.setText(String.valueOf(maxPlayers));
            renewalTimeText.setText(mContext.getString(R.string.days, renewalDays));
            inviteCodeLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
            maxPlayerLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);

        } else {
            gameName = nameEdit.getText().toString();
            nameEdit.setText(gameName);
            cloudTypeText.setText(GameType.cloudTypeToString(cloudType));
            inviteCodeLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.GONE);
            maxPlayerLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch opens its selector or action, then records an analytics event.
        switch (v.getId()) {
            case R.id.btnSure://点击确定按钮
                if (operationType == OPERATION_TYPE_CREATE) {
                    create();
                    MobclickAgent.onEvent(mContext, TAG, "btnSureCreate");
                } else {
                    updateCloud();
                    MobclickAgent.onEvent(mContext, TAG, "btnSureEdit");
                }
                break;
            case R.id.llCloudType://选择云类型
                showSelector(CREATE_CLOUD_TYPE_CLOUD_TYPE);
                MobclickAgent.onEvent(mContext, TAG, "selectCloudType");
                break;
            case R.id.llCloudMap://选择云地图
                // With no maps in the list, a message is shown instead of an empty selector; its OK
                // opens the cloud maps, which hand an uploaded map back (request code 18).
                if (mapList.size() == 0) {
                    CustomDialog.showMessage(mContext, mContext.getString(R.string.noUploadCloudMap), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(mContext, CloudResourceActivity.class), IntConstant.GOTO_MY_CLOUD_RESOURCE);
                        }
                    });
                } else {
                    showSelector(CREATE_CLOUD_TYPE_CLOUD_MAP);
                    MobclickAgent.onEvent(mContext, TAG, "selectMap");
                }
                break;
            case R.id.llCloudMaxPlayer://选择最大玩家数
                showSelector(CREATE_CLOUD_TYPE_PLAYER);
                MobclickAgent.onEvent(mContext, TAG, "selectMaxPlayer");
                break;
            case R.id.llCloudTime://选择创建时间
                showSelector(CREATE_CLOUD_TYPE_CLOUD_TIME);
                MobclickAgent.onEvent(mContext, TAG, "selectCloudTime");
                break;
            case R.id.llCloudRenewalTime://选择续费时间
                showSelector(CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME);
                MobclickAgent.onEvent(mContext, TAG, "selectRenewalTime");
                break;
            case R.id.llWhatCloud://什么是云
                MobclickAgent.onEvent(mContext, TAG, "whatCloud");
                // Opens the cloud introduction page by page number, in mode 1.
                PageNavigator.openPageWithMode(mContext, 7, getString(R.string.cloudIntroduce), 1);
                break;
        }
    }

    /**
     * Builds a new full-screen dialog on each call and stores it in the dialog field, which
     * hideDialog later dismisses. The list adapter is chosen by type, and the map kind is reached
     * only after maps are loaded, because onClick checks mapList first.
     */
    private void showSelector(final int type) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_create_room_layout, null);
        dialog = new Dialog(mContext, R.style.DialogFullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(convertView);
        dialog.setCanceledOnTouchOutside(false);
        final LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.llView);
        final ListView listView = (ListView) convertView.findViewById(R.id.lv);
        final RelativeLayout bgLayout = (RelativeLayout) convertView.findViewById(io.rong.imkit.R.id.rlBg);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog(contentLayout, bgLayout);
            }
        });
        switch (type) {
            case CREATE_CLOUD_TYPE_CLOUD_TIME:
                listView.setAdapter(durationAdapter);
                durationAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME:
                listView.setAdapter(durationAdapter);
                durationAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_CLOUD_TYPE:
                listView.setAdapter(cloudTypeAdapter);
                cloudTypeAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_CLOUD_MAP:
                listView.setAdapter(cloudMapAdapter);
                cloudMapAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_PLAYER:
                listView.setAdapter(playerNumAdapter);
                playerNumAdapter.notifyDataSetChanged();
                break;
        }

        // Estimates the panel height as 44.5 dp per row plus 49 dp; with 4 rows that is 44.5 × 4 +
        // 49 = 227 dp, converted to pixels and used as the starting offset so the panel slides up
        // from below.
        float height = 44.5f * listView.getAdapter().getCount() + 49.0f;
        int margin = ToastUtils2.dip2px(mContext, height);
        // The background fade and the panel slide both take 200 ms and start together.
        ObjectAnimator.ofFloat(bgLayout, "alpha", new float[]{0, 1}).setDuration(200).start();
        ObjectAnimator.ofFloat(contentLayout, "translationY", new float[]{margin, 0}).setDuration(200).start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case CREATE_CLOUD_TYPE_CLOUD_TYPE:
                        // Covers belong to a type, so switching to a different type clears the
                        // saved cover; picking the same type keeps it. Position 0 becomes type 1.
                        if (position + 1 != cloudType) {
                            PreferenceHelper.getInstance().putString("cloudCoverUrl", "");
                        }
                        cloudType = position + 1;
                        cloudTypeText.setText(GameType.cloudTypeToString(cloudType));
                        refreshCoverList();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_TIME:
                        // The stored value is the item's number, not its list position.
                        cloudDays = durationList.get(position).getNum();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME:
                        renewalDays = durationList.get(position).getNum();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_MAP:
                        // Keeps the map id for the request and shows the map's name; create
                        // validates on that label.
                        mapId = mapList.get(position).getId();
                        mapText.setText(mapList.get(position).getMapName());
                        break;
                    case CREATE_CLOUD_TYPE_PLAYER:
                        maxPlayers = playerNumList.get(position).getNum();
                        break;
                }
                // Refreshes the labels before the closing animation, so the new value is visible
                // as the sheet slides away.
                initView();
                hideDialog(contentLayout, bgLayout);
            }
        });

        convertView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog(contentLayout, bgLayout);
            }
        });

        // Consumes only the back key's down event to animate the sheet out instead of dismissing
        // it at once; other keys return false and pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideDialog(contentLayout, bgLayout);
                    return true;
                }
                return false;
            }
        });

        dialog.show();
    }

    private void hideDialog(final View contentView, final View bgView) {

        // Slides the panel down by its own measured height while the background fades out.
        ObjectAnimator animator_content = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{0, contentView.getMeasuredHeight()});
        ObjectAnimator.ofFloat(bgView, "alpha", new float[]{1, 0}).setDuration(200).start();


        // Dismisses only after the slide ends, so the closing animation is seen; it dismisses
        // whichever dialog showSelector stored last.
        animator_content.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dialog.dismiss();
            }
        });
        animator_content.setDuration(200).start();
    }

    @Override
    public void postData(CreateConfig data) {
        // If the loaded config lacks the player or duration lists, it falls back to the config
        // JSON cached in preferences; a parse error is printed and the loaded config is kept.
        CreateConfig createConfig = data;
        if (data.getPlayerNum() == null || data.getDurationDay() == null) {
            String json = PreferenceHelper.getInstance().getCloudConfigJson();
            Gson gson = new Gson();
            try {
                createConfig = gson.fromJson(json, CreateConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.config = createConfig;
        // Refills the adapters' own lists in place, so the selectors see the new entries on their
        // next notify.
        durationList.clear();
        durationList.addAll(createConfig.getDurationDay());
        playerNumList.clear();
        playerNumList.addAll(createConfig.getPlayerNum());

        // Seeds the cover grid with survival covers, then refreshCoverList swaps in the current
        // type's set if one is chosen; in edit mode with type 3, the PvP covers replace them and
        // the layout appears.
        coverUrls.clear();
        coverUrls.addAll(createConfig.getSurvivalCover());
        coverAdapter.notifyDataSetChanged();
        refreshCoverList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the map id returned with the result, if any, and then reloads the maps so the new
        // one joins the list and its name fills the label.
        if (requestCode == 18) {
            if (data != null) {
                mapId = data.getLongExtra("cloudMapId", 0l);
            }
            loadCloudMaps();
        }
    }

    /**
     * 刷新封面列表
     */
    private void refreshCoverList() {
        // Does nothing until the config has loaded or while no type is chosen; a type outside 1 to
        // 4 leaves the list and the layout unchanged.
        if (config != null) {
            if (cloudType == 0) {
                return;
            }
            switch (cloudType) {
                case 1://生存
                    coverUrls.clear();
                    coverUrls.addAll(config.getSurvivalCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 2://创造
                    coverUrls.clear();
                    coverUrls.addAll(config.getCreateCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 3://PvP
                    coverUrls.clear();
                    coverUrls.addAll(config.getPvpCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 4://迷你游戏
                    coverUrls.clear();
                    coverUrls.addAll(config.getMiniGameCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    //加载云地图
    private void loadCloudMaps() {
        // Rebuilds mapList from the loaded maps and fills the map label when one matches mapId,
        // such as a map preset by the arguments or returned by the map screen.
        LoadCloudMap loader = new LoadCloudMap(mContext, true, new DataCallback<List<CloudMap>>() {
            @Override
            public void postData(List<CloudMap> data) {
                mapList.clear();
                for (CloudMap map : data) {
                    CreateInfo item = new CreateInfo();
                    item.setId(map.getId());
                    item.setMapName(map.getMapName());
                    mapList.add(item);
                    if (mapId != 0 && mapId == map.getId()) {
                        mapText.setText(map.getMapName());
                    }
                }
                // A new adapter is built on each load, so the next map selector shows the current
                // list.
                cloudMapAdapter = new CreateInfoAdapter(mContext, mapList, CreateCloudFragment.CREATE_CLOUD_TYPE_CLOUD_MAP, R.layout.list_spinner_item_layout);
            }
        });
        loader.executeOnExecutor(App.executor);
    }

    /**
     * Fetches the create config off the main thread and hands it to the listener, the fragment's
     * postData, on the main thread in onPostExecute.
     */
    private class ConfigLoadTask extends AsyncTask<Void, Object, CreateConfig> {
        private DataCallback<CreateConfig> listener;

        public ConfigLoadTask(DataCallback<CreateConfig> listener) {
            this.listener = listener;
        }

        @Override
        protected CreateConfig doInBackground(Void... params) {
            return ConfigApi.getCreateConfig(mContext);
        }

        @Override
        protected void onPostExecute(CreateConfig data) {
            super.onPostExecute(data);
            if (listener != null) {
                listener.postData(data);
            }
        }
    }
}
