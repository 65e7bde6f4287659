/*
 * Asks the server whether a resource update exists, then downloads the update archive and checks
 * its MD5. Constructing the updater starts the check at once, using the app's version code. The
 * result reaches UpdateCallback.onCheckResult, after which the caller passes the returned url and
 * md5 to downloadArchive. Both steps allow up to three attempts. The download runs on a worker
 * thread and OkHttp's callback thread, posting progress, success and failure as messages to this
 * Handler, which handles them on the looper of the thread that built it.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.ResCheckEntity;
import com.dramevo.multiplayer.data.entity.ResVersion;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class ResourceUpdater extends Handler{

    private final String TAG = ResourceUpdater.class.getSimpleName();

    private final String RES_DIR_NAME = "resources";
    private final String ARCHIVE_NAME = "updateRes.tar.gz";

    private UpdateCallback callback;
    private Context context;

    private final static int MSG_PROGRESS = 1;
    private final static int MSG_SUCCESS = 2;
    private final static int MSG_FAILURE = 3;

    /**
     * Each entry point runs only while its counter is at most 2, which gives three attempts. A
     * success resets the counter to 0, so a later call gets three attempts again.
     */
    private int versionRetryCount = 0;
    private int downloadRetryCount = 0;

    private String getResourceDir(){
        return context.getApplicationContext().getDir(RES_DIR_NAME, Context.MODE_PRIVATE).getPath();
    }

    private String getDownloadDir(){
        return context.getApplicationContext().getDir("download", Context.MODE_PRIVATE).getPath();
    }

    public ResourceUpdater(Context context, UpdateCallback callback){
        this.context = context;
        this.callback = callback;

        // The check starts inside the constructor, so the callback must be ready before
        // construction. Its answer can arrive after the constructor returns.
        requestResCheck(ToastUtils2.getAppVersionCode(context));
    }

    private String getVersionFilePath(){
        return getResourceDir() + "/version.json";
    }

    /**
     * Returns the version field of version.json in the resource directory. Returns 0 when the file
     * is missing, unreadable or malformed, or parses to null.
     */
    private int readLocalVersion() {
        String jsonContent = null;
        File file = new File(getVersionFilePath());
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                jsonContent = new String(buffer);
                Log.e(TAG, "version info :" + jsonContent);

                Gson gson = new Gson();
                ResVersion version = gson.fromJson(jsonContent, ResVersion.class);
                if (version != null) {
                    return version.getVersion();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "version file not exists");
        }
        return 0;
    }

    private void requestResCheck(final int version){
        // After the third failed attempt this returns without calling the callback.
        if (versionRetryCount <= 2){
            versionRetryCount ++;
            WebApi.checkResource(context, version, new ApiCallback<HttpResponse<ResCheckEntity>>() {
                @Override
                public void onSuccess(HttpResponse<ResCheckEntity> resCheckResponse) {
                    handleCheckResponse(resCheckResponse);
                }

                public void handleCheckResponse(HttpResponse<ResCheckEntity> response){
                    Gson gson = new Gson();
                    Log.e(TAG, gson.toJson(response));
                    // Only code 1 with data counts as an answer. Any other reply is reported as no
                    // update with null url and md5, and is not retried.
                    if (response.getCode() == 1 && response.getData() != null) {
                        ResCheckEntity entity = response.getData();
                        versionRetryCount = 0;
                        if (callback != null){
                            callback.onCheckResult(entity.isUpdate(), entity.getUrl(), entity.getMd5());
                        }
                    } else {
                        if (callback != null){
                            callback.onCheckResult(false, null, null);
                        }
                    }
                }

                @Override
                public void onError(String errorCode) {
                    requestResCheck(version);
                }
            });
        }
    }

    public void downloadArchive(final String url, final String md5) {
        if (downloadRetryCount <= 2){
            downloadRetryCount ++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File downloadFile = new File(getDownloadDir(), ARCHIVE_NAME);
                    //md5一样不重复下载
                    try {
                        // Skips the download when a previous archive already has the expected
                        // digest. The computed MD5 is lowercased but md5 is not, so md5 must
                        // arrive in lowercase to match. Any error while computing the digest falls
                        // through to a fresh download.
                        if (downloadFile.isFile() && FileMd5Util.computeMd5(downloadFile).toLowerCase().equals(md5)) {
                            ResourceUpdater.this.sendEmptyMessage(MSG_SUCCESS);
                            return;
                        }
                    } catch (Exception e){

                    }

                    //初始化okhttpClient对象
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(500, TimeUnit.SECONDS)
                            .build();
                    //使用get请求
                    okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(url)
                            .build();
                    //创建一个call对象
                    okhttp3.Call call = client.newCall(request);
                    // On a network error onFailure sends MSG_FAILURE and retries while attempts remain.
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            Log.d(TAG, "文件下载失败");
                            e.printStackTrace();
                            // MSG_FAILURE is sent before the retry, so a failure message can be
                            // followed by success from a later attempt.
                            ResourceUpdater.this.sendEmptyMessage(MSG_FAILURE);
                            downloadArchive(url, md5);
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            InputStream inputStream = null;
                            FileOutputStream outputStream = null;
                            byte[] buffer = new byte[2048];
                            int len;
                            long download = 0;
                            float percent;

                            //删除旧文件
                            File downloadFile = new File(getDownloadDir(), ARCHIVE_NAME);
                            // Removes any earlier archive so the new body is written into an empty
                            // file.
                            if (downloadFile.isFile()){
                                downloadFile.delete();
                            }

                            try {
                                inputStream = response.body().byteStream();
                                // contentLength may be -1 when the server gives no length.
                                long fileSize = response.body().contentLength();

                                outputStream = new FileOutputStream(downloadFile);
                                while ((len = inputStream.read(buffer)) != -1){
                                    outputStream.write(buffer, 0, len);
                                    download += len;
                                    percent = 0.0f;
                                    if (fileSize != 0) {
                                        // Percent of bytes received; for example, 524288 of
                                        // 2097152 bytes gives 25.
                                        percent = 1.0f * download / fileSize * 100;
                                    }

                                    Log.d(TAG, "progress=" + percent);
                                    // Each chunk of up to 2048 bytes posts one progress message
                                    // carrying the total and loaded byte counts.
                                    Message message = new Message();
                                    message.what = MSG_PROGRESS;
                                    message.obj = new DownloadProgress(fileSize, download);
                                    ResourceUpdater.this.sendMessage(message);
                                }

                                outputStream.flush();

                                // FileOutputStream has no buffer of its own, so every byte is
                                // already in the file when the MD5 is computed before close. A
                                // mismatch deletes the file and sends MSG_FAILURE without
                                // retrying, unlike a network error.
                                if (downloadFile.exists() && !md5.equals(FileMd5Util.computeMd5(downloadFile).toLowerCase())) {
                                    downloadFile.delete();
                                    Log.d(TAG, "文件下载失败 md5 error");
                                    ResourceUpdater.this.sendEmptyMessage(MSG_FAILURE);
                                } else {
                                    Log.d(TAG, "文件下载成功");
                                    ResourceUpdater.this.sendEmptyMessage(MSG_SUCCESS);
                                    // Resetting here gives a later downloadArchive call three
                                    // attempts again.
                                    downloadRetryCount = 0;
                                }
                            } catch (Exception e){
                                Log.d(TAG, "文件下载失败");
                                e.printStackTrace();
                                if (downloadFile.isFile()){
                                    downloadFile.delete();
                                }
                                ResourceUpdater.this.sendEmptyMessage(MSG_FAILURE);
                            } finally {
                                if (inputStream != null){
                                    try {
                                        inputStream.close();
                                    } catch (IOException e){
                                    }
                                }
                                if (outputStream != null){
                                    try {
                                        outputStream.close();
                                    } catch (IOException e){
                                    }
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Runs on the looper of the thread that constructed this updater, not on the download threads.
     */
    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    DownloadProgress progress = (DownloadProgress) msg.obj;
                    break;
            }
        }
    }

    /**
     * Byte counts for one progress step: total comes from the response's content length, and
     * loaded is the running sum so far.
     */
    private class DownloadProgress{
        long total;
        long loaded;

        DownloadProgress(long total, long loaded){
            this.total = total;
            this.loaded = loaded;
        }
    }

    /**
     * url and md5 are null whenever the server reply lacked code 1 or data.
     */
    public interface UpdateCallback{
        void onCheckResult(boolean needUpdate, String url, String md5);
    }
}
