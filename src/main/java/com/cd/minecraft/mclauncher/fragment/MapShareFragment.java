/*
 * Lists local DownloadItem entries that DownloadItemsLoader finds for the given category, and
 * hands a chosen entry's file to ShareMapActivity. onActivityCreated binds the views, makes this
 * fragment the adapter's callback, shows the spinner and starts loader 0. onLoadFinished fills the
 * worldListItems list that the adapter was built with, then switches between the list and the
 * empty view. The adapter's callbacks either open ShareMapActivity with the file path or open
 * AccountActivity when no nickname or access token is stored. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.ShareMapActivity;
import com.cd.minecraft.mclauncher.adapter.ShareManagerItemAdapter;
import com.cd.minecraft.mclauncher.entity.DownloadItem;
import com.cd.minecraft.mclauncher.loader.DownloadItemsLoader;
import com.cd.minecraft.mclauncher.task.IDownloadItemDelete;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapShareFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<DownloadItem>>, View.OnClickListener, IDownloadItemDelete {
    private static final String ARG_PARAM1 = "category";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Context context;

    String category;

    ListView listView;

    private OnFragmentInteractionListener mListener;

    ShareManagerItemAdapter mAdapter;

    ProgressBar recommend_loading;

    TextView recommend_no_data;

    RelativeLayout recommend_empty_view;

    RelativeLayout bottom_panel;

    CheckBox all_app_checkbox;

    TextView uninstall_select_tip;

    TextView all_uninstall_button;

    public static MapShareFragment newInstance(String param1, String param2) {
        MapShareFragment fragment = new MapShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once and passed to the adapter. After that it is only changed in place, through
     * clear, addAll and setCheck, each time followed by notifyDataSetChanged.
     */
    private List<DownloadItem> worldListItems = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        context = getActivity();
        listView = (ListView) getView().findViewById(R.id.list_view);
        all_app_checkbox = (CheckBox) getView().findViewById(R.id.all_app_checkbox);
        // Copies the checkbox state onto every loaded item and redraws. With nothing loaded, only
        // the checkbox itself changes.
        all_app_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheckAll = all_app_checkbox.isChecked();
                for (DownloadItem item : worldListItems) {
                    item.setCheck(isCheckAll);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        bottom_panel = (RelativeLayout) getView().findViewById(R.id.bottom_panel);
        // The adapter is set up before initLoader, so mAdapter already exists when onLoadFinished
        // notifies it.
        mAdapter = new ShareManagerItemAdapter(getActivity(), worldListItems);
        mAdapter.setiShowDownloadConfimDailog(this);
        listView.setAdapter(mAdapter);
        recommend_loading = (ProgressBar) getView().findViewById(R.id.recommend_loading);
        recommend_no_data = (TextView) getView().findViewById(R.id.recommend_no_data);
        recommend_empty_view = (RelativeLayout) getView().findViewById(R.id.recommend_empty_view);
        uninstall_select_tip = (TextView) getView().findViewById(R.id.uninstall_select_tip);
        // The spinner shows and the list stays hidden until a non-empty load result arrives.
        recommend_loading.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // onCreateLoader reads category, so the arguments must be read above before this call.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_share_map_manager, container, false);
    }

    @Override
    public Loader<List<DownloadItem>> onCreateLoader(int id, Bundle args) {
        return new DownloadItemsLoader(getActivity(), category);
    }


    @Override
    public void onLoadFinished(Loader<List<DownloadItem>> loader, List<DownloadItem> items) {
        // A null or empty result leaves worldListItems and the list view as they are, hides the
        // spinner and shows the empty view with its no-data text.
        if (items != null && items.size() > 0) {
            // Results replace the previous contents in place, so a second delivery from the same
            // loader does not duplicate the rows.
            worldListItems.clear();
            worldListItems.addAll(items);
            mAdapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            recommend_loading.setVisibility(View.GONE);
            recommend_empty_view.setVisibility(View.GONE);
            recommend_no_data.setVisibility(View.GONE);
        } else {
            recommend_loading.setVisibility(View.GONE);
            recommend_empty_view.setVisibility(View.VISIBLE);
            recommend_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<DownloadItem>> loader) {

    }

    /**
     * Forwards the uri to the host only while attached, because onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, with a message that names
            // the activity.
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
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume, so the page's start and end are
        // paired.
        MobclickAgent.onPageEnd("DownloadManagerFragmentScreen"); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DownloadManagerFragmentScreen"); //统计页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void deleteDownloadItem(DownloadItem downloadItem, final int postion) {

        // length() is called on both values, so this branch needs them non-null. Both must be
        // non-empty to reach the share screen.
        String nickName = PrefUtils.getNickName(context);
        String accessToken = PrefUtils.getAccessToken(context);
        if ((nickName.length() > 0) && (accessToken.length() > 0)) {
            File file = downloadItem.getFileItem();
            Intent intentMap = new Intent(getActivity(), ShareMapActivity.class);
            // Only the file's path string is passed, under the "file" key. The item must therefore
            // carry a non-null file.
            intentMap.putExtra("file", file.getPath());
            startActivityForResult(intentMap, 0);
        } else {
            // Without a stored login, the account screen opens instead and receives whatever
            // nickname is stored, which may be empty.
            Intent intentLogin = new Intent(getActivity(), AccountActivity.class);
            intentLogin.putExtra("nick_name", nickName);
            startActivityForResult(intentLogin, 0);
        }
    }

    @Override
    public void selectDownloadItem(DownloadItem downloadItem, int pos) {
        bottom_panel.setVisibility(View.VISIBLE);
        uninstall_select_tip.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }
}
