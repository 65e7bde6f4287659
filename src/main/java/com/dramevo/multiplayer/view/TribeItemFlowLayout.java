/*
 * Lays out children in a grid of equal cells sized by the first child, filling each column top to
 * bottom and placing the columns from right to left. onMeasure derives the cell size, row count
 * and column count and stores them in fields. onLayout places the children from those fields, so
 * it relies on the latest measure pass.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TribeItemFlowLayout extends ViewGroup
{

    private int count, mCol, mRow;
    private int mBlockWidth, mBlockHeight;

    public TribeItemFlowLayout(Context context)
    {
        super(context);
    }

    public TribeItemFlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TribeItemFlowLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);


        int childwidth = 0, childHeight = 0;
        count = getChildCount();

        // Nothing is measured when there are no children or the given height is 0, and the size
        // then stays 0 unless the spec is EXACTLY.
        if (count != 0 && sizeHeight != 0)
        {
            //测量子view
            View view = getChildAt(0);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            mBlockWidth = view.getMeasuredWidth();
            mBlockHeight = view.getMeasuredHeight();

            // sizeHeight / mBlockHeight is integer division, so Math.ceil has nothing to round up.
            // The row count is therefore a floor, capped at the child count. For example, a height
            // of 250 with 100-pixel blocks gives 2 rows. If the first child measures 0 high, the
            // row count is 0.
            mRow = mBlockHeight == 0 ? 0 : (int) Math.min(Math.ceil(sizeHeight / mBlockHeight), count);

            if (mRow != 0)
            {
                // Columns round up: 7 children in 3 rows need 3 columns.
                if (getChildCount() % mRow == 0)
                    mCol = getChildCount() / mRow;
                else
                    mCol = getChildCount() / mRow + 1;
            }

            childHeight = mRow * mBlockHeight;
            childwidth = mCol * mBlockWidth;

        }

        //根据父容器的测量模式为自己设置大小
        if (modeWidth != MeasureSpec.EXACTLY)
            sizeWidth = childwidth;
        if (modeHeight != MeasureSpec.EXACTLY)
            sizeHeight = childHeight;
        // Under any mode but EXACTLY, AT_MOST included, each side above took the grid's own size,
        // even beyond the given limit.
        setMeasuredDimension(sizeWidth, sizeHeight);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (count != 0 && mRow != 0)
        {
            for (int i = 0; i < count; i++)
            {
                View view = getChildAt(i);
                // Each child is placed in a full cell whatever its own measured size.
                measureChild(view, 0, 0);
                // Column 0 is rightmost: with 3 columns and 3 rows, child 4 lands in row 1, column
                // 1, spanning x from one to two cell widths.
                int row = i % mRow;
                int col = i / mRow;

                //左，上，右，下
                view.layout(((mCol - col) - 1) * mBlockWidth, row * mBlockHeight, (mCol - col) * mBlockWidth, (row + 1) * mBlockHeight);

            }
        }
    }
}
