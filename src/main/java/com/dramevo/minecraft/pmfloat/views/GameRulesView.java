/*
 * Binds a game-mode radio group and toggle buttons for flying, the death toggle, and bans on fire,
 * TNT, block breaking and PvP, and registers itself as the listener for each of them. Both
 * listener methods switch on an id and have only a default branch that returns, so a change to any
 * of these controls is not acted on in this file.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseView;

public class GameRulesView extends BaseView implements CompoundButton.OnCheckedChangeListener,
                                                       android.widget.RadioGroup.OnCheckedChangeListener {
    private RadioGroup modeGroup;
    private RadioButton survivalButton;
    private RadioButton createButton;
    private ToggleButton flyToggle;
    private ToggleButton deathNoFallToggle;

    private ToggleButton banFireToggle;
    private ToggleButton banTntToggle;


    private ToggleButton banDestroyBlockToggle;
    private ToggleButton banPvpToggle;


    public GameRulesView(Context context, View view, @LayoutRes int xmlId) {
        super(context, view, xmlId);
    }

    @Override
    protected void initView() {
        // The two mode buttons get no listener of their own; their changes reach onCheckedChanged
        // through the group.
        modeGroup = (RadioGroup) getViewById(R.id.rgMode);
        survivalButton = (RadioButton) getViewById(R.id.rbSurvival);
        createButton = (RadioButton) getViewById(R.id.rbCreate);
        flyToggle = (ToggleButton) getViewById(R.id.tbFly);
        banTntToggle = (ToggleButton) getViewById(R.id.tbBanTnt);
        banPvpToggle = (ToggleButton) getViewById(R.id.tbBanPvp);
        banFireToggle = (ToggleButton) getViewById(R.id.tbBanFire);
        banDestroyBlockToggle = (ToggleButton) getViewById(R.id.tbBanDestroyBlock);
        deathNoFallToggle = (ToggleButton) getViewById(R.id.tbDeathDoesNotFall);

        modeGroup.setOnCheckedChangeListener(this);
        flyToggle.setOnCheckedChangeListener(this);
        banTntToggle.setOnCheckedChangeListener(this);
        banPvpToggle.setOnCheckedChangeListener(this);
        banFireToggle.setOnCheckedChangeListener(this);
        banDestroyBlockToggle.setOnCheckedChangeListener(this);
        deathNoFallToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Java tells the two onCheckedChanged methods apart by parameter types, one per implemented
     * interface. The RadioGroup interface is named in full in the class header because both nested
     * interfaces share a simple name.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            default:
                return;
        }
    }
}
