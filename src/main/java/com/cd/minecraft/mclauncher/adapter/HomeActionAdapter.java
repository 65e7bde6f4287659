/*
 * Adapts a caller-owned list of HomeAction entries to grid tiles. The list is held by reference,
 * so a change to an action shows once the adapter is told the data changed.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.entity.HomeAction;

import java.util.List;

/**
 * The action tiles of the world screen (HomeFragment): each tile shows its action's icon and name
 * on its background, which the fragment changes to show a toggle's state.
 */
public class HomeActionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HomeAction> actions;

    public HomeActionAdapter(Context context, List<HomeAction> actions) {
        this.inflater = LayoutInflater.from(context);
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the action's own id rather than the position, so click handlers can tell actions
        // apart by id whatever their order.
        return actions.get(position).getActionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The background, icon and name are all set on every call, so a reused
        // tile never keeps another action's look or toggle state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_action_item, parent, false);
        }
        HomeAction action = actions.get(position);
        convertView.setBackgroundResource(action.getActionBgDrawable());
        ((ImageView) convertView.findViewById(R.id.action_icon)).setImageResource(action.getActionIcon());
        ((TextView) convertView.findViewById(R.id.action_name)).setText(action.getActionNameRes());
        return convertView;
    }
}
