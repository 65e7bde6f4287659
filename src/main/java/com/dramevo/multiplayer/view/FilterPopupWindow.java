/*
 * Drop-down popup that lists prop type filters as a column of check boxes, with divider lines
 * between them, and reports the chosen filter to a listener. The constructor stores the filter
 * list and the preselected type id, then initView inflates the layout, sizes the window and calls
 * populateFilters to build one box per filter. Every selection, whether a tap or the initial
 * preselection, goes through selectFilter, which checks one box, notifies the listener and
 * dismisses the popup. checkBoxes is kept index-aligned with filters, so a filter's list position
 * finds its box.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.PropsFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具类型过滤器的popupWindow
 */

public class FilterPopupWindow extends PopupWindow
{

    private Context context;
    private OnFilterSelectedListener listener;
    private LinearLayout typeContainer;
    private View contentView;
    private List<PropsFilter> filters;
    /**
     * Holds the check boxes in the same order as filters; dividers go into the container only, so
     * the indices stay aligned.
     */
    private List<View> checkBoxes;
    private String selectedTypeId;

    /**
     * 构造方法
     */
    public FilterPopupWindow(Context context
            , @NonNull List<PropsFilter> typeInfos
            , String selectedTypeId
            , OnFilterSelectedListener listener)
    {
        super(context);
        this.listener = listener;
        this.selectedTypeId = selectedTypeId;
        filters = typeInfos;
        this.context = context;
        initView();

    }


    /**
     * 初始化
     */
    public void initView()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);


        contentView = inflater.inflate(R.layout.filter_props_layout, null);


        setContentView(contentView);
        // 设置宽度
        this.setWidth(dpToPx(context, 159));
        // 设置高度为包裹内容
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置视图可获得焦点, 以便其它事件类响应

        this.setFocusable(true);
        this.setTouchable(true);
        // 外部可点击
        this.setOutsideTouchable(true);

        // 设置背景,得到可点击效果
        this.setBackgroundDrawable(new ColorDrawable(0));


        typeContainer = (LinearLayout) contentView.findViewById(R.id.llAllPropsType);
        populateFilters();

    }


    private void populateFilters()
    {
        // A null list is treated as empty: no boxes are built and nothing is preselected.
        if (filters == null)
            filters = new ArrayList<>();
        checkBoxes = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++)
        {
            final PropsFilter propsFilter = filters.get(i);
            CheckBox tv = (CheckBox) View.inflate(context, R.layout.item_props_type, null);
            tv.setText(propsFilter.getName());
            tv.setClickable(false);
            // setOnClickListener makes the box clickable again, so a tap still reaches
            // selectFilter.
            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectFilter(propsFilter);

                }
            });
            checkBoxes.add(tv);
            typeContainer.addView(tv);
            // Adds a divider after every box except the last, so three filters get two dividers.
            if (i != filters.size() - 1)
            {
                View lineView = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.lineH));
                params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
                lineView.setLayoutParams(params);
                lineView.setBackgroundColor(context.getResources().getColor(io.rong.imkit.R.color.line_bg));
                typeContainer.addView(lineView);
            }

        }
        if (filters.size() != 0)
        {
            // Preselects the filter whose type id matches selectedTypeId, stopping at the first
            // match; with no id or no match, the first filter is chosen. This runs inside the
            // constructor, so the listener given there is notified before the popup is ever shown.
            if (!TextUtils.isEmpty(selectedTypeId))
            {
                for (PropsFilter typeInfo : filters)
                {
                    if (typeInfo.getTypeId().equals(selectedTypeId))
                    {
                        selectFilter(typeInfo);
                        return;
                    }
                }
            }
            selectFilter(filters.get(0));
        }

    }

    private void selectFilter(PropsFilter f)
    {
        int size = checkBoxes.size();
        for (int i = 0; i < size; i++)
        {
            ((CheckBox) checkBoxes.get(i)).setChecked(false);
        }
        // indexOf returns the first filter equal to f, so only that box is checked; an unknown
        // filter leaves all boxes unchecked but is still passed to the listener.
        int index = filters.indexOf(f);
        if (index != -1)
            ((CheckBox) checkBoxes.get(index)).setChecked(true);
        if (listener != null)
        {
            listener.onItemClick(f);
        }
        dismiss();
    }

    /**
     * 显示的方法
     */
    public void showBelow(View v)
    {
        //compared to anchor
        this.showAsDropDown(v, 0, -2);

    }

    /**
     * 根据手机的分辨率从 dp 转成为 px
     */
    public int dpToPx(Context context, float dpValue)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 159 dp at density 1.5 is 238.5, plus 0.5 gives 239 px.
        int px = (int) (dpValue * displayMetrics.density + 0.5f);
        return px;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener
    {
        void onItemClick(PropsFilter f);
    }


}
