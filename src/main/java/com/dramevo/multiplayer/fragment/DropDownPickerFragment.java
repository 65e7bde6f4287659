/*
 * Shared base for drop-down pickers. The static helper stores the top offset in the arguments and
 * keeps the result listener in a field. onStart pins the dialog window to the top of the screen at
 * that offset, across the full width. onDismiss reports one of two codes. Subclasses handle row
 * clicks and set selected, so the code sent on closing depends on that flag.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.dramevo.base.ui.BaseDialogFragment;
import com.lanlalin.game.interfaces.LoadDataListener;

/**
 * Base of the room list's drop-down pickers, shown full width topOffset pixels below the top of
 * the screen. A subclass sets selected when a row is chosen; on closing, the listener gets
 * selectCode after a choice and backCode otherwise.
 */
public abstract class DropDownPickerFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private static final String ARGS_TOP_OFFSET = "params.topOffset";

    /**
     * Held only in memory, not in the arguments bundle, so withArguments is the only place it gets
     * set; when it is null, closing reports nothing.
     */
    private LoadDataListener<Integer> listener;
    private final int selectCode;
    private final int backCode;
    protected boolean selected;

    protected DropDownPickerFragment(int selectCode, int backCode) {
        this.selectCode = selectCode;
        this.backCode = backCode;
    }

    /**
     * The raw LoadDataListener parameter is assigned to the typed field, hence the unchecked
     * suppression. The cast to the base type reaches the private field from a generic F.
     */
    @SuppressWarnings("unchecked")
    protected static <F extends DropDownPickerFragment> F withArguments(F fragment, LoadDataListener listener, int topOffset) {
        Bundle args = new Bundle();
        args.putInt(ARGS_TOP_OFFSET, topOffset);
        fragment.setArguments(args);
        ((DropDownPickerFragment) fragment).listener = listener;
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.TOP;
            // With TOP gravity, y is the distance from the top edge in pixels; an offset of 120
            // places the picker 120 pixels down.
            attributes.y = getArguments().getInt(ARGS_TOP_OFFSET);
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.postDate(selected ? selectCode : backCode);
        }
        // Reset so that a picker shown again reports backCode unless a new row is chosen.
        selected = false;
    }
}
