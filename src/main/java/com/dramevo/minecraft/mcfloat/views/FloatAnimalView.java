/*
 * Builds the animal panel from McEntityList: a grid whose taps mark entries in the adapter's
 * selection, a seek bar that sets amount, and an add button. The button's listener reads amount
 * and the adapter's selection, passes each selected animal's type id to
 * WorldMapHelper.addItenInventory, and then clears the selection. The grid, the seek bar and the
 * button share their state only through the amount and adapter fields.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.AnimalListAdapter;
import com.dramevo.minecraft.mcfloat.entity.Animal;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;

import java.io.IOException;
import java.util.Iterator;

/**
 * The animals of the game, several of which can be picked and added to the inventory in a chosen
 * amount.
 */
public class FloatAnimalView extends FloatBaseView {
    /**
     * Read by AddAnimalsListener; only initView and the seek bar set it.
     */
    int amount;
    AnimalListAdapter adapter;

    public FloatAnimalView(Context context, View view) {
        super(context, view, R.id.float_animal_layout);
    }

    @Override
    public void initView() {
        // Set here rather than by a field initializer, because the superclass constructor calls
        // initView before this class's field initializers would run.
        amount = 1;
        // The context is handed over before getAnimalList is called.
        McEntityList.setContext(context);
        try {
            adapter = new AnimalListAdapter(context, McEntityList.getAnimalList());
        } catch (IOException e) {
            // If the list can't be read, the grid gets an adapter built with null data instead of
            // the panel failing.
            adapter = new AnimalListAdapter(context, null);
        }
        GridView grid = (GridView) rootView.findViewById(R.id.gvAnimal);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap hands its position to the adapter; the add button later walks the
                // adapter's getSelectedItems map.
                adapter.addSelectedItem(position);
            }
        });
        final TextView amountText = (TextView) rootView.findViewById(R.id.tvAnimalAmount);
        amountText.setText(String.valueOf(amount));
        SeekBar amountBar = (SeekBar) rootView.findViewById(R.id.sbAnimalAmount);
        // Starts the bar at 1 so it agrees with amount and with the label set just above.
        amountBar.setProgress(amount);
        amountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes the amount directly, so dragging to 0 makes the add button show
                // a toast instead of adding.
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
        rootView.findViewById(R.id.btnAddAnimal).setOnClickListener(new AddAnimalsListener(this));
    }

    /**
     * Static and given the panel explicitly; it reads the panel's package-private amount, adapter
     * and context fields.
     */
    static class AddAnimalsListener
        implements View.OnClickListener
    {
        final FloatAnimalView animalView;

        AddAnimalsListener(FloatAnimalView animalView)
        {
            this.animalView = animalView;
        }

        /**
         * Adds every selected animal to the inventory in the chosen amount, then clears the selection.
         * With amount 0 or less nothing is added. The toast asks for a selection when none exists,
         * otherwise for the minimum amount.
         */
        public void onClick(View view)
        {
            if (this.animalView.amount > 0)
            {
                // The iterator is raw, so each value is cast to Animal.
                Iterator iterator = this.animalView.adapter.getSelectedItems().values().iterator();
                while (iterator.hasNext())
                    WorldMapHelper.addItenInventory(0, ((Animal)iterator.next()).getTypeId(), this.animalView.amount, 0);
                // Clearing after the loop means a second press with nothing newly picked adds
                // nothing.
                this.animalView.adapter.clearSelectedItem();
            }
            else if (this.animalView.adapter.getSelectedItems().size() == 0)
            {
                Toast.makeText(this.animalView.context, this.animalView.context.getString(R.string.please_select_animal), 0).show();
            }
            else
            {
                Toast.makeText(this.animalView.context, this.animalView.context.getString(R.string.add_item_min_tips), 0).show();
            }
        }
    }
}
