/*
 * Lists game versions the launcher can use, shows the one in use and any installed local package,
 * and tracks per-row download progress from broadcasts. onCreate registers a receiver for
 * progress, copy-failed and copy-finished actions, and builds the adapter over a list that is
 * later refilled in place. onActivityCreated starts a load with flag false. The first result that
 * reaches showVersions triggers one onRefresh load with flag true. The receiver fills
 * downloadProgress, keyed by row index, and toggles allowRefresh, which blocks pull-to-refresh
 * while a download is reporting progress.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.McVersionAdapter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.DownloadProgressUpdater;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.OnRefreshListener;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SwitchVersionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SwitchVersionFragment extends Fragment implements OnRefreshListener<String>, DataCallback, DownloadProgressUpdater, ui.refresh.listener.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The same list instance the adapter was built with; showVersions clears and refills it
     * instead of replacing it, so the adapter sees the new rows.
     */
    private List<McVersion> versions;
    private String mParam1;
    private String mParam2;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private McVersionAdapter adapter;
    private FragmentInteractionListener listener;
    private Context context;
    private VersionDownloadReceiver receiver;
    private TextView myVersionText;
    private LinearLayout localVersionLayout;
    private TextView localVersionText;
    private TextView localVersionStateText;
    private boolean initialLoadDone = false;
    /**
     * Set false when progress arrives and true again on copy failure or finish; onRefresh does
     * nothing while it is false.
     */
    boolean allowRefresh = true;
    /**
     * Maps a row index to its last reported percent. The shown code only adds entries and never
     * removes them.
     */
    private Map<Integer, Integer> downloadProgress = new HashMap<>();


    @Override
    public void postData(Object o) {
        // LoadMcVersion delivers an untyped list, which is cast to versions.
        showVersions((List<McVersion>) o);
    }


    @Override
    public void updateUi(View t, View y, int progress) {
        // The adapter passes the row key in the int argument; the percent itself is read from
        // downloadProgress.
        updateProgress((TextView) t, (ProgressBar) y, progress);
    }


    public static SwitchVersionFragment newInstance(String param1, String param2) {
        SwitchVersionFragment fragment = new SwitchVersionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SwitchVersionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Kept because the receiver is registered and, in onDetach, unregistered through this
        // context.
        context = getActivity();
        if (receiver == null) {
            receiver = new VersionDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cd.minecraft.mclauncher.DownloadProgress");
            intentFilter.addAction("com.cd.minecraft.mclauncher.McVersionCopyFailed");
            intentFilter.addAction("com.cd.minecraft.mclauncher.mcVCopyFinish");
            context.registerReceiver(receiver, intentFilter);
        }
        versions = new ArrayList<>();
        adapter = new McVersionAdapter(getActivity(), versions, R.layout.list_switch_version_item, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_version, container, false);
        listView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        myVersionText = (TextView) view.findViewById(R.id.tvMyVersion);
        localVersionLayout = (LinearLayout) view.findViewById(R.id.llLocalVersion);
        localVersionText = (TextView) view.findViewById(R.id.tvLocalVersion);
        localVersionStateText = (TextView) view.findViewById(R.id.tvLocalVersionState);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myVersionText.setText(AppInfoUtil.getCurrentVersion(context));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The header is inflated without attaching and then handed to the refresh layout.
        View headerView = LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false);
        refreshLayout.setRefreshHeaderView(headerView);
        refreshLayout.setSwipeStyle(0);
        new LoadMcVersion(context, false, this).executeOnExecutor(App.executor);
        updateLocalVersionView();
        localVersionStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 is what updateLocalVersionView treats as the local package being in use.
                // The adapter is redrawn so the rows reflect the switch.
                PreferenceHelper.getInstance().setLocalVersionState(0);
                updateLocalVersionView();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void updateLocalVersionView() {
        // The local section appears only when the package file exists. In state 0 it shows the
        // in-use label, puts the local version in myVersionText and disables the button; any other
        // state offers the switch.
        if (ToastUtils2.isApkExists(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
            localVersionLayout.setVisibility(View.VISIBLE);
            localVersionText.setText(String.format(getString(R.string.localVersion), AppInfoUtil.getLocalMcVersion(context)));
            if (PreferenceHelper.getInstance().getLocalVersionState() == 0) {
                localVersionStateText.setText(getString(R.string.useEd));
                myVersionText.setText(AppInfoUtil.getLocalMcVersion(context));
                localVersionStateText.setEnabled(false);
            } else {
                localVersionStateText.setText(getString(R.string.switchNow));
                localVersionStateText.setEnabled(true);
            }
        } else {
            localVersionLayout.setVisibility(View.GONE);
        }
    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            // The host must implement the interface; otherwise attaching fails at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Whichever of onDestroy and onDetach runs first unregisters the receiver, and nulling the
        // field makes the other skip it.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onRefresh() {
        // Loads only with a network connection and no download in progress; otherwise the spinner
        // is stopped immediately, so it never hangs.
        if (NetworkUtil.getNetworkType(context) != NetType.emNotNetWork && allowRefresh) {
            new LoadMcVersion(context, true, this).executeOnExecutor(App.executor);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showVersions(List<McVersion> versions) {
        refreshLayout.setRefreshing(false);
        this.versions.clear();
        this.versions.addAll(versions);
        adapter.notifyDataSetChanged();
        // Only the first delivery chains onRefresh, so the startup load is followed by exactly one
        // refresh load.
        if (!initialLoadDone) {
            initialLoadDone = true;
            onRefresh();
        }
    }

    public void updateProgress(TextView t, ProgressBar y, int progress) {
        // With no entry, the bar resets to 0 and the text is left untouched. Example: with the map
        // {2→45} and key 2, the text becomes "45%" and the bar 45.
        if (downloadProgress.get(progress) != null) {
            t.setText(String.format("%s%%", downloadProgress.get(progress) + ""));
            y.setProgress(downloadProgress.get(progress));
        } else {
            y.setProgress(0);
        }
    }

    /** The row of the version with this id: a version's download reports the version's id as its position. */
    private int indexOfVersion(int id) {
        // Linear search; returns -1 when no row has the id. Example: with ids [7, 9], id 9 gives
        // row 1.
        for (int i = 0; i < versions.size(); i++) {
            if (versions.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private class VersionDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.cd.minecraft.mclauncher.DownloadProgress")) {
                int position = intent.getIntExtra("position", 0);
                // The percent is stored under an extra named by the position's decimal string; for
                // example, position 12 is read from extra "12". Positions above 1000 are ignored.
                int progress = intent.getIntExtra("" + position, 0);
                if (position > 1000) {
                    return;
                }
                position = indexOfVersion(position);
                if (progress != 0) {
                    // Records only while attached, and only a new or changed value, so a repeated
                    // percent causes no redraw. A percent of 0 is never recorded.
                    if (downloadProgress.get(position) == null && getActivity() != null || downloadProgress.get(position) != null && downloadProgress.get(position) != progress && getActivity() != null) {
                        downloadProgress.put(position, progress);
                        adapter.notifyDataSetChanged();
                        allowRefresh = false;
                    }
                }
            }
            // The actions are tested with separate ifs, not else-if. A failure re-enables refresh
            // only while the fragment is attached.
            if (action.equals("com.cd.minecraft.mclauncher.McVersionCopyFailed")) {
                if (getActivity() != null) {
                    ToastUtils2.showToast(SwitchVersionFragment.this.context, getString(R.string.download_failure));
                    adapter.notifyDataSetChanged();
                    allowRefresh = true;
                }
            }
            if (action.equals("com.cd.minecraft.mclauncher.mcVCopyFinish")) {
                int position = intent.getIntExtra("position", 0);
                // For positions above 1000 the list is only redrawn.
                if (position > 1000) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                position = indexOfVersion(position);
                // An id not in the list just re-enables refresh and marks nothing.
                if (position < 0) {
                    allowRefresh = true;
                    return;
                }
                McVersion version = versions.get(position);
                // Marks the row downloaded and adds it through McVerManage, then looks up its file
                // path by id from McVerManage.
                version.setIsDownLoad(true);
                McVerManage.getInstance().addMcVersion(version);
                version.setFilePath(McVerManage.getInstance().getMcVersionPath(version.getId()));
                allowRefresh = true;
                if (getActivity() != null) {
                    ToastUtils2.showToast(SwitchVersionFragment.this.context, getString(R.string.download_successful));
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking, with onPageStart here paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("SwitchVersionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SwitchVersionFragment");
    }

    @Override
    public void onVersionChanged(String version) {
        // Shows the chosen version, then recomputes the local section; in state 0 that overwrites
        // the text with the local version.
        myVersionText.setText(version);
        updateLocalVersionView();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
