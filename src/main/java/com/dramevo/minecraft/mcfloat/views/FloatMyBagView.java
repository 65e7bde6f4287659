/*
 * Shows the items added from the goods panel in a grid and lets the player select some or all of
 * them and take them off the list. The static takenItems list is shared: FloatGoodsView appends to
 * it, FloatMenu clears it when a menu is made, and this panel's adapter is built on it. Two flags,
 * hasSelection and allSelected, follow the adapter's selection so the select-all button can work
 * as a toggle.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mcfloat.adapter.AnimalListAdapter;
import com.dramevo.minecraft.mcfloat.entity.Animal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The items taken from the item panel during this game; several or all can be picked and taken
 * off the list.
 */
public class FloatMyBagView extends FloatBaseView {
    /** Items taken from the item panel, newest last. */
    static final List<Animal> takenItems = new ArrayList<Animal>();

    boolean hasSelection;
    boolean allSelected;
    private AnimalListAdapter adapter;

    public FloatMyBagView(Context context, View view) {
        super(context, view, R.id.float_bag_layout);
    }

    @Override
    public void initView() {
        adapter = new AnimalListAdapter(context, takenItems);
        GridView grid = (GridView) rootView.findViewById(R.id.gvBag);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.addSelectedItem(position);
                // Both flags are worked out again from the adapter after every tap. For example, 3
                // picks out of 3 items sets allSelected.
                hasSelection = !adapter.getSelectedItems().isEmpty();
                allSelected = adapter.getSelectedItems().size() == takenItems.size();
            }
        });
        BagButtonsListener listener = new BagButtonsListener(this);
        rootView.findViewById(R.id.btn_select_all_bagitem).setOnClickListener(listener);
        rootView.findViewById(R.id.btn_delete_all_bagitem).setOnClickListener(listener);
    }

    void clearSelectedItems() {
        adapter.clearSelectedItem();
        hasSelection = false;
    }

    void selectAllItems() {
        // The selection is cleared first so each index from 0 to size minus 1 is added once. An
        // empty list leaves hasSelection false.
        adapter.clearSelectedItem();
        for (int i = 0; i < takenItems.size(); i++) {
            adapter.addSelectedItem(i);
        }
        hasSelection = !takenItems.isEmpty();
    }

    /** Takes the picked items off the list. */
    void deleteAllItems() {
        List<Integer> positions = new ArrayList<Integer>(adapter.getSelectedItems().keySet());
        // Removing from the highest position down keeps the lower positions valid. For picks 1 and
        // 3, removing 1 first would shift the old 3 to 2 and remove the wrong item.
        Collections.sort(positions, Collections.<Integer>reverseOrder());
        for (int position : positions) {
            // position is an int, so List.remove(int) removes by index, not by an equal object.
            takenItems.remove(position);
        }
        adapter.clearSelectedItem();
        hasSelection = false;
        allSelected = false;
    }

    static class BagButtonsListener
        implements View.OnClickListener
    {
        final FloatMyBagView bagView;

        BagButtonsListener(FloatMyBagView bagView)
        {
            this.bagView = bagView;
        }

        public void onClick(View view)
        {
            switch (view.getId())
            {
            case R.id.btn_select_all_bagitem:
                // toggles between selecting all items and clearing the selection
                if ((this.bagView.hasSelection) || (this.bagView.allSelected))
                {
                    this.bagView.clearSelectedItems();
                    this.bagView.allSelected = false;
                }
                else
                {
                    this.bagView.selectAllItems();
                    this.bagView.allSelected = true;
                }
                break;
            case R.id.btn_delete_all_bagitem:
                this.bagView.deleteAllItems();
                break;
            default:
                break;
            }
        }
    }
}
