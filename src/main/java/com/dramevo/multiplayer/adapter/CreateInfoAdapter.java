/*
 * Turns CreateInfo entries into row labels for the cloud-creation pickers. The kind is fixed when
 * the adapter is built and decides which field of the entry is shown.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.CreateInfo;
import com.dramevo.multiplayer.fragment.CreateCloudFragment;

import java.util.List;

/**
 * The rows of a cloud-creation selector, one kind (CreateCloudFragment.CREATE_CLOUD_TYPE_*) each:
 * a number of days, a number of players or a map's name.
 */
public class CreateInfoAdapter extends BaseListAdapter<CreateInfo> {
    /**
     * Compared in the switch against CreateCloudFragment's constants, which must be compile-time
     * constants to serve as case labels.
     */
    private final int type;

    public CreateInfoAdapter(Context context, List<CreateInfo> data, int type, int layoutId) {
        super(context, data, layoutId);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder2 holder, CreateInfo item) {
        TextView text = (TextView) holder.getView(R.id.tvName);
        switch (type) {
            case CreateCloudFragment.CREATE_CLOUD_TYPE_CLOUD_TIME:
            case CreateCloudFragment.CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME:
                // Both time kinds format the number through R.string.days; for example, getNum()
                // of 30 fills that string with 30.
                text.setText(mContext.getString(R.string.days, item.getNum()));
                break;
            case CreateCloudFragment.CREATE_CLOUD_TYPE_CLOUD_MAP:
                text.setText(item.getMapName());
                break;
            default:
                // Any other kind shows the bare number, so 8 becomes "8".
                text.setText(String.valueOf(item.getNum()));
                break;
        }
    }
}
