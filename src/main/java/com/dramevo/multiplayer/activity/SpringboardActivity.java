/*
 * Builds the one page a caller asks for and shows it under a title bar. onCreate reads the
 * springboardType extra and, on a first start, creates the page with createPage and adds it to the
 * content frame; after a recreate the fragment manager restores the page, so only the layout,
 * title and back button are set up again. createPage maps each SpringboardType code to a fragment,
 * passing either the whole extras bundle as arguments or chosen extras to a newInstance factory.
 * Results for the profile form's introduction request come back here and are forwarded to the page
 * in the content frame.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SpringboardType;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.BlacklistFragment;
import com.dramevo.multiplayer.fragment.CacheManageFragment;
import com.dramevo.multiplayer.fragment.DiamondBoxFragment;
import com.dramevo.multiplayer.fragment.SuperPlayerFragment;
import com.dramevo.multiplayer.fragment.CreateCloudFragment;
import com.dramevo.multiplayer.fragment.CreateRoomFragment;
import com.dramevo.multiplayer.fragment.SwitchVersionFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.dramevo.multiplayer.fragment.VipPriceListFragment;
import com.dramevo.multiplayer.fragment.AssociateEmailFragment;
import com.dramevo.multiplayer.fragment.CommonProblemsFragment;
import com.dramevo.multiplayer.fragment.EveryDayTaskFragment;
import com.dramevo.multiplayer.fragment.FansFragment;
import com.dramevo.multiplayer.fragment.FollowerFragment;
import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.MailFragment;
import com.dramevo.multiplayer.fragment.MyCloudFragment;
import com.dramevo.multiplayer.fragment.UpdateUserInfoFragment;
import com.dramevo.multiplayer.fragment.WhatGrowthValueFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.data.entity.Cloud;

/**
 * The page hub: a title bar over the page picked by the "springboardType" extra (a
 * SpringboardType code), titled by "nickName". The page's own arguments come as the other extras
 * ("intParam", "stringParam", ...). A type without a page here closes the screen at once.
 */
public class SpringboardActivity extends AppCompatActivity implements FragmentInteractionListener {

    /**
     * Extra keys shared by callers and createPage; INT_PARAM, STRING_PARAM and LONG_PARAM mean
     * something different for each page type.
     */
    public static final String SPRINGBOARD_TYPE = "springboardType";
    public static final String NICK_NAME = "nickName";
    public static final String INT_PARAM = "intParam";
    public static final String STRING_PARAM = "stringParam";
    public static final String LONG_PARAM = "longParam";
    /** The cloud (a data.entity.Cloud) that the cloud info page shows. */
    public static final String CLOUD = "cloud";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a first start builds the page; on a recreate the fragment manager brings the added
        // page back, and adding another would show two.
        if (savedInstanceState == null) {
            // A missing type becomes -1, which goes to the default case and closes the screen.
            Fragment fragment = createPage(getIntent().getIntExtra(SPRINGBOARD_TYPE, -1));
            if (fragment == null) {
                // Finished before setContentView, so an unknown type never shows the empty frame.
                finish();
                return;
            }
            setContentView(R.layout.activity_springboard);
            getSupportFragmentManager().beginTransaction().add(R.id.flSpringboardContent, fragment).commit();
        } else {
            // The restored page is put back into flSpringboardContent, so both branches must use
            // this same layout.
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
        // Pages get their input in three ways: withExtras hands a page every extra as its
        // arguments, a newInstance factory gets only the extras it needs, and the rest take no
        // input.
        switch (type) {
            case SpringboardType.FOCUS:
                return withExtras(new FollowerFragment());
            case SpringboardType.FANS:
                return withExtras(new FansFragment());
            case SpringboardType.FRIEND:
                return new FriendFragment();
            case SpringboardType.EVERY_DAY_TASK:
                return new EveryDayTaskFragment();
            case SpringboardType.COMMON_PROBLEMS:
                return new CommonProblemsFragment();
            case SpringboardType.UPDATE_USER_INFO:
                // The current user's id is passed as text, with TYPE_UPDATE and nulls for the
                // other arguments.
                return UpdateUserInfoFragment.newInstance(String.valueOf(AccountCenter.NewInstance().getUserId()), null,
                        UpdateUserInfoFragment.TYPE_UPDATE, null);
            case SpringboardType.ASSOCIATE_EMAIL:
            // One page class serves both types; its arguments still include SPRINGBOARD_TYPE, the
            // only thing that differs between them.
            case SpringboardType.FINISH_ASSOCIATE_EMAIL:
                return withExtras(new AssociateEmailFragment());
            case SpringboardType.MY_MESSAGE:
                return new MailFragment();
            case SpringboardType.WHAT_GROWTH_VALUE:
                // INT_PARAM is 0 when absent; STRING_PARAM may be null.
                return WhatGrowthValueFragment.newInstance(getIntent().getIntExtra(INT_PARAM, 0),
                        getIntent().getStringExtra(STRING_PARAM));
            case SpringboardType.UPDATE_USER_PASSWORD:
                return new UpdatePasswordFragment();
            case SpringboardType.CREATE_ROOM_FRAGMENT:
                // the world to preselect, by name
                return CreateRoomFragment.newInstance(getIntent().getStringExtra(STRING_PARAM), null);
            case SpringboardType.SWITCH_VERSION:
                return new SwitchVersionFragment();
            case SpringboardType.GO_TO_CACHE:
                return new CacheManageFragment();
            case SpringboardType.ADD_FRIEND:
                return new AddFriendFragment();
            case SpringboardType.REMOVE_BLACKLIST:
                return new BlacklistFragment();
            case SpringboardType.CLOUD_INFO:
                // The cloud comes as a Serializable extra under CLOUD and opens in update mode;
                // the second argument is 0 here, where CREATE_CLOUD passes LONG_PARAM.
                return CreateCloudFragment.newInstance(CreateCloudFragment.OPERATION_TYPE_UPDATE, 0,
                        (Cloud) getIntent().getSerializableExtra(CLOUD));
            case SpringboardType.MY_CLOUD:
                return new MyCloudFragment();
            case SpringboardType.CREATE_CLOUD:
                // Without INT_PARAM the page opens in create mode; LONG_PARAM is 0 when absent and
                // no cloud object is passed.
                return CreateCloudFragment.newInstance(getIntent().getIntExtra(INT_PARAM, CreateCloudFragment.OPERATION_TYPE_CREATE),
                        getIntent().getLongExtra(LONG_PARAM, 0), null);
            case SpringboardType.CLOUD_INTRODUCE:
                // Reuses the growth value page in MODE_RESOURCE with no text.
                return WhatGrowthValueFragment.newInstance(WhatGrowthValueFragment.MODE_RESOURCE, null);
            case SpringboardType.GAME_TALENT:
                Fragment talentFragment = new TalentFragment();
                // Gets every extra as its arguments, the same as withExtras does.
                talentFragment.setArguments(getIntent().getExtras());
                return talentFragment;
            case SpringboardType.SUPER_GAMER:
                return SuperPlayerFragment.newInstance(getIntent().getStringExtra(STRING_PARAM),
                        getIntent().getStringExtra("gameName"), getIntent().getBooleanExtra("isActivity", false));
            case SpringboardType.GO_TO_DIAMOND_BOX:
                return new DiamondBoxFragment();
            case SpringboardType.VIP_PRICE_LIST:
                return new VipPriceListFragment();
            // Unknown types return null, which makes onCreate finish the screen.
            default:
                return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile form starts its introduction page through this activity; the result is
        // handed on to the form, as on the account screen.
        if (requestCode == UpdateUserInfoFragment.REQUEST_CODE_INTRODUCE) {
            Fragment page = getSupportFragmentManager().findFragmentById(R.id.flSpringboardContent);
            // The content frame may hold no page, so the lookup is checked before forwarding.
            if (page != null) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private Fragment withExtras(Fragment fragment) {
        // getExtras is the whole intent bundle, so the page also finds SPRINGBOARD_TYPE and
        // NICK_NAME among its arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    /**
     * Required by FragmentInteractionListener; both overloads do nothing, so a page calling them
     * has no effect on this screen.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String name) {
    }
}
