/*
 * Reads a Privilege and a VIP level from the arguments and shows the privilege's type, plus either
 * the opened text or the level it needs.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.template.TemplateFragment;

/**
 * One VIP privilege (argument "privilege.details") and whether the VIP level "privilege.level"
 * opens it.
 */
public class PrivilegeDetailsFragment extends TemplateFragment {

    private TextView typeText;
    private TextView stateText;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_privilege_details);
        typeText = getViewById(R.id.tvPrivilegeType);
        stateText = getViewById(R.id.tvPrivilegeState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, or without a privilege, both texts keep their layout defaults.
        if (getArguments() == null) {
            return;
        }
        Privilege privilege = (Privilege) getArguments().getSerializable("privilege.details");
        // getInt gives 0 when the level key is missing, so then only a power of 0 or less shows as
        // opened.
        int level = getArguments().getInt("privilege.level");
        if (privilege == null) {
            return;
        }
        typeText.setText(privilege.getType());
        // The privilege is opened when power ≤ level. For example, power 3 with level 5 shows as
        // opened, while power 6 with level 5 shows the text needing level 6.
        stateText.setText(privilege.getPower() <= level
                ? mContext.getString(R.string.vip_privilege_opened)
                : mContext.getString(R.string.vip_privilege_need_level, privilege.getPower()));
    }
}
