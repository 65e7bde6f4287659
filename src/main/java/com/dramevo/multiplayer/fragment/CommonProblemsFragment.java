/*
 * Downloads the FAQ as JSON in a background task and shows each entry's question and answer in a
 * two-line list row. The request and the parsing both happen in doInBackground, and any exception
 * there yields null, which the page shows as an empty list. onPostExecute drops the result if the
 * fragment is no longer added; otherwise it replaces the list contents and shows the empty text
 * when nothing came back.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Common problems (springboard page 6): the questions and answers of the FAQ file.
 */
public class CommonProblemsFragment extends TemplateFragment {

    private final List<CommonProblems> problems = new ArrayList<>();
    private BaseListAdapter<CommonProblems> adapter;
    private TextView emptyText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_problems);
        emptyText = getViewById(R.id.tvProblemsEmpty);
        adapter = new BaseListAdapter<CommonProblems>(mContext, problems, android.R.layout.simple_list_item_2) {
            @Override
            public void convert(ViewHolder2 holder, CommonProblems problem) {
                ((TextView) holder.getView(android.R.id.text1)).setText(problem.getQuestion());
                ((TextView) holder.getView(android.R.id.text2)).setText(problem.getAnswer());
            }
        };
        ((ListView) getViewById(R.id.lvProblems)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new AsyncTask<Void, Void, List<CommonProblems>>() {
            @Override
            protected List<CommonProblems> doInBackground(Void... params) {
                try {
                    // ServerHost builds the URL from the config path, and body() reads the whole
                    // response as a string before Gson parses it.
                    String json = HttpRequest.get(ServerHost.url(UrlConstant.getCommonProblemsConfig())).accept("application/json").body();
                    // The TypeToken keeps the generic element type, so Gson builds CommonProblems
                    // objects rather than plain maps.
                    return new Gson().fromJson(json, new TypeToken<List<CommonProblems>>() {
                    }.getType());
                } catch (Exception e) {
                    // Network errors and malformed JSON both end up here, and the page then shows
                    // its empty text instead of an error.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<CommonProblems> result) {
                // The task can finish after the user has left, so the result is dropped once the
                // fragment is no longer added.
                if (!isAdded()) {
                    return;
                }
                problems.clear();
                if (result != null) {
                    problems.addAll(result);
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(problems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.executeOnExecutor(App.executor);
    }
}
