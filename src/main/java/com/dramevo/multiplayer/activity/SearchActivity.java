/*
 * Sends the trimmed keyword from the search box to CloudApi.searchGames and shows the returned
 * clouds in a RecyclerView. The activity is the click listener for both the search and the back
 * button and tells them apart by view id. Results replace the contents of the clouds list the
 * adapter holds, and an empty-state text appears when a search returns nothing.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.SearchAdapter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the cloud games by keyword (name or id); tapping a result enters that game.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText keywordEdit;
    private TextView emptyText;
    private SearchAdapter adapter;
    private List<Cloud> clouds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keywordEdit = (EditText) findViewById(R.id.etSearch);
        emptyText = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView resultList = (RecyclerView) findViewById(R.id.rvSearch);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(this, clouds, R.layout.list_search_item);
        resultList.setAdapter(adapter);
        ((ImageButton) findViewById(R.id.btnSearch)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.ivBack)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSearch:
                // Trimmed first, so a keyword of only spaces becomes empty and is not sent.
                search(keywordEdit.getText().toString().trim());
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Empty keyword: no request is made and the previous results stay on screen.
            return;
        }
        CloudApi.searchGames(this, keyword, new ApiCallback<List<Cloud>>() {
            @Override
            public void onSuccess(List<Cloud> result) {
                // Each search replaces the results instead of adding to them; a null result shows
                // as an empty list with the empty text.
                clouds.clear();
                if (result != null) {
                    clouds.addAll(result);
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(clouds.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                // On error the old results and the empty text stay as they were; only the message
                // is shown.
                ToastUtils2.showToast(SearchActivity.this, message);
            }
        });
    }
}
