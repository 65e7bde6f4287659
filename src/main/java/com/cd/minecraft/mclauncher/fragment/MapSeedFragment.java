/*
 * Shows a pull-to-refresh, load-more list of map seeds. onCreateView finds the views and shows the
 * loading view. onActivityCreated attaches the adapter and listeners and starts a SeedMapLoader,
 * whose rows go through onLoadFinished into postData. Refresh and load-more run LoadSeedDataTask
 * for the page number kept in mPageNumber, and the task reports back to postData. postData
 * replaces or appends rows and sets mHasMoreData, the flag that onLoadMore checks before it asks
 * for another page.
 */
package com.cd.minecraft.mclauncher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.OnFragmentInteractionListener;
import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.adapter.SeedMapAdapter;
import com.cd.minecraft.mclauncher.dao.SeedMaps;
import com.cd.minecraft.mclauncher.loader.SeedMapLoader;
import com.cd.minecraft.mclauncher.task.ISeedDataListener;
import com.cd.minecraft.mclauncher.task.LoadSeedDataTask;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.cd.minecraft.mclauncher.widget.PullAndLoadListView;
import com.cd.minecraft.mclauncher.widget.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link OnFragmentInteractionListener} interface.
 */
public class MapSeedFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<SeedMaps>>,
        AdapterView.OnItemClickListener, ISeedDataListener,
        PullAndLoadListView.OnLoadMoreListener,
        PullToRefreshListView.OnRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Set in onActivityCreated. The refresh and load-more paths pass it to NetworkUtil and
     * LoadSeedDataTask, so they depend on that method having run.
     */
    private Context context;

    private OnFragmentInteractionListener mListener;

    /**
     * Passed to LoadSeedDataTask as the ISeedDataListener that receives each page.
     */
    private MapSeedFragment me;

    /**
     * The fragment's ListView/GridView.
     */
    private PullAndLoadListView mListView;
    private LinearLayout loadingView;

    /**
     * The Adapter which will be used to populate the ListView/GridView with
     * Views.
     */
    private SeedMapAdapter mAdapter;

    /**
     * The list data of the ListView
     */
    private List<SeedMaps> mData;
    /**
     * if has more data
     */
    boolean mHasMoreData;

    /**
     * Stores both values in the arguments bundle so they survive re-creation by the fragment
     * manager.
     */
    public static MapSeedFragment newInstance(String param1, String param2) {
        MapSeedFragment fragment = new MapSeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MapSeedFragment() {
    }

    /**
     * Runs after onCreateView, so mListView already exists when the adapter and listeners are
     * attached. The adapter shares mData, so postData edits that list in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mData = new ArrayList<SeedMaps>();
        mAdapter = new SeedMapAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnRefreshListener(this);

        this.context = getActivity();
        me = this;

        // Loader id 0. The SeedMapLoader result is posted as a fresh first page in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The list stays hidden behind the loading view until the first result arrives
        // in postData.
        View view = inflater.inflate(R.layout.fragment_seeds, container,
                false);

        mListView = (PullAndLoadListView) view.findViewById(R.id.all_map_list);
        loadingView = (LinearLayout) view.findViewById(R.id.page_loading);
        loadingView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener. Otherwise the cast
            // failure is rethrown with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detaching notify no activity.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (null != mListener) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            if (position < mData.size()) {
                // Positions at or beyond mData's size are ignored. A valid row sends its seed id
                // as a string.
                mListener
                        .onFragmentInteraction(mData.get(position).getId().toString());
            }
        }
    }

    /**
     * The default content for this Fragment has a TextView that is shown when
     * the list is empty. If you would like to change the text, call this method
     * to supply the text it should use.
     */
    public void setEmptyText(CharSequence emptyText) {
        View emptyView = mListView.getEmptyView();

        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    /**
     * The page that was last requested. Load-more raises it before the request, and refresh sets
     * it back to 1.
     */
    int mPageNumber = 1;

    @Override
    public Loader<List<SeedMaps>> onCreateLoader(
            int id, Bundle args) {
        return new SeedMapLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<SeedMaps>> loader,
                               List<SeedMaps> data) {
        // Loader rows count as a refresh result. loadMoreDone false makes postData clear and
        // replace the list, and hasMoreData true keeps load-more enabled.
        postData(data, true, false);
    }

    /**
     * Paging stops when hasMoreData is false or when a result comes back empty or null.
     */
    @Override
    public void postData(List<SeedMaps> data, boolean hasMoreData,
                         boolean loadMoreDone) {
        // Once rows arrive, the loading view gives way to the list.
        if (null != data && data.size() > 0) {
            loadingView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // A refresh result or page 1 replaces the list, and a later load-more page appends.
            // For example, load-more at page 2 appends, while a pull refresh, which reset the page
            // to 1, clears first.
            if (!loadMoreDone || mPageNumber == 1) {
                mListView.setVisibility(View.VISIBLE);
                mData.clear();
            }
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
            mHasMoreData = hasMoreData;

            // loadMoreDone chooses which spinner to stop: the footer for a load-more, and the pull
            // header otherwise.
            if (!loadMoreDone) {
                mListView.onRefreshComplete();
            } else {
                mListView.onLoadMoreComplete();
            }

        } else {
            // With no rows, both spinners are stopped, because either path may have made the
            // request. The list is then shown even if it is empty.
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
            loadingView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // For example, if load-more asks for page 3 and gets nothing, mPageNumber stays 3 and
            // the next onLoadMore only stops the footer. A refresh sets the page back to 1 and the
            // flag back to true.
            mHasMoreData = false;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SeedMaps>> loader) {
    }

    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            mPageNumber = 1;
            mHasMoreData = true;
            LoadSeedDataTask task = new LoadSeedDataTask(context,
                    "seed", mPageNumber, true, me);
            task.execute();
        }

    };

    @Override
    public void onLoadMore() {
        // Without a network the footer is stopped at once and the page number is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            mListView.onLoadMoreComplete();
            return;
        }
        if (mHasMoreData) {
            // Raised before the task starts, so postData sees a page above 1 and appends.
            mPageNumber++;
            LoadSeedDataTask task = new LoadSeedDataTask(context, "seed",
                    mPageNumber, false, me);
            task.execute();
        } else {
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // With no network the pull ends at once. Otherwise paging restarts from page 1 and is
        // enabled again.
        if (!NetworkUtil.isNetworkAvailable(context, true)) {
            mListView.onRefreshComplete();
        } else {
            mPageNumber = 1;
            mHasMoreData = true;
            LoadSeedDataTask task = new LoadSeedDataTask(context,
                    "seed", mPageNumber, true, me);
            task.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing runs from here until onPageEnd in onPause.
        MobclickAgent.onPageStart("SeedFragmentScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SeedFragmentScreen");
    }

}
