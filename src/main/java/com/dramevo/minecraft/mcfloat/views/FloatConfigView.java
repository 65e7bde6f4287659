/*
 * The check box is loaded from preferences when the panel is built, and its state is written back
 * only when confirm or reset is pressed, so ticking the box alone stores nothing.
 */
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
    /**
     * The box's checked state is stored under this key as it is; when no value is stored, the box
     * starts checked.
     */
    private static final String VIP_EFFECT_KEY = "isCloseVip";

    private CheckBox vipEffectBox;

    public FloatConfigView(Context context, View view) {
        super(context, view, R.id.float_config_layout);
    }

    @Override
    public void initView() {
        vipEffectBox = (CheckBox) rootView.findViewById(R.id.cbVipEffect);
        vipEffectBox.setChecked(PrefUtils2.getBooleanOr(VIP_EFFECT_KEY, true));
        rootView.findViewById(R.id.btnConfirmConfig).setOnClickListener(new ConfirmListener(this));
        rootView.findViewById(R.id.btnResetConfig).setOnClickListener(new ResetListener(this));
    }

    void confirmConfig() {
        // Stores whatever state the box is in at the moment, checked or not.
        PrefUtils2.putBooleanCommit(VIP_EFFECT_KEY, vipEffectBox.isChecked());
    }

    void resetConfig() {
        // Ticks the box first, so confirmConfig stores true and the screen matches what is saved.
        vipEffectBox.setChecked(true);
        confirmConfig();
    }

    /**
     * Both listeners are static and hold the panel explicitly, calling its package-private
     * methods.
     */
    static class ConfirmListener
        implements View.OnClickListener
    {
        final FloatConfigView configView;

        ConfirmListener(FloatConfigView configView)
        {
            this.configView = configView;
        }

        /**
         * Applies the settings through confirmConfig, whichever view was clicked.
         */
        public void onClick(View view)
        {
            this.configView.confirmConfig();
        }
    }

    static class ResetListener
        implements View.OnClickListener
    {
        final FloatConfigView configView;

        ResetListener(FloatConfigView configView)
        {
            this.configView = configView;
        }

        /**
         * Restores settings through resetConfig, whichever view was clicked.
         */
        public void onClick(View view)
        {
            this.configView.resetConfig();
        }
    }
}
