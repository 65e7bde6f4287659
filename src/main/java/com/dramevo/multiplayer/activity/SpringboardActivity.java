package com.dramevo.multiplayer.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.fragment.CacheManageFragment;
import com.dramevo.multiplayer.fragment.SuperPlayerFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.dramevo.multiplayer.fragment.WhatGrowthValueFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;

/**
 * The page hub: a title bar over the page picked by the "springboardType" extra (a
 * SpringboardType code), titled by "nickName". The page's own arguments come as the other extras
 * ("intParam", "stringParam", ...). A type without a page here closes the screen at once.
 */
public class SpringboardActivity extends AppCompatActivity implements FragmentInteractionListener {

    public static final String SPRINGBOARD_TYPE = "springboardType";
    public static final String NICK_NAME = "nickName";
    public static final String INT_PARAM = "intParam";
    public static final String STRING_PARAM = "stringParam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = createPage(getIntent().getIntExtra(SPRINGBOARD_TYPE, -1));
            if (fragment == null) {
                finish();
                return;
            }
            setContentView(R.layout.activity_springboard);
            getSupportFragmentManager().beginTransaction().add(R.id.flSpringboardContent, fragment).commit();
        } else {
            setContentView(R.layout.activity_springboard);
        }
        ((TextView) findViewById(R.id.tvSpringboardTitle)).setText(getIntent().getStringExtra(NICK_NAME));
        ((ImageView) findViewById(R.id.ivSpringboardBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @return the page of the given type, or null when this screen has none for it
     */
    private Fragment createPage(int type) {
        switch (type) {
            case SpringboardType.WHAT_GROWTH_VALUE:
                return WhatGrowthValueFragment.newInstance(getIntent().getIntExtra(INT_PARAM, 0),
                        getIntent().getStringExtra(STRING_PARAM));
            case SpringboardType.UPDATE_USER_PASSWORD:
                return new UpdatePasswordFragment();
            case SpringboardType.GO_TO_CACHE:
                return new CacheManageFragment();
            case SpringboardType.SUPER_GAMER:
                return SuperPlayerFragment.newInstance(getIntent().getStringExtra(STRING_PARAM),
                        getIntent().getStringExtra("gameName"), false);
            case SpringboardType.GAME_TALENT:
                Fragment talentFragment = new TalentFragment();
                talentFragment.setArguments(getIntent().getExtras());
                return talentFragment;
            default:
                return null;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String name) {
    }
}
