/*
 * Popup menu with two buttons, remove friend and remove from blacklist. The constructor inflates
 * more_menu_view, binds the buttons to that content, and fixes the popup at 120 dp wide.
 * showAtAnchor drops the popup just below an anchor view with its right edge lined up with the
 * anchor. A click goes to the MenuListener and then closes the popup.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.ToastUtils2;

public class MoreMenu extends PopupWindow {

    private Context context;

    @Bind(R.id.btnRemoveFriend)Button btnRemoveFriend;
    @Bind(R.id.btnRemoveBlacklist)Button btnRemoveBlacklist;

    private MenuListener listener;

    private View contentView;

    public MoreMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.more_menu_view, null);
        setContentView(contentView);
        // Binding has to come after inflation, because the binder searches contentView for the
        // buttons.
        ButterKnife.bind(this, contentView);

        setWidth(ToastUtils2.dipToPx(context, 120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public int dipToPx(Context activity, float dip) {
        final float scale = activity.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 120 dip at density
        // 1.5 gives 180.5, which becomes 180.
        return (int) ((dip * scale) + 0.5f);
    }


    public void showAtAnchor(View v){
        // The x offset lines up the right edges. With a 300 px anchor and a 180 px popup, the
        // offset is 120. The small negative y offset raises the popup slightly over the anchor.
        showAsDropDown(v, v.getWidth() - getWidth(), dipToPx(context, -2));
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btnRemoveFriend, R.id.btnRemoveBlacklist})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btnRemoveFriend:
                // If no listener is set, the click does nothing and the popup stays open.
                if(listener != null){
                    listener.onRemoveFriend();
                    dismiss();
                }
                break;
            case R.id.btnRemoveBlacklist:
                if(listener != null){
                    listener.onRemoveBlacklist();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Callbacks for the two menu buttons, one for each.
     */
    public interface MenuListener{
        void onRemoveFriend();
        void onRemoveBlacklist();
    }
}
