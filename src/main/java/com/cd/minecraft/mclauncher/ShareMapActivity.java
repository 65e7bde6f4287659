/*
 * Runs the share as three steps chained by callbacks. UploadTask zips the folder into the cache
 * directory and fetches an upload token off the main thread. Its onPostExecute starts the
 * file-store upload, whose completion starts PublishTask to post the record with the stored open
 * id and access token. The share button stays disabled for the whole chain. Every failure path
 * goes through shareFailed, which re-enables the button, and success closes the activity.
 */
package com.cd.minecraft.mclauncher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.utils.CommonHelper;
import com.cd.minecraft.mclauncher.utils.DataUtils;
import com.cd.minecraft.mclauncher.utils.PrefUtils;
import com.cd.minecraft.mclauncher.utils.ZipUtils;
import com.dramevo.multiplayer.webapi.ServerHost;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Shares one local map (the "file" extra, its folder): the folder is zipped and uploaded to the file
 * store with a token from the server, then published on the server's map timeline with the title
 * and description typed here.
 */
public class ShareMapActivity extends AppCompatActivity {
    private File mapFolder;
    private EditText title;
    private EditText desc;
    private Button share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_map);
        setTitle(R.string.action_share_map);
        // The extra must be a folder path; its name fills both the file label and the default
        // title.
        mapFolder = new File(getIntent().getStringExtra("file"));
        ((TextView) findViewById(R.id.share_map_file)).setText(mapFolder.getName());
        title = (EditText) findViewById(R.id.share_map_title);
        desc = (EditText) findViewById(R.id.share_map_desc);
        title.setText(mapFolder.getName());
        share = (Button) findViewById(R.id.share_map_button);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so a second tap cannot start a parallel chain; only shareFailed
                // turns it back on.
                share.setEnabled(false);
                new UploadTask().execute();
            }
        });
    }

    /** Zips the map and fetches the upload token; the upload itself starts on the main thread. */
    private class UploadTask extends AsyncTask<Void, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
         * doInBackground returns.
         */
        private File zip;

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The zip is named after the folder, so sharing the same map again targets the
                // same cache file.
                zip = new File(getCacheDir(), mapFolder.getName() + ".zip");
                ZipUtils.zipFolder(mapFolder, zip);
            } catch (IOException e) {
                // A zipping error returns the empty string, which onPostExecute treats the same as
                // a missing token.
                return "";
            }
            return DataUtils.getUploadToken();
        }

        @Override
        protected void onPostExecute(String token) {
            if (token == null || token.length() == 0) {
                shareFailed();
                return;
            }
            // The zip's file name is the upload key. The key the store reports back in complete is
            // what PublishTask publishes.
            new UploadManager(ServerHost.uploadConfiguration()).put(zip, zip.getName(), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        new PublishTask().execute(key);
                    } else {
                        shareFailed();
                    }
                }
            }, null);
        }
    }

    /** Publishes the uploaded map on the server's timeline. */
    private class PublishTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... key) {
            // The title and description are read at publish time, not when the button was tapped.
            // Any non-null reply from shareMap counts as success.
            return DataUtils.shareMap(PrefUtils.getOpenId(ShareMapActivity.this), title.getText().toString(), "map",
                    desc.getText().toString(), "", key[0], PrefUtils.getAccessToken(ShareMapActivity.this)) != null;
        }

        @Override
        protected void onPostExecute(Boolean shared) {
            if (shared) {
                CommonHelper.display(ShareMapActivity.this, R.string.share_map_done);
                finish();
            } else {
                shareFailed();
            }
        }
    }

    private void shareFailed() {
        share.setEnabled(true);
        CommonHelper.display(this, R.string.share_map_failed);
    }
}
