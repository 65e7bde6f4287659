/*
 * Loads the activity tabs on the shared pool. When the listener hears back, it fills a ViewPager
 * with one page per tab and keeps the title in step with the selected page. Activity results are
 * passed on to the pages through the adapter.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.ActivityAdapter;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.loader.LoadActivityTask;

import java.util.List;

/**
 * The online activities (events): one page per activity tab from the server, its name as title.
 */
public class ActivityOnlineActivity extends AppCompatActivity implements LoadActivityTask.OnLoadActivityListener {

    private ViewPager pager;
    private TextView titleText;
    private ActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_online);
        pager = (ViewPager) findViewById(R.id.vpActivity);
        titleText = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added before any adapter exists. It can only fire once onLoadActivity has set one, so
        // adapter is non-null inside it.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleText.setText(adapter.getPageTitle(position));
            }
        });
        // This activity is the listener and is called back when loading ends.
        new LoadActivityTask(this).executeOnExecutor(App.executor);
    }

    @Override
    public void onLoadActivity(List<ActivityTab> activityTabList) {
        // A null or empty list leaves the pager and the title blank. Results that arrive while the
        // activity is finishing are ignored.
        if (activityTabList == null || activityTabList.isEmpty() || isFinishing()) {
            return;
        }
        adapter = new ActivityAdapter(getSupportFragmentManager(), activityTabList);
        pager.setAdapter(adapter);
        // setAdapter does not fire onPageSelected for the first page, so the first title is set
        // here.
        titleText.setText(adapter.getPageTitle(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the tabs load, so results that arrive before then are dropped.
        if (adapter != null) {
            adapter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }
}
