/*
 * Shows the VIP privileges of one level in a grid, with a badge counting how many of them that
 * level has unlocked. newInstance packs the privilege list and level into the arguments,
 * createView binds the grid and badge, and initData reads the arguments back to build the adapter,
 * fill the badge text and pick its background. A tap on a grid item comes back through
 * onItemClick. That method either shows a "coming soon" toast or opens the privilege details page
 * with the privilege and the current level.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.VipPrivilegeAdapter;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.view.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * VIP的特权分栏
 */
public class VipPageFragment extends BaseFragment implements VipPrivilegeAdapter.OnPrivilegeClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and initData, which reads them.
     */
    private static final String PRIVILEGE_KEY = "vip.privilege";
    private static final String LEVEL_KEY = "vip.level";

    private MyGridView privilegeGrid;
    private TextView levelText;

    /**
     * A level of 0 makes initData skip all setup.
     */
    private int level = 0;
    private List<Privilege> privileges;

    //构造函数
    public static VipPageFragment newInstance(List<Privilege> privileges,int level){

        Bundle bundle = new Bundle();
        // The cast requires the list implementation to be Serializable, or it throws
        // ClassCastException.
        bundle.putSerializable(PRIVILEGE_KEY, (Serializable) privileges);
        bundle.putInt(LEVEL_KEY, level);

        VipPageFragment fragment = new VipPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_page);

        privilegeGrid = getViewById(R.id.gvPrivileges);
        levelText = getViewById(R.id.tvVipPrivilegeNum);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (getArguments() != null) {
            privileges = (List<Privilege>) getArguments().getSerializable(PRIVILEGE_KEY);
            // The default of 1 applies only when the key is absent, so only an explicit 0 stops
            // setup below.
            level = getArguments().getInt(LEVEL_KEY,1);
            // With a null list or level 0, the grid stays without an adapter and the badge keeps
            // its layout text and background.
            if(privileges==null || level ==0) // 判断获取的特权列表和等级是否正常
                return;

            VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(mContext,privileges,R.layout.list_vip_privilege_item,this,level);
            privilegeGrid.setAdapter(adapter);
            // Both numbers drop one entry: the count subtracts one inside countUnlockedPrivileges
            // and the total is size()-1. For example, powers 0,1,1,2,3 at level 2 give 4-1=3 out
            // of 4.
            levelText.setText(mContext.getString(R.string.vip_privilege_text,
                    countUnlockedPrivileges(),privileges.size()-1));

            updateLevelBackground(level);

        }

    }

    //根据VIP的等级更新背景的颜色
    private void updateLevelBackground(int level){
        // Levels outside 1 to 4 leave the badge's layout background unchanged.
        switch (level){
            case 1:
                levelText.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_vip_privilege_num_vip));
                break;
            case 2:
                levelText.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_vip_privilege_num_vip_up));
                break;
            case 3:
                levelText.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_vip_privilege_num_mvp));
                break;
            case 4:
                levelText.setBackground(ContextCompat.getDrawable(mContext,R.drawable.ic_vip_privilege_num_mvp_up));
                break;
        }
    }

    //计算当前VIP已开发的特权
    private int countUnlockedPrivileges(){

        int count = 0;
        // A privilege counts when its power is at or below the current level.
        for(Privilege privilege:privileges)
            count = privilege.getPower()<=level?count+1:count;

        // Returns -1 when no privilege qualifies.
        return count-1;
    }

    //每项特权的点击事件
    @Override
    public void onItemClick(Privilege privilege) {

        if(privilege!=null && privilege.getType().equals("coming_soon")) //该特权未开放
            ToastUtils2.show(mContext,R.string.vip_privilege_coming_soon);
        else {
            Bundle bundle = new Bundle();
            // The details page receives the tapped privilege and the level that was passed to
            // newInstance.
            bundle.putSerializable("privilege.details", privilege);
            bundle.putInt("privilege.level", level);
            TemplateUtils.startTemplate(mContext, PrivilegeDetailsFragment.class, mContext.getString(R.string.vipZone), bundle);
        }

    }
}
