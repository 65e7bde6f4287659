/*
 * Shows the VIP zone. onCreate shows the account's level, starts LoadVipConfigTask on App.executor
 * with this activity as its callback, and adds the price list fragment once. The pager has no
 * adapter until postData receives the config. postData then builds four pages that all share one
 * privilege list and moves to the page matching the user's level.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.loader.LoadVipConfigTask;
import com.dramevo.multiplayer.fragment.VipPageFragment;
import com.dramevo.multiplayer.fragment.VipPriceListFragment;
import com.dramevo.multiplayer.interfaces.DataCallback;

import java.util.List;

/**
 * The VIP zone: one VipPageFragment per VIP level (1 VIP, 2 VIP+, 3 MVP, 4 MVP+) with the
 * privileges of the VIP config, opened on the user's own level, above the VIP price list.
 */
public class VipActivity extends AppCompatActivity implements DataCallback<VipConfig> {

    /**
     * Fixed number of pages; the page at index i shows level i + 1.
     */
    private static final int LEVEL_COUNT = 4;

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        pager = (ViewPager) findViewById(R.id.vpVip);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvVipLevel)).setText(getString(R.string.vip_level, AccountCenter.NewInstance().getVip()));
        // Runs off the main thread and reports back through postData. It sits outside the
        // savedInstanceState check, so it runs again on every recreation, unlike the fragment add
        // below.
        new LoadVipConfigTask(this).executeOnExecutor(App.executor);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flVipPrices, new VipPriceListFragment()).commit();
        }
    }

    @Override
    public void postData(VipConfig config) {
        // A missing config or privilege list leaves the pager without pages. An activity that is
        // already finishing gets no adapter at all.
        if (config == null || config.getPrivileges() == null || isFinishing()) {
            return;
        }
        final List<Privilege> privileges = config.getPrivileges();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0..3 become levels 1..4, and every page receives the same privilege
                // list.
                return VipPageFragment.newInstance(privileges, position + 1);
            }

            @Override
            public int getCount() {
                return LEVEL_COUNT;
            }
        });
        // The level is read again here instead of reusing the value shown in onCreate. A level
        // outside 1..4, such as 0, leaves the pager on its first page; level 3 selects index 2.
        int level = AccountCenter.NewInstance().getVip();
        if (level >= 1 && level <= LEVEL_COUNT) {
            pager.setCurrentItem(level - 1);
        }
    }
}
