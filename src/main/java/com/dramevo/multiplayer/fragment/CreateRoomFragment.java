/*
 * Builds the screen where a player sets up and hosts a multiplayer room: name, password, maximum
 * players, room type, map, join permission and game mode. Lifecycle callbacks bind the views, then
 * fill option lists and restore the last map chosen. Tapping a row opens a shared sliding
 * selection dialog that writes the choice back into fields. Creating a room runs a chain of checks
 * and ends in createRoom, which builds a CreateGameParam, hands it to CreateGameUtils and closes
 * the activity. A separate download dialog starts a game package download and follows its progress
 * through broadcasts until the package is copied or the copy fails.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.McVersionManager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.SeedLevelManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.CloudTypeAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.listener.NoDoubleClickListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.router.CreateGameUtils;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.NotInstallDialog;
import com.dramevo.multiplayer.util.AppStateUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.lanlalin.game.entity.CreateGameParam;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateRoomFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateRoomFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; only the first value is used,
     * as the map to preselect.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String argument1;
    private String argument2;

    /**
     * One past the last valid room type, so it acts as "not chosen yet": a pick sets it to
     * position + 1 (range 1..types.length), and tryCreateRoom rejects any value above
     * types.length.
     */
    private int gameType = GameType.types.length + 1;
    /**
     * Default guest cap. Values above 6 make tryCreateRoom ask for confirmation before creating
     * the room.
     */
    private int maxPlayers = 6;
    /**
     * Position in mapNames, and also the position passed to MapManager.getMapByPosition in
     * createRoom, so both lists must keep the same order.
     */
    private int selectedMapIndex = 0;
    private int permissionIndex = 0;
    private int gameModeIndex = 0;

    private Context context;

    private FragmentInteractionListener listener;

    /**
     * One adapter per selection row; showSelectionDialog swaps the matching one into the dialog's
     * ListView.
     */
    private CloudTypeAdapter typeAdapter, mapAdapter, permissionAdapter,
            maxPlayerAdapter, modeAdapter;
    private List<String> gameTypeNames;
    private TextView roomModeText, maxPlayerText, roomTypeText, roomMapText,
            joinPermissionText;
    private LinearLayout maxPlayerLayout, roomTypeLayout, roomMapLayout,
            joinPermissionLayout;
    private EditText roomNameInput, passwordInput;
    private Button createButton;
    private List<String> maxPlayerNumbers, mapNames, gameModeNames;
    private List<String> permissionNames;
    private String initialMapName;

    /**
     * Selector codes passed to showSelectionDialog. They are compile-time constants, so they can
     * serve as switch case labels.
     */
    private final int maxPlayerIndex = 0;
    private final int roomTypeIndex = 1;
    private final int roomMapIndex = 2;
    private final int joinPermissionIndex = 3;
    private final int roomModeIndex = 4;

    /**
     * selectionDialog is replaced on every showSelectionDialog call, and the hide and dismiss
     * paths always act on the latest instance.
     */
    private Dialog selectionDialog, downloadDialog;
    private ProgressBar downloadProgressBar;
    private ImageView downloadSureButton, downloadCancelButton;
    /**
     * Replaced in onActivityCreated by the stored default, which is 0 if none is saved. It keys
     * the "switch<code>" download-in-progress flag and picks the version record to download.
     */
    private long m_versionUrlCode = 3;
    private String m_versionFileName;
    /**
     * Non-null only while a download is being followed; unregisterDownloadReceiver resets it so it
     * is never registered twice.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateRoomFragment.
     */
    public static CreateRoomFragment newInstance( String param1, String param2 ) {
        CreateRoomFragment fragment = new CreateRoomFragment();
        Bundle args = new Bundle();
        args.putString( ARG_PARAM1, param1 );
        args.putString( ARG_PARAM2, param2 );
        fragment.setArguments( args );
        return fragment;
    }

    public CreateRoomFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // initialMapName is taken from the first argument, so a caller can preselect a map by
        // name; it takes priority over the saved choice in onActivityCreated.
        if ( getArguments() != null ) {
            argument1 = getArguments().getString( ARG_PARAM1 );
            argument2 = getArguments().getString( ARG_PARAM2 );
            initialMapName = argument1;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.fragment_create_room, container, false );
        createButton = (Button) view.findViewById( R.id.btnSure );
        roomNameInput = (EditText) view.findViewById( R.id.etRoomName );
        passwordInput = (EditText) view.findViewById( R.id.etRoomPassword );

        roomModeText = (TextView) view.findViewById( R.id.tvRoomMode );
        maxPlayerText = (TextView) view.findViewById( R.id.tvMaxPlayer );
        roomTypeText = (TextView) view.findViewById( R.id.tvRoomType );
        roomMapText = (TextView) view.findViewById( R.id.tvRoomMap );
        joinPermissionText = (TextView) view.findViewById( R.id.tvJoinPermission );

        maxPlayerLayout = (LinearLayout) view.findViewById( R.id.llMaxPlayer );
        roomTypeLayout = (LinearLayout) view.findViewById( R.id.llRoomType );
        roomMapLayout = (LinearLayout) view.findViewById( R.id.llRoomMap );
        joinPermissionLayout = (LinearLayout) view
                .findViewById( R.id.llJoinPermission );
        // Row taps go through NoDoubleClickListener, which passes only valid clicks to
        // onViewClicked, so a fast double tap does not open two selection dialogs.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            public void onValidClick( View v ) {
                onViewClicked( v );
            }
        };
        maxPlayerLayout.setOnClickListener( listener );
        roomTypeLayout.setOnClickListener( listener );
        roomMapLayout.setOnClickListener( listener );
        joinPermissionLayout.setOnClickListener( listener );
        view.findViewById( R.id.llRoomMode ).setOnClickListener( listener );

        // The create button calls tryCreateRoom directly, not through the double-click filter.
        createButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                tryCreateRoom();
            }
        } );
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // Everything below needs the activity as a Context for string resources and adapters,
        // which is why setup happens here and not in onCreateView.
        context = getActivity();
        maxPlayerNumbers = new ArrayList<String>();
        gameTypeNames = GameType.TypeToList();
        gameModeNames = GameType.getGameMode();
        // If loading finds no maps, a random one is generated and the list is loaded again, so the
        // map row normally has at least one entry.
        MapManager.getInstance().loadAllMap();
        mapNames = MapManager.getInstance().getAllMapName();
        if ( mapNames.size() == 0 ) {
            SeedLevelManager.randomMap();
            MapManager.getInstance().loadAllMap();
            mapNames = MapManager.getInstance().getAllMapName();
        }
        permissionNames = GameType.PermissionTypeToList();
        // Builds labels for 1..15 players, where list position p means p + 1 players: 1–6 are
        // plain numbers, 7–10 use the high-speed-requirement format and 11–15 use the exclusive
        // format. For example, position 10 is 11 players.
        for ( int i = 1; i < 16; i++ ) {
            if ( i < 7 ) {

                maxPlayerNumbers.add( "" + i );
            } else if ( i >= 7 && i <= 10 ) {
                maxPlayerNumbers.add( String.format(
                        context.getString( R.string.speedRequirementsHigh ),
                        "" + i ) );
            } else {
                maxPlayerNumbers.add( String.format(
                        context.getString( R.string.mvp_up_exclusive ), "" + i ) );
            }
        }
        // Reads the version code that showDownloadDialog uses for its flag key and version lookup.
        m_versionUrlCode = PreferenceHelper.getInstance().getLong( "defaultVersionUrlCode", 0L );
        mapAdapter = new CloudTypeAdapter( context, mapNames, R.layout.list_spinner_item_layout );
        typeAdapter = new CloudTypeAdapter( context, gameTypeNames,
                R.layout.list_spinner_item_layout );
        maxPlayerAdapter = new CloudTypeAdapter( context, maxPlayerNumbers,
                R.layout.list_spinner_item_layout );
        permissionAdapter = new CloudTypeAdapter( context, permissionNames,
                R.layout.list_spinner_item_layout );
        modeAdapter = new CloudTypeAdapter( context, gameModeNames, R.layout.list_spinner_item_layout );
        // Seeds the row labels from the field defaults; the room type label is left empty, so a
        // type must be picked before creating.
        maxPlayerText.setText( String.valueOf( maxPlayers ) );
        roomModeText.setText( GameType.types[ gameModeIndex ] );
        joinPermissionText.setText( GameType.PermissionToString( permissionIndex ) );
        String selectmapName = PreferenceHelper.getInstance()
                .getString( "selectMapName", null );
        // First restores the map saved under "selectMapName" by exact name match; if the name is
        // no longer in the list, selectedMapIndex stays 0.
        if ( selectmapName != null && mapNames != null && mapNames.size() != 0 ) {
            for ( int j = 0; j < mapNames.size(); j++ ) {
                if ( selectmapName.equals( mapNames.get( j ) ) ) {

                    selectedMapIndex = j;
                    PreferenceHelper.getInstance().putString( "selectMapName",
                            mapNames.get( selectedMapIndex ) );
                    break;
                }
            }

        }
        // A map passed in as an argument overrides the saved one and is written back as the new
        // saved choice.
        if ( initialMapName != null && mapNames != null ) {
            for ( int j = 0; j < mapNames.size(); j++ ) {
                if ( initialMapName.equals( mapNames.get( j ) ) ) {

                    selectedMapIndex = j;
                    PreferenceHelper.getInstance().putString( "selectMapName",
                            mapNames.get( selectedMapIndex ) );
                    break;
                }
            }
        }
        // Shows the chosen map, with fixed tag substrings removed, as both the map label and the
        // default room name. With no maps at all, the room name falls back to a format filled with
        // the account nickname.
        if ( mapNames != null && mapNames.size() != 0 ) {

            // Strip distributor tags from the map name
            if ( mapNames.get( selectedMapIndex ) != null )

            {
                roomMapText.setText( mapNames.get( selectedMapIndex )
                        .replace( "(多玩MC盒子授权发布)", "" )
                        .replace( "(多玩mc盒子授权发布)", "" )
                        .replace( "葫芦侠", "" )
                        .replace( "4399", "" ) );
            }
            if ( mapNames.get( selectedMapIndex ) != null )

            {
                roomNameInput.setText( mapNames.get( selectedMapIndex )
                        .replace( "(多玩MC盒子授权发布)", "" )
                        .replace( "(多玩mc盒子授权发布)", "" )
                        .replace( "葫芦侠", "" )
                        .replace( "4399", "" ) );
            }
        } else {
            roomNameInput.setText( String.format(
                    context.getString( R.string.whoRoom ),
                    "" + AccountCenter.NewInstance().getNickName() ) );
        }
    }

    /**
     * Forwards a URI to the host activity's listener, if one is attached.
     */
    public void dispatchInteraction( Uri uri ) {
        if ( listener != null ) {
            listener.onFragmentInteraction( uri );
        }
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        // The host activity must implement FragmentInteractionListener; if it doesn't, attaching
        // fails at once with a ClassCastException.
        try {
            listener = (FragmentInteractionListener) activity;
        } catch ( ClassCastException e ) {
            throw new ClassCastException( activity.toString()
                    + " must implement OnFragmentInteractionListener" );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so dispatchInteraction cannot reach an activity that is gone.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics library records time spent on this
        // page.
        MobclickAgent.onPageStart( "CreateRoomFragment" );
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "CreateRoomFragment" );
    }

    /**
     * Checks run in order and the first failure shows its message and stops: game not installed,
     * unsupported game version, blocked state, empty room name, disallowed words, no room type, no
     * map. Only after all of them does it create the room, asking first when more than 6 players
     * are set.
     */
    private void tryCreateRoom() {
        // Counts as not installed only when no stored version code exists and the game package is
        // not installed either.
        if ( PreferenceHelper.getInstance().getVersionCode() == 0 &&
                ! ToastUtils2.isAppInstalled( context, McVersion.MC_APK_NAME ) ) {
            NotInstallDialog.show( context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL );
        } else if ( ! new ArrayList<String>() {{
            String[] mc = {"1.2.13.5", "1.2.13.6", "1.2.13.8", "1.2.13.10",
                    "1.2.13.11", "1.2.13.12", "1.2.13.54", "1.2.14.2", "1.2.14.3",
                    "1.2.20.1", "1.5.0.1"};
            Collections.addAll( this, mc );
        }}.contains( AppInfoUtil.getMcFullVersion( context ) ) &&
                ! AppInfoUtil.isVersionSupported( AppInfoUtil.getMcVersion( context ) ) &&
                ! "chinaQqdownload".toLowerCase().contains( "envtest" ) ) {
            ToastUtils2
                    .showToast( context,
                            context.getString( R.string.dont_compatible_version ) );
        } else if ( McVersionManager.isEnabled() ) {
            CustomDialog.showBlockedHint( context );
        } else if ( roomNameInput.getText().toString().length() == 0 ) {
            ToastUtils2.showToast( context,
                    context.getString( R.string.other_input_room_name ) );
        } else if ( ToastUtils2.hasDirtyWord( roomNameInput.getText().toString() ) ) {
            ToastUtils2
                    .showToast( context,
                            context.getString( R.string.dirty_word_create_room ) );
        } else if ( roomTypeText.getText().length() == 0 ||
                gameType > GameType.types.length ) {
            ToastUtils2.showToast( context,
                    context.getString( R.string.selectRoomType ) );
        } else if ( roomMapText.getText().toString().length() == 0 ) {
            ToastUtils2.showToast( context,
                    context.getString( R.string.other_select_map ) );
        } else if ( maxPlayers > 6 ) {
            showCreateConfirmDialog();
        } else {
            createRoom();
        }
    }

    /**
     * Yes/no dialog; only the confirm button goes on to createRoom, and cancel only dismisses.
     */
    private void showCreateConfirmDialog() {
        final CustomDialog dialog = new CustomDialog( context,
                R.layout.dialog_app_yes_no );
        View view = dialog.getContentView();
        TextView tvMessage = (TextView) view.findViewById( R.id.tvMsg );
        tvMessage.setText( context.getText( R.string.createGameMsg ) );
        view.findViewById( R.id.btnCancel ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                dialog.dismiss();
            }
        } );
        view.findViewById( R.id.btnSure ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                dialog.dismiss();
                createRoom();
            }
        } );
        dialog.show();
    }

    /**
     * Builds the request from the current field values and account data, starts game creation,
     * then returns result code 12580 to the hosting activity and finishes it.
     */
    private void createRoom() {

        // The password is stored before the map is selected and the create broadcast is sent.
        PreferenceHelper.getInstance().putString( "roomPassword", passwordInput.getText().toString() );
        // The map is looked up by position, so selectedMapIndex must still match MapManager's
        // current order.
        MapItem mapItem = MapManager.getInstance().getMapByPosition( selectedMapIndex );

        MapManager.getInstance().setSelectMap( mapItem );
        App.getInstance().sendBroadcast( new Intent( "com.cd.minecraft.mclauncher.intent.action.game.create" ) );
        CreateGameParam param = new CreateGameParam();
        param.setRoomName( roomNameInput.getText().toString() );
        param.setGameVersion( AppInfoUtil.getMcVersion( context ) );
        param.setGameType( gameType );
        param.setMaxGuest( maxPlayers );
        param.setMapSize( (int) mapItem.getSize() );
        param.setPassword( "" + passwordInput.getText().toString() );
        param.setHostLevel( AccountCenter.NewInstance().getLevel() );
        param.setHostNickName( AccountCenter.NewInstance().getNickName() );
        String url = AccountCenter.NewInstance().getPicUrl();
        // A missing or empty avatar URL is sent as the literal text "null", never as an empty
        // value.
        param.setHostPicUrl( url == null || url.isEmpty() ? "null" : url );
        param.setPicUrl( url == null || url.isEmpty() ? "null" : url );
        param.setBls( BlacklistManage.getInstance().getUserIdList() );
        param.setVip( AccountCenter.NewInstance().getVip() );
        param.setLv( AccountCenter.NewInstance().getLv() );
        param.setCupId( AccountCenter.NewInstance().getCupId() );
        param.setSpecial( AccountCenter.NewInstance().isSpecial() );
        // permissionIndex is both logged and sent as the no-visitor value, so its position in the
        // permission list is the value the server gets.
        if (permissionIndex == 1) {
            EventLogger.logEvent("Enterlimit");
        }
        param.setNoVisitor( permissionIndex );
        if ( AnalyticsSwitch.isEnabled() ) {
            EventLogger.logEvent( "Newcreateroom" );
        }
        MobclickAgent.onEvent( context, "CreateRoomFragment", "createRoomMode" + gameType );
        MobclickAgent.onEvent( context, "CreateRoomFragment", "maxPlayerMode" + maxPlayers );
        MobclickAgent.onEvent( context, "CreateRoomFragment", "createRoom" );
        // gameModeIndex is passed separately from the param object, as the position chosen in the
        // mode list.
        CreateGameUtils.newInstance().createGame( param, gameModeIndex );
        Intent intent = new Intent();
        ((Activity) context).setResult( 12580, intent );
        getActivity().finish();
        createButton.setEnabled( false );
    }

    /**
     * Maps a tapped row to its selector code; ids with no case are ignored.
     */
    public void onViewClicked( View v ) {
        switch ( v.getId() ) {
            case R.id.btnSure:
                tryCreateRoom();
                break;
            case R.id.llMaxPlayer:
                showSelectionDialog( maxPlayerIndex );
                break;
            case R.id.llRoomType:
                showSelectionDialog( roomTypeIndex );
                break;
            case R.id.llRoomMap:
                showSelectionDialog( roomMapIndex );
                break;
            case R.id.llRoomMode:
                showSelectionDialog( roomModeIndex );
                break;
            case R.id.llJoinPermission:
                showSelectionDialog( joinPermissionIndex );
                break;
        }
    }

    /**
     * Builds a full-screen dialog showing one option list, chosen by type. It slides the list in
     * from below and applies a tapped item to the matching field before sliding out. Background
     * taps, the cancel button and the back key all close it through hideSelectionDialog.
     */
    private void showSelectionDialog( final int type ) {
        View view = LayoutInflater.from( context ).inflate(
                R.layout.dialog_app_create_room_layout, null );
        selectionDialog = new Dialog( context, R.style.DialogFullscreen );
        selectionDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        selectionDialog.setContentView( view );
        selectionDialog.setCanceledOnTouchOutside( false );
        // Window sizing is changed only on API levels below 19 or when AppStateUtil asks for it:
        // the window then spans full width with no padding and a transparent background.
        if ( Build.VERSION.SDK_INT >= 19 && ! AppStateUtil.needsDialogWindowFix( context ) ) {
        } else {
            Window dialogWindow = selectionDialog.getWindow();
            WindowManager.LayoutParams lp;
            selectionDialog.getWindow().getDecorView()
                    .setPadding( 0, 0, 0, 0 );
            lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes( lp );
            selectionDialog.getWindow().setBackgroundDrawableResource( android.R.color.transparent );
        }
        final LinearLayout llView = (LinearLayout) view.findViewById( R.id.llView );
        final ListView lv = (ListView) view.findViewById( R.id.lv );
        ((RelativeLayout) view.findViewById( io.rong.imkit.R.id.rlBg )).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                hideSelectionDialog( llView, selectionDialog.getWindow().getDecorView() );
            }
        } );
        // Each case sets the matching adapter and refreshes it before the list height below is
        // measured from its item count.
        switch ( type ) {
            case maxPlayerIndex:
                lv.setAdapter( maxPlayerAdapter );
                maxPlayerAdapter.notifyDataSetChanged();
                break;
            case roomTypeIndex:
                lv.setAdapter( typeAdapter );
                typeAdapter.notifyDataSetChanged();
                break;
            case roomMapIndex:
                lv.setAdapter( mapAdapter );
                mapAdapter.notifyDataSetChanged();
                break;
            case joinPermissionIndex:
                lv.setAdapter( permissionAdapter );
                permissionAdapter.notifyDataSetChanged();
                break;
            case roomModeIndex:
                lv.setAdapter( modeAdapter );
                modeAdapter.notifyDataSetChanged();
                break;
        }
        // Start offset for the slide-in: 49dp plus 44.5dp per item. For the 15 player options that
        // is 49 + 667.5 = 716.5dp, turned into pixels.
        int h = ToastUtils2.dpToPx( context, 49.0f + ( 44.5f ) * lv.getAdapter().getCount() );
        ObjectAnimator.ofFloat( selectionDialog.getWindow().getDecorView(), "alpha", 0f, 1f ).setDuration( 200 ).start();
        // Runs together with the 200ms background fade above, so the list rises into place as the
        // dim layer appears.
        ObjectAnimator.ofFloat( llView, "translationY", h, 0 ).setDuration( 200 ).start();
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position,
                                     long id ) {
                switch ( type ) {
                    case maxPlayerIndex:
                        // Position 10 and above means 11 or more players, which needs VIP level 4
                        // or higher; otherwise a toast is shown and maxPlayers is left as it was.
                        if ( position + 1 >= 11 && AccountCenter.NewInstance().getVip() < 4 ) {
                            ToastUtils2
                                    .showToast( context, getString( R.string.mvp_dont_embed_magic_hint ) );
                        } else {
                            maxPlayers = position + 1;
                            maxPlayerText.setText( String.valueOf( maxPlayers ) );
                        }
                        break;
                    case roomTypeIndex:
                        // Positions start at 0, so gameType ranges from 1 to the number of listed
                        // types.
                        gameType = position + 1;
                        roomTypeText.setText( GameType
                                .NewTypeToString( gameType ) );

                        break;
                    case roomMapIndex:

                        // Picking a map also replaces the typed room name and saves the map's full
                        // name, without tags removed, as the next default.
                        selectedMapIndex = position;
                        roomMapText.setText( MapManager
                                .getInstance()
                                .getMapByPosition( position )
                                .getName()
                                .replace( "(多玩mc盒子授权发布)", "" )
                                .replace( "葫芦侠", "" )
                                .replace( "4399", "" ) );
                        roomNameInput.setText( MapManager
                                .getInstance()
                                .getMapByPosition( position )
                                .getName()
                                .replace( "(多玩mc盒子授权发布)", "" )
                                .replace( "葫芦侠", "" )
                                .replace( "4399", "" ) );
                        PreferenceHelper
                                .getInstance()
                                .putString( "selectMapName",
                                        MapManager.getInstance()
                                                .getMapByPosition( position )
                                                .getName() );
                        break;
                    case joinPermissionIndex:
                        permissionIndex = position;
                        joinPermissionText.setText( GameType
                                .PermissionToString( permissionIndex ) );
                        break;
                    case roomModeIndex:
                        gameModeIndex = position;
                        // The label comes from gameModeNames, while onActivityCreated first filled
                        // it from GameType.types with the same index.
                        roomModeText.setText( gameModeNames.get( gameModeIndex ) );
                        break;
                }
                // Every pick closes the dialog, including a refused player count.
                hideSelectionDialog( llView, selectionDialog.getWindow().getDecorView() );
            }
        } );
        view.findViewById( R.id.btnCancel ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                hideSelectionDialog( llView, selectionDialog.getWindow().getDecorView() );
            }
        } );

        // Catches the back key on key-down only, and returns true so the dialog's default back
        // handling does not run as well.
        selectionDialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
                if ( ( event.getAction() == KeyEvent.ACTION_DOWN ) &&
                        ( keyCode == KeyEvent.KEYCODE_BACK ) ) {
                    hideSelectionDialog( llView, selectionDialog.getWindow().getDecorView() );
                    return true;
                }
                return false;
            }
        } );
        selectionDialog.show();
    }

    /**
     * Slides rootView down by its own measured height and fades bgView over 200ms. The dialog is
     * dismissed only when the slide ends, so the exit animation can finish first.
     */
    private void hideSelectionDialog( View rootView, View bgView ) {
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat( rootView, "translationY", 0, rootView
                .getMeasuredHeight() );
        ObjectAnimator.ofFloat( bgView, "alpha", 1.0f, 0 ).setDuration( 200 ).start();
        hideAnim.addListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ) {
                super.onAnimationEnd( animation );
                selectionDialog.dismiss();
            }
        } );
        hideAnim.setDuration( 200 ).start();
    }


    /**
     * Asks to download the game package. If the "switch<code>" flag shows a download is already
     * running, it opens in progress mode with the confirm button hidden.
     */
    private void showDownloadDialog() {
        CustomDialog dialog = new CustomDialog( context,R.layout.dialog_app_title_text_progress_bar_yes_no );
        View v = dialog.getContentView();
        downloadProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        downloadSureButton=(ImageView)v.findViewById(R.id.btnSure);
        downloadCancelButton=(ImageView)v.findViewById(R.id.btnCancel);
        TextView messageText=(TextView)v.findViewById(R.id.tvMsg);
        messageText.setText(getString(R.string.notInstallMc));
        downloadDialog=dialog.getDialog();
        if (PreferenceHelper.getInstance().getBoolean("switch" + m_versionUrlCode, false)) {
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadSureButton.setVisibility(View.GONE);
            messageText.setText(context.getString(R.string.versionDownloading));
        }
        else {
            downloadProgressBar.setVisibility(View.GONE);
            downloadSureButton.setVisibility(View.VISIBLE);
            messageText.setText(context.getString( R.string.notInstallMc));
        }

        downloadCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        downloadSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // URL order: the stored version record for m_versionUrlCode, then the stored
                // default URL, then a fixed fallback URL.
                String url= PreferenceHelper.getInstance().readString("defaultVersionUrl");
                com.dramevo.multiplayer.data.sqlite.McVersion mcVersionItem= McVerManage.getInstance().getMcVersionItem(m_versionUrlCode);
                if (mcVersionItem!=null){
                    url=mcVersionItem.getUrl();
                }
                if (url==null||url.length()==0){
                    url = PreferenceHelper.getInstance().readString("defaultVersionUrl");
                    if (url.length()==0){
                        url = "http://downloads.example/mc/mcpe131.zip";
                    }
                }
                // Keeps the URL from its last slash on, slash included; for a URL ending
                // "/pack.zip" this gives "/pack.zip". The same name is reused for the final path
                // in DownloadReceiver.
                m_versionFileName= url.substring( url.lastIndexOf("/"),url.length());
                messageText.setText(getString(R.string.versionDownloading));
                // Marks this version as downloading, so reopening the dialog shows progress;
                // onDestroy clears the flag.
                PreferenceHelper.getInstance().putBoolean("switch"+ m_versionUrlCode,true);
                DownloadTask downloadTask = new DownloadTask(context, url, (int) m_versionUrlCode
                        , new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/" + m_versionFileName).getPath());
                downloadTask.executeOnExecutor(App.executor, url);
                downloadSureButton.setVisibility( View.GONE );
                downloadProgressBar.setVisibility(View.VISIBLE);
                // Registered only once per download; the receiver unregisters itself on failure or
                // success.
                if ( downloadReceiver==null ) {
                    downloadReceiver = new DownloadReceiver();
                    IntentFilter inFilter = new IntentFilter();
                    inFilter.addAction("com.cd.minecraft.mclauncher.McVersionCopyFailed");
                    inFilter.addAction("com.cd.minecraft.mclauncher.mcVCopyFinish");
                    inFilter.addAction("com.cd.minecraft.mclauncher.DownloadProgress");
                    context.registerReceiver(downloadReceiver, inFilter);
                }
            }
        });
        downloadDialog.show();
    }
    /**
     * Follows the download through three broadcast actions: progress, copy failed and copy
     * finished. Each is handled only while the fragment is still attached to an activity.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.cd.minecraft.mclauncher.DownloadProgress")&&getActivity()!=null){
                // The progress value is stored under a key equal to the "position" extra as text;
                // for position 3 it is read from extra "3", and 0 is used if missing.
                int position=intent.getIntExtra("position",0);
                int pregress=intent.getIntExtra(""+position,0);
                downloadProgressBar.setProgress(pregress);
            }
            if (action.equals("com.cd.minecraft.mclauncher.McVersionCopyFailed")&&getActivity()!=null) {
                ToastUtils2.showToast(CreateRoomFragment.this.context, CreateRoomFragment.this.context.getString(R.string.download_failure));
                downloadProgressBar.setVisibility(View.GONE);
                downloadSureButton.setVisibility(View.VISIBLE);
                // After a failure the confirm button comes back so the user can retry, and the
                // receiver is removed so a retry registers a new one.
                unregisterDownloadReceiver();
            }
            if (action.equals("com.cd.minecraft.mclauncher.mcVCopyFinish")&&getActivity()!=null) {
                downloadProgressBar.setVisibility(View.GONE);
                // On success the version code and the path of the copied package are saved, which
                // lets the install check in tryCreateRoom pass next time.
                PreferenceHelper.getInstance().setVersionCode((int) m_versionUrlCode);
                PreferenceHelper.getInstance().putString("versionPath", new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + m_versionFileName).getPath());
                downloadDialog.dismiss();
                ToastUtils2.showToast(CreateRoomFragment.this.context, CreateRoomFragment.this.context.getString(R.string.download_successful));
                unregisterDownloadReceiver();
            }
        }
    }
    @Override
    public void onDestroy()
    {
        // Clears the in-progress flag and removes the receiver before the fragment goes away, so
        // no broadcast reaches views that no longer exist.
        PreferenceHelper.getInstance().putBoolean("switch" + m_versionUrlCode, false);
        unregisterDownloadReceiver();
        super.onDestroy();
    }
    /**
     * Safe to call repeatedly: the null check and reset prevent unregistering the same receiver
     * twice.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }
}
