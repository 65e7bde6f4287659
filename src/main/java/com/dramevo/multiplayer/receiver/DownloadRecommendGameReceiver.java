/*
 * Handles finish and failure broadcasts for a recommended game download that is identified by its
 * list position. A finished download whose result code is 10086 is copied on a worker thread into
 * LanlaLin/RecommendGame on external storage. The copy is kept only if McVerManage recognises its
 * MD5. A failure with code 12580 deletes the downloaded file. Every outcome clears the switch flag
 * for that position; a success broadcast also carries the path of the kept copy.
 */
package com.dramevo.multiplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.util.FileMd5Util;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.FileSizeUtil;

import java.io.File;

public class DownloadRecommendGameReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (action.equals("com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Finish")) {
            final int position = intent.getIntExtra("position", 0);
            String filePath = intent.getStringExtra("filePath");
            // The result code sits in an extra named after the position itself, e.g. position 5 is
            // read from extra "5"; the default of 0 matches neither code.
            int result = intent.getIntExtra("" + position, 0);
            if (result == 10086) {
                final RecommendGameCopyTask copyTask = new RecommendGameCopyTask(filePath, position);
                new Thread(copyTask).start();
            }
        }
        if (action.equals("com.cd.minecraft.mclauncher.android.intent.action.Download.Recommend.Game.Failure")) {
            final int position = intent.getIntExtra("position", 0);
            String filePath = intent.getStringExtra("filePath");
            int result = intent.getIntExtra("" + position, 0);
            if (result == 12580) {
                File packjaream = new File(filePath);
                packjaream.delete();
                sendResultBroadcast(false, position, "");
            }
        }
    }

    /**
     * The switch flag is cleared for both outcomes. Only the success broadcast carries filePath; a
     * failure sends just the position, even when a path is passed in.
     */
    private void sendResultBroadcast(boolean isSend, int position, String filePath) {
        PreferenceHelper.getInstance().putBoolean("switch" + position, false);
        if (isSend) {
            Intent intent = new Intent("com.cd.minecraft.mclauncher.RecommendGameCopyFinish");
            intent.putExtra("position", position);
            intent.putExtra("filePath", filePath);
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.cd.minecraft.mclauncher.RecommendVersionCopyFailed");
            intent.putExtra("position", position);
            context.sendBroadcast(intent);
        }
    }

    /*
     * 复制镜像
     */
    private class RecommendGameCopyTask implements Runnable {

        private String filePath;
        private int position;

        public RecommendGameCopyTask(String filePath, int position) {
            this.filePath = filePath;
            this.position = position;
        }

        /**
         * Copies the download to the recommended game directory, checks the copy's MD5, and keeps
         * only a copy that is recognised.
         */
        @Override
        public void run() {
            File srcFile = new File(filePath);
            final String name = srcFile.getName();
            final File desFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/RecommendGame/");
            final File desPakc = new File(desFile, name);
            // An earlier copy with the same name is removed first, so the check below runs on a
            // fresh copy.
            if (desPakc.exists()) {
                desPakc.delete();
            }
            if (!desFile.isDirectory()) {
                desFile.mkdir();
            }

            try {
                FileSizeUtil.copyFile(srcFile, desPakc);
                // Recognition is checked against the same McVerManage MD5 lookup that game
                // versions use, applied to the copy rather than the source.
                boolean returnString = McVerManage.getInstance().getMcVersionMd5(FileMd5Util.getFileMd5(desPakc));
                if (!returnString) {
                    // 删除文件
                    deleteFileIfExists(srcFile);
                    // When the MD5 is not recognised, both the download and the copy are removed
                    // before failure is reported.
                    deleteFileIfExists(desPakc);
                    sendResultBroadcast(false, position, desPakc.toString());
                } else {
                    // When it is recognised, only the source is deleted, and the copy's path goes
                    // into the success broadcast.
                    deleteFileIfExists(srcFile);
                    sendResultBroadcast(true, position, desPakc.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleteFileIfExists(srcFile);
                // Any exception during the copy or hashing removes both files and reports failure.
                deleteFileIfExists(desPakc);
                sendResultBroadcast(false, position, desPakc.toString());
            }
        }
    }

    /**
     * Deletes only regular files; a missing path or a directory is left alone.
     */
    private void deleteFileIfExists(File file) {
        if (file.isFile()) {
            file.delete();
        }
    }
}
