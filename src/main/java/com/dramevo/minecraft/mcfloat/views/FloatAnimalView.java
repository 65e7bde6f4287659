package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.adapter.AnimalListAdapter;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;

import java.io.IOException;

/**
 * The animals of the game, several of which can be picked and added to the inventory in a chosen
 * amount.
 */
public class FloatAnimalView extends FloatBaseView {
    int amount;
    AnimalListAdapter adapter;

    public FloatAnimalView(Context context, View view) {
        super(context, view, R.id.float_animal_layout);
    }

    @Override
    public void initView() {
        amount = 1;
        McEntityList.setContext(context);
        try {
            adapter = new AnimalListAdapter(context, McEntityList.getAnimalList());
        } catch (IOException e) {
            adapter = new AnimalListAdapter(context, null);
        }
        GridView grid = (GridView) rootView.findViewById(R.id.gvAnimal);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.addSelectedItem(position);
            }
        });
        final TextView amountText = (TextView) rootView.findViewById(R.id.tvAnimalAmount);
        amountText.setText(String.valueOf(amount));
        SeekBar amountBar = (SeekBar) rootView.findViewById(R.id.sbAnimalAmount);
        amountBar.setProgress(amount);
        amountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                amount = progress;
                amountText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rootView.findViewById(R.id.btnAddAnimal).setOnClickListener(new FloatAnimalView$2(this));
    }
}
