/*
 * Loads the thanks list on a background task when the page opens and shows each entry's name in a
 * plain one-line list; the loading view's retry runs the same load again.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.data.loader.LoadThanksListTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The thanks list: the names of the people the app thanks, one a row.
 */
public class ThanksListFragment extends TemplateFragment implements DataCallback<List<ThanksList>>,
        PageLoadingView.OnRefreshClickListener {

    private PageLoadingView loadingView;
    private ListView listView;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_thanks_list);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        listView = (ListView) getViewById(R.id.lvThanksList);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is bound to names itself, so rows change by clearing and refilling that list
        // and then notifying.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        loadingView.setOnRefreshClickListener(this);
        onRefreshClick();
    }

    @Override
    public void onRefreshClick() {
        loadingView.start();
        new LoadThanksListTask(this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<ThanksList> data) {
        if (!isAdded()) {
            return;
        }
        // A null result shows the failed state with its retry, while an empty list counts as
        // success with no rows.
        if (data == null) {
            loadingView.failed();
            return;
        }
        loadingView.success();
        names.clear();
        for (ThanksList thanks : data) {
            names.add(thanks.getName());
        }
        adapter.notifyDataSetChanged();
    }
}
