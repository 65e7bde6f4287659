package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.AnimalListAdapter;
import com.dramevo.minecraft.mcfloat.entity.Animal;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.PackItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's items by kind, one tab each; the picked items are added to the inventory in the
 * amount typed.
 */
public class FloatGoodsView extends FloatBaseView {
    TextView blocksTab;
    TextView oreTab;
    TextView toolsTab;
    TextView foodTab;
    TextView plantTab;
    TextView dyeTab;
    TextView othersTab;
    private TextView selectedTab;
    private AnimalListAdapter adapter;
    private GridView grid;
    private EditText amountText;

    public FloatGoodsView(Context context, View view) {
        super(context, view, R.id.float_goods_layout);
    }

    @Override
    public void initView() {
        McEntityList.setContext(context);
        FloatGoodsView$1 tabListener = new FloatGoodsView$1(this);
        blocksTab = tab(R.id.txt_fangkuai, tabListener);
        oreTab = tab(R.id.txt_kuanwu, tabListener);
        toolsTab = tab(R.id.txt_tools, tabListener);
        foodTab = tab(R.id.txt_food, tabListener);
        plantTab = tab(R.id.txt_zhiwu, tabListener);
        dyeTab = tab(R.id.txt_ranse, tabListener);
        othersTab = tab(R.id.txt_others, tabListener);
        amountText = (EditText) rootView.findViewById(R.id.etItemAmount);
        grid = (GridView) rootView.findViewById(R.id.gvGoods);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.addSelectedItem(position);
            }
        });
        rootView.findViewById(R.id.btn_add_item).setOnClickListener(new FloatGoodsView$2(this));
        selectTab(blocksTab);
        loadItems(R.raw.mc_item_blocks);
    }

    private TextView tab(int id, View.OnClickListener listener) {
        TextView tab = (TextView) rootView.findViewById(id);
        tab.setOnClickListener(listener);
        return tab;
    }

    void selectTab(TextView tab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        tab.setSelected(true);
        selectedTab = tab;
    }

    void loadItems(int rawId) {
        List<PackItem> items = null;
        try {
            items = McEntityList.getItemList(rawId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter = new AnimalListAdapter(context, new ArrayList<Animal>(
                items == null ? new ArrayList<PackItem>() : items));
        grid.setAdapter(adapter);
    }

    void addItem() {
        int amount = 0;
        try {
            amount = Integer.parseInt(amountText.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        if (adapter.getSelectedItems().isEmpty()) {
            Toast.makeText(context, R.string.please_select_item, Toast.LENGTH_SHORT).show();
        } else if (amount <= 0) {
            Toast.makeText(context, R.string.add_item_min_tips, Toast.LENGTH_SHORT).show();
        } else {
            for (Animal item : adapter.getSelectedItems().values()) {
                WorldMapHelper.addItenInventory(0, item.getTypeId(), amount, ((PackItem) item).getSubId());
                FloatMyBagView.takenItems.add(item);
            }
            adapter.clearSelectedItem();
        }
    }
}
