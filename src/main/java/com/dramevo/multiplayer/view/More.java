/*
 * Shows a fixed list of strings in a white ListView inside a focusable popup. A tap on an item
 * dismisses the popup before calling the optional listener with the row position and id.
 * showAtAnchor places the popup under the anchor view so that the popup's right edge lines up with
 * the anchor's.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list of menu entries under an anchor, right-aligned with it. A tap on an entry
 * closes the popup and reports the entry's position.
 */
public class More extends PopupWindow {
    private final Context context;
    private OnMoreItemClickListener listener;

    public More(Context context, List<String> items) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onClick(position, id);
                }
            }
        });
        setContentView(listView);
        // 150 dp is rounded to pixels; at density 1.5 this gives 150 * 1.5 + 0.5 = 225.5,
        // truncated to 225.
        setWidth(dipToPx(150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Outside taps close the popup only when it has a background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private int dipToPx(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showAtAnchor(View anchor) {
        // The x offset of anchor width minus popup width shifts the popup left so that the right
        // edges meet; a 48 px anchor and a 225 px popup give -177. The y offset pulls the popup 2
        // dp up over the anchor's bottom edge.
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), dipToPx(-2));
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemClickListener {
        void onClick(int position, long id);
    }
}
