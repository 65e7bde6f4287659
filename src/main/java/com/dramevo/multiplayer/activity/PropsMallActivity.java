/*
 * Loads the mall description with LoadPropsMall on App.executor and shows a progress bar until it
 * returns. postData then builds a PropsMallFragmentAdapter from the mall and the miniGameType
 * extra and sets it on the pager. onResume asks that adapter to refresh every fragment, which only
 * happens once the adapter exists.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.PropsMallFragmentAdapter;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.loader.LoadPropsMall;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;

/**
 * The props mall: one page per mall tab. The extra "miniGameType" names the mini game the mall
 * was opened from, if any.
 */
public class PropsMallActivity extends AppCompatActivity implements DataCallback<PropsMall> {

    private ViewPager pager;
    private ProgressBar loading;
    private PropsMallFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_props_mall);
        pager = (ViewPager) findViewById(R.id.vpPropsMall);
        loading = (ProgressBar) findViewById(R.id.pbPropsMallLoading);
        ((ImageView) findViewById(R.id.ivPropsMallBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new LoadPropsMall(this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(PropsMall mall) {
        // The load may return after the user has left; then no fragments are added to a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        loading.setVisibility(View.GONE);
        // A null mall or a mall without tabs counts as a network error: the spinner is hidden, a
        // toast shows and the pager stays empty.
        if (mall == null || mall.getPropsTabs() == null) {
            ToastUtils2.showToast(this, R.string.networkErr);
            return;
        }
        // The adapter is only built here, so pagerAdapter stays null when loading failed and
        // onResume then skips the refresh.
        pagerAdapter = new PropsMallFragmentAdapter(getSupportFragmentManager(), mall, getIntent().getStringExtra("miniGameType"));
        pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A VIP bought meanwhile changes which props are listed.
        if (pagerAdapter != null) {
            pagerAdapter.changeAllFragmentsData();
        }
    }
}
