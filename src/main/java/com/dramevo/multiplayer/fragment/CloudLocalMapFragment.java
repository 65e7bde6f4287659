/*
 * Lists the worlds found on the device and lets each one be uploaded once to the user's cloud
 * storage. LoadTools fills the list through receive, and each row asks CloudMapManage whether its
 * level name is already recorded. An upload is a chain of callbacks: getUploadToken, a background
 * zip into the cache folder, a put to the file store with that token, uploadMapCallback with the
 * returned key, and finally a local CloudMap record. Any failure along the chain goes to failed,
 * which redraws the list so each row's button state is computed again.
 */
package com.dramevo.multiplayer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.cd.minecraft.mclauncher.utils.ZipUtils;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.BaseListAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.data.loader.LoadTools;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.interfaces.ListReceiver;
import com.dramevo.multiplayer.util.FileSizeUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudApi;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The worlds on this device; one not yet uploaded can be: zipped, put in the file store with the
 * server's upload token, named to the server by the upload callback and recorded as a cloud map.
 */
public class CloudLocalMapFragment extends BaseFragment implements ListReceiver<LocalToolsItem> {

    /**
     * Backing list of the adapter; receive replaces its contents in place, so the adapter keeps
     * the same reference.
     */
    private final List<LocalToolsItem> worlds = new ArrayList<>();
    private BaseListAdapter<LocalToolsItem> adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tools);
        adapter = new BaseListAdapter<LocalToolsItem>(mContext, worlds, R.layout.list_tools_item) {
            @Override
            public void convert(ViewHolder2 holder, final LocalToolsItem item) {
                ((TextView) holder.getView(R.id.tvToolName)).setText(item.getLevelName());
                ((TextView) holder.getView(R.id.tvToolSize)).setText(FileSizeUtil.formatSize(mContext, item.getSize() == null ? 0L : item.getSize()));
                final Button button = holder.getView(R.id.btnToolUse);
                // Uploaded state is looked up by level name at bind time rather than stored in the
                // item, so any redraw after a record is added switches the button to its uploaded
                // text.
                boolean uploaded = CloudMapManage.getInstance().isUpload(item.getLevelName());
                button.setText(uploaded ? R.string.cloudMapUploaded : R.string.cloudMapUpload);
                button.setEnabled(!uploaded);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled at once so a second tap cannot start a parallel upload; it
                        // stays off until a redraw computes it again.
                        button.setEnabled(false);
                        upload(item);
                    }
                });
            }
        };
        ((ListView) getViewById(R.id.lvTools)).setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new LoadTools(mContext, 0, this).executeOnExecutor(App.executor);
    }

    @Override
    public void receive(List<LocalToolsItem> list) {
        worlds.clear();
        // A null list is treated as empty, which shows the empty text.
        if (list != null) {
            worlds.addAll(list);
        }
        adapter.notifyDataSetChanged();
        getViewById(R.id.tvEmpty).setVisibility(worlds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void upload(final LocalToolsItem item) {
        CloudApi.getUploadToken(mContext, new ApiCallback<UploadMapResult>() {
            @Override
            public void onSuccess(final UploadMapResult result) {
                new AsyncTask<Void, Void, File>() {
                    @Override
                    protected File doInBackground(Void... params) {
                        // The archive is named after the level, so a world "Castle" becomes
                        // Castle.zip in the cache folder; that file name is also the key asked for
                        // in the store.
                        File zip = new File(mContext.getCacheDir(), item.getLevelName() + ".zip");
                        try {
                            ZipUtils.zipFolder(new File(item.getPath()), zip);
                            return zip;
                        } catch (IOException e) {
                            // A zip failure returns null, and onPostExecute turns that into
                            // failed.
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(File zip) {
                        if (zip == null) {
                            failed();
                            return;
                        }
                        new UploadManager(ServerHost.uploadConfiguration()).put(zip, zip.getName(), result.getToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // Only an OK response moves on to the server callback; any other
                                // status counts as a failure.
                                if (info.isOK()) {
                                    uploaded(key, item);
                                } else {
                                    failed();
                                }
                            }
                        }, null);
                    }
                }.executeOnExecutor(App.executor);
            }

            @Override
            public void onError(String message) {
                failed();
            }
        });
    }

    private void uploaded(String key, final LocalToolsItem item) {
        CloudApi.uploadMapCallback(mContext, key, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // The HttpResult is not inspected; reaching onSuccess is enough to record the map
                // locally.
                CloudMap map = new CloudMap();
                map.setMapName(item.getLevelName());
                // The file name is the last part of the world's folder path, while the map name
                // stays the level name that isUpload matches.
                map.setFileName(new File(item.getPath()).getName());
                map.setFilePath(item.getPath());
                map.setSize(item.getSize() == null ? 0L : item.getSize());
                CloudMapManage.getInstance().addCloudMapItem(map);
                showToast(R.string.uploadSucceed);
                // The redraw makes the row call isUpload again, which now finds the record and
                // disables the button.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                failed();
            }
        });
    }

    /**
     * No record was added, so the redraw re-enables the row's button and the user can try again.
     */
    private void failed() {
        showToast(R.string.cloudMapUploadFailure);
        adapter.notifyDataSetChanged();
    }
}
