/*
 * Lets the player pick game items from a grid, one raw item list per category tab, and add them to
 * the inventory. initView wires the seven tabs to one TabListener, which calls selectTab to move
 * the highlight and loadItems to build a fresh adapter from that tab's raw resource. The blocks
 * tab is shown first. The add button reaches addItem, which reads the typed amount, writes each
 * selected item through WorldMapHelper and records it in FloatMyBagView.takenItems, the list the
 * bag panel shows.
 */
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
        // Must be set before any list is read, because loadItems below reads through McEntityList.
        McEntityList.setContext(context);
        TabListener tabListener = new TabListener(this);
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
                // The adapter holds the picks, and every tab load builds a new adapter, so
                // switching tabs drops what was picked.
                adapter.addSelectedItem(position);
            }
        });
        rootView.findViewById(R.id.btn_add_item).setOnClickListener(new AddItemListener(this));
        // The highlight is set before the first load so it matches the blocks list shown at start.
        selectTab(blocksTab);
        loadItems(R.raw.mc_item_blocks);
    }

    private TextView tab(int id, View.OnClickListener listener) {
        TextView tab = (TextView) rootView.findViewById(id);
        tab.setOnClickListener(listener);
        return tab;
    }

    void selectTab(TextView tab) {
        // selectedTab is null only before the first tab is picked.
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
        // A list that fails to load leaves items null, and the grid then shows an empty list
        // instead of failing.
        adapter = new AnimalListAdapter(context, new ArrayList<Animal>(
                items == null ? new ArrayList<PackItem>() : items));
        grid.setAdapter(adapter);
    }

    void addItem() {
        int amount = 0;
        try {
            // Worked cases: " 12 " trims to 12. An empty or non-numeric field throws, the error is
            // ignored and amount stays 0, which the check below turns into the minimum-amount
            // toast.
            amount = Integer.parseInt(amountText.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        // A missing selection is reported before a bad amount, so each tap shows at most one
        // toast.
        if (adapter.getSelectedItems().isEmpty()) {
            Toast.makeText(context, R.string.please_select_item, Toast.LENGTH_SHORT).show();
        } else if (amount <= 0) {
            Toast.makeText(context, R.string.add_item_min_tips, Toast.LENGTH_SHORT).show();
        } else {
            for (Animal item : adapter.getSelectedItems().values()) {
                // The cast holds because every adapter here is built from PackItem lists in
                // loadItems. Each selected item gets the full typed amount, and the first argument
                // is always 0.
                WorldMapHelper.addItenInventory(0, item.getTypeId(), amount, ((PackItem) item).getSubId());
                FloatMyBagView.takenItems.add(item);
            }
            // Clearing the picks means a second tap shows the select-item toast instead of adding
            // the same items again.
            adapter.clearSelectedItem();
        }
    }

    static class TabListener
        implements View.OnClickListener
    {
        final FloatGoodsView goodsView;

        TabListener(FloatGoodsView goodsView)
        {
            this.goodsView = goodsView;
        }

        /**
         * Each tab highlights itself and loads its own raw item list. Adding a tab needs a case here
         * with both its tab view and its raw resource. Unknown ids do nothing.
         */
        public void onClick(View view)
        {
            switch (view.getId())
            {
            case R.id.txt_fangkuai:
                this.goodsView.selectTab(this.goodsView.blocksTab);
                this.goodsView.loadItems(R.raw.mc_item_blocks);
                break;
            case R.id.txt_kuanwu:
                this.goodsView.selectTab(this.goodsView.oreTab);
                this.goodsView.loadItems(R.raw.mc_item_ore);
                break;
            case R.id.txt_tools:
                this.goodsView.selectTab(this.goodsView.toolsTab);
                this.goodsView.loadItems(R.raw.mc_item_tool);
                break;
            case R.id.txt_food:
                this.goodsView.selectTab(this.goodsView.foodTab);
                this.goodsView.loadItems(R.raw.mc_item_food);
                break;
            case R.id.txt_zhiwu:
                this.goodsView.selectTab(this.goodsView.plantTab);
                this.goodsView.loadItems(R.raw.mc_item_plant);
                break;
            case R.id.txt_ranse:
                this.goodsView.selectTab(this.goodsView.dyeTab);
                this.goodsView.loadItems(R.raw.mc_item_dye);
                break;
            case R.id.txt_others:
                this.goodsView.selectTab(this.goodsView.othersTab);
                this.goodsView.loadItems(R.raw.mc_item_others);
                break;
            default:
                break;
            }
        }
    }

    static class AddItemListener
        implements View.OnClickListener
    {
        final FloatGoodsView goodsView;

        AddItemListener(FloatGoodsView goodsView)
        {
            this.goodsView = goodsView;
        }

        /**
         * Only the add button is handled. Any other view using this listener is ignored.
         */
        public void onClick(View view)
        {
            switch (view.getId())
            {
            case R.id.btn_add_item:
                this.goodsView.addItem();
                break;
            default:
                break;
            }
        }
    }
}
