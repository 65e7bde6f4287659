/*
 * Binds stored cloud maps to rows with a single button, which works in one of two modes chosen by
 * setDelete. In delete mode the button deletes the map on the server; when the server confirms,
 * the map is also removed from the local database and from the list. In use mode the button either
 * returns the map id to the calling screen or opens the create-cloud page, and then finishes the
 * activity. Use mode casts the context to Activity, so the adapter must be built with an Activity.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.util.PageNavigator;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudApi;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CloudMapAdapter extends BaseAdapter<CloudMap> {

  /**
   * Read only when a row is bound, so a call to setDelete changes only rows bound after it.
   */
  private boolean isDelete;

  public void setDelete(boolean isDelete) {
    this.isDelete = isDelete;
  }

  public CloudMapAdapter(Context context, List<CloudMap> data, @LayoutRes int layoutId) {
    super(context, data, layoutId);
  }

  @Override public void convert(ViewHolder holder, final CloudMap cloudMap) {
    TextView tvName = (TextView) holder.getView(R.id.tvName);
    TextView tvSize = (TextView) holder.getView(R.id.tvSize);
    final Button button = (Button) holder.getView(R.id.btnOther);

    tvName.setText(cloudMap.getMapName());
    // The raw size becomes a Long, is formatted into a readable size, and is inserted into the
    // mapSizes string.
    tvSize.setText(mContext.getString(R.string.mapSizes, FileSizeUtil.formatSize(mContext, Long.valueOf(cloudMap.getSize()))));
    // The row itself takes no clicks; only the button acts.
    holder.itemView.setClickable(false);
    //choose type
    if (isDelete) {
      button.setText(mContext.getText(R.string.delete));
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {  //delete cloudmap from server
          // The button is disabled while the request runs, so repeated taps cannot send more
          // deletes. Both the error path and the result path enable it again.
          button.setEnabled(false);
          CloudApi.deleteCloudMap(mContext, cloudMap.getId().longValue(), new ApiCallback() {
            @Override public void onSuccess(Object mResult) {
              handleDeleteResult((HttpResult) mResult);
            }

            @Override public void onError(String message) {
              button.setEnabled(true);
            }

            // Only a delete the server accepted (code 1) removes the map locally, from the
            // database and then from the list.
            void handleDeleteResult(HttpResult result) {
              button.setEnabled(true);
              if (result != null && result.getCode() == 1) {
                //delete from database
                CloudMapManage.getInstance().deleteItem(cloudMap);
                //remove from list
                CloudMapAdapter.this.removeData(cloudMap);
              }
            }
          });
        }
      });
    } else {
      button.setText(mContext.getText(R.string.use));
      button.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // An extra set by the launching screen picks the branch. If it is absent or false, the
          // map id is returned with result code 18. If it is true, page 27 opens to create a cloud
          // from this map. Either way the activity then finishes.
          boolean isFromCloudMap = ((Activity) mContext).getIntent().getBooleanExtra("isFromCloudMap", false);
          if (!isFromCloudMap) {
            Intent intent = new Intent().putExtra("cloudMapId", cloudMap.getId());
            ((Activity) mContext).setResult(18, intent);
          } else {//create cloud new
            PageNavigator.navigate(mContext, 27, mContext.getString(R.string.create_cloud), 0, cloudMap.getId().longValue());
            MobclickAgent.onEvent(mContext, "JoinCreateRoomFragment", "createCloud");
          }
          ((Activity) mContext).finish();
        }
      });
    }
  }
}
