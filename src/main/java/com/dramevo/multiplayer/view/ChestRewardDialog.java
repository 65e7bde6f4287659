/*
 * Shows the rewards from an opened chest in a grid inside a CustomDialog and offers to open the
 * same chest again. The constructor builds and wires the dialog but does not show it, so callers
 * must call show(). The confirm button closes the dialog and then hands the stored chest to the
 * listener, while cancel only closes it.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.adapter.PropsAdapter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.PropsItem;

import java.util.List;

public class ChestRewardDialog
{
    private CustomDialog dialog;
    private Chest chest;
    private OnOpenAgainListener listener;
    private GridView rewardGrid;


    public ChestRewardDialog(Context context, Chest chest, List<PropsItem> propsItems, OnOpenAgainListener l)
    {
        dialog = new CustomDialog(context, R.layout.dialog_app_chest_reward);
        this.chest = chest;
        this.listener = l;

        rewardGrid = (GridView) dialog.getDialog().findViewById(R.id.gvRewardItems);
        // Uses as many columns as there are items, up to three: two items give two columns, and
        // five give three columns over two rows.
        if (propsItems.size() < 3)
            rewardGrid.setNumColumns(propsItems.size());
        else
            rewardGrid.setNumColumns(3);
        rewardGrid.setAdapter(new PropsAdapter(context, propsItems, R.layout.list_realms_tool_store_item));


        dialog.getDialog().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        dialog.getDialog().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                // The listener is optional; when it is null, confirming only closes the dialog.
                if (ChestRewardDialog.this.listener != null)
                {
                    ChestRewardDialog.this.listener.onOpenAgain(chest);
                }
            }
        });
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }


    public interface OnOpenAgainListener
    {
        void onOpenAgain(Chest chest);
    }
}
