package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's gifts in pages of PAGE_SIZE, each page a grid of icon, name and count.
 */
public class GiftPagerAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 8;

    private final Context context;
    private final List<PropsItem> gifts;
    private final boolean showCount;
    private final List<BaseListAdapter<PropsItem>> pageAdapters = new ArrayList<>();

    /**
     * @param showCount each gift shows how many the user holds
     * @param pickable  a tap picks a gift; the profile pages only show gifts and pass false
     */
    public GiftPagerAdapter(Context context, List<PropsItem> gifts, boolean showCount, boolean pickable) {
        this.context = context;
        this.gifts = gifts;
        this.showCount = showCount;
    }

    @Override
    public int getCount() {
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = (GridView) View.inflate(context, R.layout.content_gift_page, null);
        final int first = position * PAGE_SIZE;
        // the page reads the gifts as they stand, so it follows a sort of the list
        List<PropsItem> page = new AbstractList<PropsItem>() {
            @Override
            public PropsItem get(int index) {
                return gifts.get(first + index);
            }

            @Override
            public int size() {
                return Math.max(0, Math.min(PAGE_SIZE, gifts.size() - first));
            }
        };
        BaseListAdapter<PropsItem> adapter = new BaseListAdapter<PropsItem>(context, page, R.layout.list_gift_item) {
            @Override
            public void convert(ViewHolder2 holder, PropsItem item) {
                ImageLoader.getInstance().displayImage(item.getPropsUrl(), (ImageView) holder.getView(R.id.ivGiftIcon), App.getImageOptions());
                ((TextView) holder.getView(R.id.tvGiftName)).setText(item.getPropsName());
                TextView count = holder.getView(R.id.tvGiftCount);
                count.setVisibility(showCount ? View.VISIBLE : View.GONE);
                count.setText("x" + item.getQty());
            }
        };
        grid.setAdapter(adapter);
        pageAdapters.add(adapter);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pageAdapters.remove(((GridView) object).getAdapter());
        container.removeView((View) object);
    }

    /** Redraws the pages after the count of the given gift changed. */
    public void refreshItem(String propsId) {
        for (BaseListAdapter<PropsItem> adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
