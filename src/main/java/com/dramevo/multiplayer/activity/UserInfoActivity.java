/*
 * Sets up a profile screen. onCreate inflates the layout, makes the back button finish the
 * activity and hides the top bar's background. On a fresh start it then instantiates the fragment
 * by class name, with the PARAMS bundle as its arguments. setTopBarAlpha is public so code outside
 * the activity can fade the bar in, and it relies on topBar having been found in onCreate first.
 */
package com.dramevo.multiplayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cd.minecraft.mclauncher.R;

/**
 * A user's profile page: UserInfoFragment under a top bar. The PARAMS extra is a bundle with
 * "userId" (the viewer) and "targetId" (the profile shown), handed to the fragment as its
 * arguments. The bar starts transparent and turns opaque as the profile scrolls.
 */
public class UserInfoActivity extends AppCompatActivity {

    public static final String PARAMS = "params";
    // Created as TemplateActivity creates its fragments.
    private static final String USER_INFO_FRAGMENT = "com.dramevo.multiplayer.fragment.UserInfoFragment";

    private RelativeLayout topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        topBar = (RelativeLayout) findViewById(R.id.rlUserInfoTopBar);
        ((ImageView) findViewById(R.id.ivUserInfoBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only after topBar is assigned, because setTopBarAlpha reads it; the bar begins
        // fully transparent.
        setTopBarAlpha(0f);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            // If the intent carries no PARAMS extra, getBundleExtra yields null and the fragment
            // is created with no arguments.
            Fragment fragment = Fragment.instantiate(this, USER_INFO_FRAGMENT, getIntent().getBundleExtra(PARAMS));
            getSupportFragmentManager().beginTransaction().add(R.id.flUserInfoContent, fragment).commit();
        }
    }

    /**
     * @param alpha 0 for a transparent bar, 1 for an opaque one; values outside are clamped
     */
    public void setTopBarAlpha(float alpha) {
        if (topBar.getBackground() != null) {
            // mutate() gives this view its own drawable state, so other views sharing the
            // background resource are not faded too. For example, 0.5 becomes 0.5 * 255 = 127.5,
            // and the int cast truncates it to 127; 1.7 clamps to 1 and gives 255.
            topBar.getBackground().mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }
}
