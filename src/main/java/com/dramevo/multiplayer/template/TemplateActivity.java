/*
 * Reads the fragment class name, title, right icon and arguments from its launching intent. It
 * builds the fragment once and lets the fragment manager restore it afterwards. The right button
 * forwards taps to the hosted fragment only when that fragment is a TemplateFragment.
 */
package com.dramevo.multiplayer.template;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;

/**
 * Title bar (back button, title, optional right button) over one fragment, both given by
 * TemplateUtils.
 */
public class TemplateActivity extends AppCompatActivity implements FragmentInteractionListener {
    /**
     * Package-private keys shared with TemplateUtils, which writes them into the intent.
     */
    static final String EXTRA_FRAGMENT = "template.fragment";
    static final String EXTRA_TITLE = "template.title";
    static final String EXTRA_RIGHT_ICON = "template.right.icon";
    static final String EXTRA_ARGS = "template.args";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        ((TextView) findViewById(R.id.tvTemplateTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.ivTemplateBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On re-creation the fragment manager has already restored the fragment, so adding a new
        // one would stack a second copy.
        if (savedInstanceState == null) {
            // Fragment.instantiate needs the named class to have a public no-argument constructor;
            // the arguments are null when none were passed.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.flTemplateContent, fragment).commitNow();
        } else {
            // Re-reads the restored fragment so that right-button taps still reach it after a
            // configuration change.
            fragment = getSupportFragmentManager().findFragmentById(R.id.flTemplateContent);
        }

        ImageView rightButton = (ImageView) findViewById(R.id.ivTemplateRight);
        // 0 is both the default and the value TemplateUtils passes for no icon, so either way the
        // button is hidden.
        int rightIcon = getIntent().getIntExtra(EXTRA_RIGHT_ICON, 0);
        if (rightIcon != 0) {
            rightButton.setImageResource(rightIcon);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment instanceof TemplateFragment) {
                        ((TemplateFragment) fragment).onRightButtonClick(v);
                    }
                }
            });
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String name) {
    }
}
