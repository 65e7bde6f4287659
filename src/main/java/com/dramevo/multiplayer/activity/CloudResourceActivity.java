/*
 * Hosts two pages in a ViewPager, the user's cloud maps (CloudMapFragment) first and the maps on
 * the device (CloudLocalMapFragment) second, with a back button that closes the screen; nothing
 * here reads the intent.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.CloudResourceFragmentAdapter;
import com.dramevo.multiplayer.fragment.CloudLocalMapFragment;
import com.dramevo.multiplayer.fragment.CloudMapFragment;

/**
 * The cloud maps: the user's uploaded cloud maps and the worlds on this device, one page each.
 * Opened with "isFromCloudMap" (from My cloud), a map's "use" opens the create page on it;
 * otherwise (from the create page, request code 18) it hands the map back.
 */
public class CloudResourceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_resource);
        // Back only finishes; unless a page has set a result, a caller that started this screen
        // for a result gets RESULT_CANCELED.
        findViewById(R.id.ivCloudResourceBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ViewPager) findViewById(R.id.vpCloudResource)).setAdapter(new CloudResourceFragmentAdapter(
                getSupportFragmentManager(), new CloudMapFragment(), new CloudLocalMapFragment()));
    }
}
