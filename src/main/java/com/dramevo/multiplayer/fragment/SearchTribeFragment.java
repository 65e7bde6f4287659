/*
 * Takes a keyword, runs a search task on the app executor and lists the tribes it returns, with an
 * empty-state text when nothing matches. The task answers through postData, which replaces the
 * list contents. Tapping a row opens the tribe info page for that tribe, and page views and
 * searches are reported to analytics.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.SearchTribeAdapter;
import com.dramevo.multiplayer.data.entity.SearchTribeTask;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tribe tab "search" for a user without a tribe: finds tribes by a keyword and lists them.
 */
public class SearchTribeFragment extends TemplateFragment implements View.OnClickListener, DataCallback<List<Tribe>> {
    private EditText searchEdit;
    private ListView listView;
    private TextView emptyText;
    private final List<Tribe> tribes = new ArrayList<>();
    private SearchTribeAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_tribe);
        searchEdit = (EditText) getViewById(R.id.etSearch);
        listView = (ListView) getViewById(R.id.lvTribe);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
        ((Button) getViewById(R.id.btnSearch)).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new SearchTribeAdapter(mContext, tribes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The id travels under the key "tribe.id", which the opened page must read with
                // the same key.
                bundle.putLong("tribe.id", tribes.get(position).getId());
                TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
            }
        });
        // The empty text stays hidden until a search returns, so a fresh page shows no empty
        // message.
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired for the analytics page
        // timing.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onClick(View v) {
        // The keyword is trimmed, so one made only of spaces counts as empty and shows the hint
        // instead of searching.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToast(R.string.tribe_search_hint);
            return;
        }
        new SearchTribeTask(key, this).executeOnExecutor(App.executor);
        MobclickAgent.onEvent(mContext, "SearchTribeFragment", "search");
    }

    @Override
    public void postData(List<Tribe> data) {
        // A search can return after the page is gone; without an activity the views are left
        // alone.
        if (getActivity() == null) {
            return;
        }
        tribes.clear();
        // A null result is shown the same as no match: the list is cleared and the empty text
        // appears.
        if (data != null) {
            tribes.addAll(data);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(tribes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
