/*
 * Loads the signed-in user's props with LoadMyProps on App.executor and shows them in a grid. The
 * result arrives in postData, which replaces the contents of the props list the adapter was built
 * on and shows an empty-state text when nothing is left.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.PropsAdapter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadMyProps;
import com.dramevo.multiplayer.interfaces.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The bag: the props the signed-in user owns, each with its quantity.
 */
public class MyPropsActivity extends AppCompatActivity implements DataCallback<List<PropsItem>> {

    private List<PropsItem> props = new ArrayList<>();
    private PropsAdapter propsAdapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_props);
        emptyText = (TextView) findViewById(R.id.tvMyPropsEmpty);
        propsAdapter = new PropsAdapter(this, props, R.layout.list_realms_tool_store_item);
        ((GridView) findViewById(R.id.gvMyProps)).setAdapter(propsAdapter);
        ((ImageView) findViewById(R.id.ivMyPropsBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new LoadMyProps(this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<PropsItem> data) {
        // Cleared before the null check, so a failed load (null) shows the empty text rather than
        // items from an earlier load.
        props.clear();
        if (data != null) {
            props.addAll(data);
        }
        propsAdapter.notifyDataSetChanged();
        // The empty text changes only once postData has run; before the load returns, its
        // visibility is whatever the layout sets.
        emptyText.setVisibility(props.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
