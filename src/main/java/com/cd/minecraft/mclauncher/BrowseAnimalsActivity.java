/*
 * Builds one checkable grid item per mob type in HomeActivity.mobTypes, each with a localized
 * name. On confirm it collects the ids of the checked items and returns them to the caller as the
 * activity result.
 */
package com.cd.minecraft.mclauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.adapter.AnimalItemAdapter;
import com.cd.minecraft.mclauncher.entity.AnimalItem;
import com.dramevo.multiplayer.activity.HomeActivity;

import net.zhuoweizhang.pocketinveditor.EntityTypeLocalization;
import net.zhuoweizhang.pocketinveditor.entity.EntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the mob types to add to the world: a grid of the types, each with its check box. Confirm
 * hands the checked type ids back under "newItem".
 */
public class BrowseAnimalsActivity extends AppCompatActivity {
    /**
     * Shared with the adapter, so confirm reads the check state of the same items the grid shows.
     */
    private final List<AnimalItem> animals = new ArrayList<AnimalItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_animals);
        setTitle(R.string.title_activity_browse_animals);
        for (EntityType type : HomeActivity.mobTypes) {
            // Types missing from the localization map get the generic unknown-entity string;
            // unboxing a null id would otherwise fail in getString.
            Integer name = EntityTypeLocalization.namesMap.get(type);
            animals.add(new AnimalItem(type, getString(name != null ? name : R.string.entity_unknown)));
        }
        GridView grid = (GridView) findViewById(R.id.animal_grid);
        grid.setAdapter(new AnimalItemAdapter(this, animals));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are sent as strings. With nothing checked, the list is empty and the result
                // is still RESULT_OK.
                ArrayList<String> chosen = new ArrayList<String>();
                for (AnimalItem animal : animals) {
                    if (animal.isChecked()) {
                        chosen.add(String.valueOf(animal.getEntityType().getId()));
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("newItem", chosen));
                finish();
            }
        });
    }
}
