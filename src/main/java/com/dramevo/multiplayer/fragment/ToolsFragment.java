/*
 * Scans this device on a background task for files of the type given in the arguments and lists
 * them, showing an empty text when none are found. The scan starts from initData and reports back
 * through receive, which replaces the list.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ToolsAdapter;
import com.dramevo.multiplayer.data.loader.LoadTools;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.interfaces.ListReceiver;
import com.dramevo.multiplayer.template.TemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The game files on this device of one type (0 worlds, 1 skins, 2 scripts, as LoadTools scans
 * them), reloaded each time the page is shown.
 */
public class ToolsFragment extends TemplateFragment implements ListReceiver<LocalToolsItem> {
    private static final String ARG_FILE_TYPE = "fileType";

    private final List<LocalToolsItem> tools = new ArrayList<>();
    private ToolsAdapter adapter;
    private TextView emptyText;

    public static ToolsFragment newInstance(int fileType) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FILE_TYPE, fileType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tools);
        emptyText = (TextView) getViewById(R.id.tvEmpty);
        adapter = new ToolsAdapter(mContext, tools, R.layout.list_tools_item);
        ((ListView) getViewById(R.id.lvTools)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the type falls back to 0, the same as newInstance(0).
        int fileType = getArguments() == null ? 0 : getArguments().getInt(ARG_FILE_TYPE);
        new LoadTools(mContext, fileType, this).executeOnExecutor(App.executor);
    }

    @Override
    public void receive(List<LocalToolsItem> list) {
        // The scan can outlive the page, so a detached fragment skips the view updates.
        if (!isAdded()) {
            return;
        }
        tools.clear();
        // A null list is shown as empty, so the empty text appears.
        if (list != null) {
            tools.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(tools.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
