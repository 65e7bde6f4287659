/*
 * Shows two ToolsFragment pages in a ViewPager, built with 0 and 1 as their only argument and
 * given in that order to MyResourceFragmentAdapter; the back button closes the screen.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.MyResourceFragmentAdapter;
import com.dramevo.multiplayer.fragment.ToolsFragment;

/**
 * My resources: the world maps and the skins on this device, one page each.
 */
public class MyResourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);
        ((ImageView) findViewById(R.id.ivMyResourceBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.vpMyResource);
        // Page 0 is built with newInstance(0) and page 1 with newInstance(1), so the two numbers
        // must stay in the adapter's page order.
        pager.setAdapter(new MyResourceFragmentAdapter(getSupportFragmentManager(), ToolsFragment.newInstance(0), ToolsFragment.newInstance(1)));
    }
}
