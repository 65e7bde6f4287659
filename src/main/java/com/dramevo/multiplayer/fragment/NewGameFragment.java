/*
 * Shows a list of joinable games for the filters stored in PreferenceHelper, refreshed on swipe or
 * footer click, and keeps each listed game's guest count, ping and suspend state current. A loader
 * fills gameDataList through onDataReceived, which then subscribes the bulletin Client to every
 * listed game id; GameEventHandler receives per-id updates, edits or removes rows, and asks for
 * more games when the list runs short. The canRefresh and loadMore flags are shared between these
 * paths: the first allows one load at a time, the second makes the next result append instead of
 * replace. Filter dialogs report back through postDate, and lifecycle callbacks create, reconnect
 * and close the client.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.adapter.RecyclerAdapter;
import com.lanlalin.bulletin.interfaces.BulletinClientHandler;
import com.lanlalin.bulletin.Client;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.LoadNewGame;
import com.dramevo.multiplayer.interfaces.ListDataCallback;
import com.lanlalin.game.interfaces.LoadDataListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.visitor.data.VisitorCenter;
import gamedata.GameDataManager;
import com.lanlalin.game.config.GameConfig;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameStatus;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class NewGameFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<GameData>>,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ListDataCallback<GameData>,
        LoadDataListener {

    /**
     * Bundle key for the int given to newInstance; onCreate copies it into tabIndex.
     */
    private static final String ARG_PARAM1 = "param1";

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView loadText;
    private TextView gameModeText;
    private TextView gameVersionText;
    private LinearLayout gameModeLayout;
    private LinearLayout gameVersionLayout;

    /**
     * Created lazily by scheduleIdleTimer on pause and cancelled and nulled by reconnectClient.
     */
    private Timer timer;
    /**
     * Live bulletin connection; null after closeClient, rebuilt by createClient or
     * reconnectClient.
     */
    private Client client;
    private FragmentInteractionListener listener;
    private RecyclerAdapter adapter;
    /**
     * Built in onAttach; message 1 notifies the listener, message 0 cancels the timer and closes
     * the client.
     */
    FragmentHandler handler;
    private GameTypeFragment gameTypeFragment;
    private GameVersionFragment gameVersionFragment;

    /**
     * Created once in onCreate and handed to the adapter, after which it is only changed in place
     * with clear and addAll.
     */
    private List<GameData> gameDataList;

    private int tabIndex;
    /**
     * Lets onResume send the delayed listener notification only once, unless setFirstResume sets
     * it again.
     */
    private boolean firstResume = true;
    Context activity;
    /**
     * Set by the footer click and consumed by the next onDataReceived, which scrolls to the first
     * row.
     */
    boolean scrollToTop = false;
    /**
     * False while a load is running; cleared in onRefresh and onCreateLoader and set back only on
     * the attached branch of onDataReceived.
     */
    private boolean canRefresh = true;

    /**
     * Set by GameEventHandler.requestReload so the next result is appended and deduplicated;
     * cleared when consumed or when onRefresh declines to load.
     */
    private boolean loadMore = false;

    /**
     * The int is read back as tabIndex, which getTopOffset adds as a pixel height.
     */
    public static NewGameFragment newInstance(int param1) {
        NewGameFragment fragment = new NewGameFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces any client with a fresh one and empties the adapter before asking for new data;
     * onRefresh may still decline with no network or a load in flight.
     */
    public void reload() {

        createClient();

        if (adapter != null)
            adapter.clearItems();

        onRefresh();
    }

    /**
     * Reads the filters at creation time, so restartLoader in onRefresh always picks up the
     * current gameTypeId and gameVersionSelect, the latter null when never set.
     */
    @Override
    public Loader<List<GameData>> onCreateLoader(int i, Bundle bundle) {
        canRefresh = false;
        return new LoadNewGame(activity, PreferenceHelper.getInstance().getInt("gameTypeId"), PreferenceHelper.getInstance().getString("gameVersionSelect", null));
    }

    @Override
    public void onLoadFinished(Loader<List<GameData>> loader, List<GameData> gameDatas) {
        onLoadResult(loader, gameDatas);
    }

    @Override
    public void onLoaderReset(Loader<List<GameData>> loader) {

    }

    /**
     * onDataReceived ignores its two flags and decides append versus replace from loadMore
     * instead.
     */
    public void onLoadResult(Loader<List<GameData>> loader, List<GameData> gameDatas) {

        onDataReceived(gameDatas, false, false);
    }

    /**
     * Codes 0 and 2 mean a new type or version was chosen, so the label is rewritten from
     * preferences and the list reloaded; 1 and 3 only re-enable the filter bar that onClick
     * disabled.
     */
    public void onSettingChanged(Integer settingType) {
        switch (settingType) {

            case 0:
                gameModeLayout.setEnabled(true);
                gameModeText.setText(GameType.NewTypeToString(PreferenceHelper.getInstance().getInt("gameTypeId")));
                onRefresh();
                break;

            case 1:
                gameModeLayout.setEnabled(true);
                break;

            case 2:
                gameVersionLayout.setEnabled(true);
                gameVersionText.setText(PreferenceHelper.getInstance().getString("gameVersionName", activity.getString(R.string.allGameVersion)));
                onRefresh();
                break;

            case 3:
                gameVersionLayout.setEnabled(true);
                break;
        }
    }

    /**
     * Merges the new page into gameDataList, then rebuilds footer, spinner, subscription and
     * status text. For example, with loadMore set, 8 listed games plus 5 new ones of which 2
     * repeat ids give 11 rows.
     */
    @Override
    public void onDataReceived(List<GameData> list, boolean hasMore, boolean clear) {
        if (getActivity() != null) {

            // Only an append can introduce repeated ids, so only this branch deduplicates.
            if (loadMore) {
                loadMore = false;
                gameDataList.addAll(list);
                removeDuplicates();
            } else {
                gameDataList.clear();
                gameDataList.addAll(list);
            }

            adapter.hideFooter();
            // The batch footer appears only above 4 rows, so 5 rows show it and 4 do not.
            if (gameDataList.size() > 4) {
                adapter.showFooter();
            } else {
                adapter.hideFooter();
            }

            refreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();

            // Subscriptions are sent only when GameDataManager reports loaded; otherwise the
            // join-failure text replaces the list message.
            if (GameDataManager.getInstance(activity).isLoaded()) {
                updateSubscription();
                if (gameDataList.size() != 0) {
                    loadText.setVisibility(View.GONE);
                } else {
                    loadText.setVisibility(View.VISIBLE);
                    loadText.setText(activity.getString(R.string.not_data));
                }
            } else {
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(activity.getString(R.string.other_join_server_failure));
            }
            // Checked last so the no-network text overrides both earlier messages.
            if (NetworkUtil.getNetworkType(activity) == NetType.emNotNetWork) {
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(activity.getString(R.string.notNetwork));
            }
            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
                scrollToTop = false;
            }

            // Reopens onRefresh for the next load.
            canRefresh = true;
        } else {
            // Detached from its activity, the result is dropped and only the spinner stops.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps the first entry for each id and preserves order, comparing ids with equals; for
     * example ids A, B, A, C become A, B, C.
     */
    private void removeDuplicates() {
        List<GameData> gameDataNewList = new ArrayList<>();
        List<String> ids = new ArrayList<>();

        for (GameData g : gameDataList) {
            if (!ids.contains(g.getId())) {
                gameDataNewList.add(g);
                ids.add(g.getId());
            }
        }

        gameDataList.clear();
        gameDataList.addAll(gameDataNewList);
    }

    public void setFirstResume(boolean firstResume) {
        this.firstResume = firstResume;
    }

    /**
     * The views bound in onCreateView exist here, so labels, adapter and listeners are wired
     * before any result arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        gameModeText.setText(GameType.NewTypeToString(PreferenceHelper.getInstance().getInt("gameTypeId")));
        gameVersionText.setText(PreferenceHelper.getInstance().getString("gameVersionName", activity.getString(R.string.allGameVersion)));

        adapter = new RecyclerAdapter(activity, gameDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so in-place updates from updateItem redraw without the
        // default cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(this));
        refreshLayout.setOnRefreshListener(this);
        gameModeLayout.setOnClickListener(this);
        gameVersionLayout.setOnClickListener(this);

        // Reloads a fresh batch that replaces the list, and asks onDataReceived to scroll back to
        // the top once it lands.
        adapter.setOnFooterClickListener(new RecyclerAdapter.OnFooterClickListener() {
            @Override
            public void onClick(View view, int position) {
                MobclickAgent.onEvent(activity, "GameFragment", "btnInABatch");
                onRefresh();
                scrollToTop = true;
            }
        });
    }

    /**
     * Any result, whatever its codes, rebuilds the client and reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        reload();
    }

    /**
     * The handler must exist before onResume posts to it; a context that does not implement
     * FragmentInteractionListener fails here with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        handler = new FragmentHandler(this);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Each filter dialog is created once and reused; its bar stays disabled until onSettingChanged
     * re-enables it, and a failing show is logged as an analytics event instead of crashing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llGameMode:
                try {
                    if (gameTypeFragment == null)
                        gameTypeFragment = GameTypeFragment.newInstance(this, getTopOffset());
                    gameTypeFragment.show(getChildFragmentManager(), "gameTypeFragment");

                    gameModeLayout.setEnabled(false);
                } catch (Exception e) {
                    MobclickAgent.onEvent(activity, "onError", "Fragment already added: GameTypeFragment");
                }
                break;

            case R.id.llGameVersion:
                try {
                    if (gameVersionFragment == null)
                        gameVersionFragment = GameVersionFragment.newInstance(this, getTopOffset());
                    gameVersionFragment.show(getChildFragmentManager(), "gameVersionFragment");

                    gameVersionLayout.setEnabled(false);
                } catch (Exception e) {
                    MobclickAgent.onEvent(activity, "onError", "Fragment already added: GameVersionFragment");
                }
                break;


        }
    }

    /**
     * gameTypeId is reset to 0 on every creation, so the type filter starts over while the stored
     * version filter carries on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tabIndex = getArguments().getInt(ARG_PARAM1);
        }

        activity = getActivity();
        gameDataList = new ArrayList<>();
        PreferenceHelper.getInstance().put("gameTypeId", Integer.valueOf(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_game, container, false);

        gameModeText = (TextView) view.findViewById(R.id.tvGameMode);
        gameVersionText = (TextView) view.findViewById(R.id.tvGameVersion);
        gameModeLayout = (LinearLayout) view.findViewById(R.id.llGameMode);
        gameVersionLayout = (LinearLayout) view.findViewById(R.id.llGameVersion);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        loadText = (TextView) view.findViewById(R.id.tvLoad);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeClient();
    }

    /**
     * Drops a pending notify message so it cannot run after listener is cleared.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        handler.removeMessages(1);
    }

    /**
     * Starts a load only with a network and no load in flight, first triggering
     * GameDataManager.load when it is not loaded so onDataReceived can later check it.
     */
    @Override
    public void onRefresh() {
        if (isAdded()) {
            if (NetworkUtil.getNetworkType(activity) == NetType.emNotNetWork) {
                ToastUtils2.show(activity, activity.getString(R.string.notNetwork));
            }
            if (NetworkUtil.getNetworkType(activity) != NetType.emNotNetWork && canRefresh) {
                if (!GameDataManager.getInstance(activity).isLoaded()) {
                    GameDataManager.getInstance(activity).load();
                }
                canRefresh = false;
                // Fixed loader id 12; restarting discards the previous loader so onCreateLoader
                // runs again with current filters.
                getLoaderManager().restartLoader(12, null, this);
            } else {
                // A declined refresh also clears loadMore and scrollToTop so a later unrelated
                // result is not appended or scrolled.
                refreshLayout.setRefreshing(false);
                loadMore = false;
                scrollToTop = false;
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Each pause schedules one more task a minute ahead on the same timer until cancelTimer runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        scheduleIdleTimer();
        MobclickAgent.onPageEnd("NewGameFragment");
    }

    /**
     * The client is reconnected only once game data is loaded; the first resume with a listener
     * posts message 1 after 50 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GameDataManager.getInstance(activity).isLoaded()) {
            reconnectClient();
        }
        if (listener != null && firstResume) {
            firstResume = false;
            handler.sendEmptyMessageDelayed(1, 50);
        }
        MobclickAgent.onPageStart("NewGameFragment");

    }

    /**
     * Filter dialogs post an Integer setting code; any other type throws ClassCastException at the
     * cast.
     */
    @Override
    public void postDate(Object data) {
        onSettingChanged((Integer) data);
    }

    // Offset for the dropdown dialogs: status bar + tab layout + filter bar height
    private int getTopOffset() {
        // With a 63 px status bar, tabIndex 100 and a 120 px filter bar, the offset is 283.
        int tabLayoutHeight = tabIndex;
        int statusBarHeight = 0;

        int statusBarHeightId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the dimension is absent, leaving the status bar height at
        // 0.
        if (statusBarHeightId > 0) {
            statusBarHeight = App.getInstance().getResources().getDimensionPixelSize(statusBarHeightId);
        }

        return statusBarHeight + tabLayoutHeight + gameModeLayout.getHeight();
    }


    /**
     * Closes any previous client first, then authenticates with the visitor token or the account
     * token depending on the stored mode.
     */
    private void createClient() {

        closeClient();

        if (PreferenceHelper.getInstance().isVisitor()) {
            client = new Client(GameConfig.BULLETIN_HOST, VisitorCenter.newInstance().getToken());
        } else {
            client = new Client(GameConfig.BULLETIN_HOST, AccountCenter.NewInstance().getToken());
        }

        client.setHandler(new GameEventHandler(this));
    }

    /**
     * Cancels pending idle tasks, and only when the client was closed builds a new one and
     * refreshes so onDataReceived resubscribes the current ids.
     */
    private void reconnectClient() {
        cancelTimer();
        if (client == null) {

            if (PreferenceHelper.getInstance().isVisitor()) {
                client = new Client(GameConfig.BULLETIN_HOST, VisitorCenter.newInstance().getToken());
            } else {
                client = new Client(GameConfig.BULLETIN_HOST, AccountCenter.NewInstance().getToken());
            }

            client.setHandler(new GameEventHandler(this));
            onRefresh();
        }
    }

    /**
     * Subscribes every id currently listed; any exception is reported to analytics instead of
     * propagating.
     */
    private void updateSubscription() {
        if (client != null && gameDataList != null) {
            try {
                List<String> items = new ArrayList<>();

                for (GameData gameData : gameDataList) {
                    items.add(gameData.getId());
                }
                client.unsubscribe(new ArrayList<String>());
                client.subscribe(items);
            } catch (Exception e) {
                MobclickAgent.reportError(activity, "setSubscribe" + e.toString());
            }
        }
    }

    /**
     * The handler is detached before close, and client is nulled so reconnectClient knows to
     * rebuild.
     */
    private void closeClient() {
        if (client != null) {
            client.setHandler(null);
            client.close();
            client = null;
        }
    }

    /**
     * A cancelled Timer cannot schedule again, which is why cancelTimer nulls it and this creates
     * a new one.
     */
    private void scheduleIdleTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new IdleRefreshTask(this), 1000 * 60);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive.
     */
    static class FragmentHandler extends Handler {
        private final WeakReference<NewGameFragment> fragmentRef;

        private FragmentHandler(NewGameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewGameFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        fragment.cancelTimer();
                        fragment.closeClient();
                        break;

                    case 1:
                        if (fragment.handler != null) {
                            fragment.listener.onFragmentInteraction("NewGameFragmentId");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Receives per-game bulletin events and edits the list through a weak fragment reference;
     * lastReloadTime belongs to one handler, so a new client starts with a fresh throttle.
     */
    private static class GameEventHandler extends BulletinClientHandler {
        private final WeakReference<NewGameFragment> fragmentRef;

        private long lastReloadTime = 0;

        private GameEventHandler(NewGameFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        // Loads more games when the list runs short, at most once every 10 seconds
        private void requestReload(NewGameFragment fragment) {
            // With 9 rows and 11 s since the last reload it loads more; with 9 rows and 5 s, or
            // with 10 rows, it does nothing.
            if (fragment.gameDataList.size() < 10 && System.currentTimeMillis() - lastReloadTime > 10 * 1000) {
                lastReloadTime = System.currentTimeMillis();
                fragment.loadMore = true;
                fragment.onRefresh();
            }
        }

        /**
         * Parses the status JSON into GameStatus, then handles only the first row with a matching
         * id; a full room, such as max 4 and current 4, is unsubscribed and removed, otherwise its
         * guest count, ping and suspend state are copied and the row redrawn.
         */
        @Override
        public void onItemUpdate(String id, String status) {
            NewGameFragment fragment = this.fragmentRef.get();
            if (fragment != null && id != null && status != null && fragment.client != null
                    && fragment.adapter != null && fragment.gameDataList != null) {
                GameStatus currentStatus = new Gson().fromJson(status, GameStatus.class);

                try {
                    for (GameData gameData : fragment.gameDataList) {
                        if (gameData.getId().equals(id)) {
                            if (gameData.getMaxGuest() <= currentStatus.getCurGuest()) {
                                List<String> items = new ArrayList<>();
                                items.add(gameData.getId());
                                fragment.client.unsubscribe(items);
                                fragment.adapter.removeItem(gameData);

                                requestReload(fragment);
                            } else {
                                gameData.setCurGuest(currentStatus.getCurGuest());
                                gameData.setPing(currentStatus.getPing());
                                gameData.setSuspend(currentStatus.getSuspend());

                                fragment.adapter.updateItem(gameData);
                            }

                            break;
                        }
                    }

                } catch (Exception e) {
                    MobclickAgent.onEvent(App.getContext(), "onError", "onItemUpdate");
                }
            }
        }

        /**
         * Removes the first row with the closed id, and asks for more games even when no row
         * matched.
         */
        @Override
        public void onItemClose(String id) {
            NewGameFragment fragment = this.fragmentRef.get();
            if (fragment != null && id != null && fragment.client != null && fragment.adapter != null
                    && fragment.gameDataList != null) {
                try {
                    for (GameData gameData : fragment.gameDataList) {
                        if (gameData.getId().equals(id)) {
                            fragment.adapter.removeItem(gameData);
                            break;
                        }
                    }

                    requestReload(fragment);
                } catch (Exception e) {
                    MobclickAgent.onEvent(App.getContext(), "onError", "onItemClose");
                }
            }
        }
    }
}
