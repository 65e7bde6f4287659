package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.PrefUtils2;

/**
 * The window's settings: whether VIP players' entering and leaving is shown. Confirm keeps the
 * choice, reset goes back to showing them.
 */
public class FloatConfigView extends FloatBaseView {
    private static final String VIP_EFFECT_KEY = "isCloseVip";

    private CheckBox vipEffectBox;

    public FloatConfigView(Context context, View view) {
        super(context, view, R.id.float_config_layout);
    }

    @Override
    public void initView() {
        vipEffectBox = (CheckBox) rootView.findViewById(R.id.cbVipEffect);
        vipEffectBox.setChecked(PrefUtils2.getBooleanOr(VIP_EFFECT_KEY, true));
        rootView.findViewById(R.id.btnConfirmConfig).setOnClickListener(new FloatConfigView$3(this));
        rootView.findViewById(R.id.btnResetConfig).setOnClickListener(new FloatConfigView$4(this));
    }

    void confirmConfig() {
        PrefUtils2.putBooleanCommit(VIP_EFFECT_KEY, vipEffectBox.isChecked());
    }

    void resetConfig() {
        vipEffectBox.setChecked(true);
        confirmConfig();
    }
}
