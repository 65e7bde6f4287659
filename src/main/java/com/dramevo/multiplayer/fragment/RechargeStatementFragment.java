/*
 * Shows the static recharge statement layout; createView only inflates it and initData does
 * nothing, so no state or data loading is involved.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateFragment;

public class RechargeStatementFragment extends TemplateFragment {

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recharge_statement);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
