package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.AvatarLoader;

/**
 * A clan's info page: name, level, id, chief, members and its introduction. Arguments
 * "tribe.id" (the clan) and "me.or.others.info" (1: opened from a profile).
 */
public class TribeInfoFragment extends TemplateFragment implements DataChangeListener<Tribe> {

    private TextView nameText;
    private TextView idText;
    private TextView chiefText;
    private TextView membersText;
    private TextView descText;
    private ImageView levelIcon;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_info);
        nameText = getViewById(R.id.tvTribeName);
        idText = getViewById(R.id.tvTribeId);
        chiefText = getViewById(R.id.tvTribeChief);
        membersText = getViewById(R.id.tvTribeMembers);
        descText = getViewById(R.id.tvTribeDesc);
        levelIcon = getViewById(R.id.ivTribeLevel);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        long tribeId = getArguments() != null ? getArguments().getLong(StringConstant.TRIBE_ID, -1L) : -1L;
        new LoadTribeInfoTask(mContext, tribeId, this).executeOnExecutor(App.executor);
    }

    @Override
    public void onDataChange(Tribe tribe, String paidLabel, String price) {
        if (tribe == null || !isAdded()) {
            return;
        }
        nameText.setText(tribe.getName());
        idText.setText(getString(R.string.tribe_info_id, tribe.getId()));
        chiefText.setText(getString(R.string.tribe_info_chief, tribe.getChief() == null ? "" : tribe.getChief()));
        membersText.setText(getString(R.string.tribe_info_members, tribe.getCurUsers(), tribe.getMaxUsers()));
        descText.setText(tribe.getDesc());
        AvatarLoader.loadLevelIcon(levelIcon, tribe.getLv());
    }
}
