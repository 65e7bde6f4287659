/*
 * Decides whether the installed Minecraft and launcher packages use ARM native libraries, and
 * fetches a version list with LoadMcVersion so it can download the first entry's zip to external
 * storage. checkForUpdate stops at once because isEnabled returns false, while
 * downloadLatestVersion has no such gate. Both callbacks store the first listed version in the
 * static mcVersion, and saveCurrentVersion reads it later, so saving does nothing until a fetch
 * has delivered a non-empty list. versionFile builds every target path and refuses names that
 * resolve outside their folder.
 */
package app.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

// Manages CPU ABI (MultiCPULogic) detection and remote MCPE version fetching/downloading.
public class McVersionManager {
    public static final String logTag = "MultiCPULogic";

    public static McVersion mcVersion;

    /**
     * Constant false, so the rest of checkForUpdate never runs.
     */
    public static boolean isEnabled() {
        return false;
    }

    public static boolean isMcLibArm(Context context) {
        try {
            // A missing package lands in the catch and yields false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            String nativeLibraryDir = packageInfo.applicationInfo.nativeLibraryDir;
            Log.d(logTag, "MC librarydir:" + nativeLibraryDir + ",underCode:" + (packageInfo.versionCode < 780000000));
            // On API 21 and later the result comes from the library directory path. On older
            // versions it comes from the version code threshold logged above.
            if (Build.VERSION.SDK_INT >= 21) {
                return nativeLibraryDir.contains("arm");
            } else {
                return packageInfo.versionCode < 780000000;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isLauncherLibArm(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.cd.minecraft.mclauncher", 0);
            String nativeLibraryDir = packageInfo.applicationInfo.nativeLibraryDir;
            // Any versionName containing "x" returns true before any ABI check.
            if (packageInfo.versionName.contains("x")) {
                return true;
            }
            Log.d(logTag, "This App librarydir:" + nativeLibraryDir + ",BulidABI:" + Build.CPU_ABI);
            if (Build.VERSION.SDK_INT >= 21) {
                // The result is inverted: true when the directory path has no "arm" in it.
                return !nativeLibraryDir.contains("arm");
            } else {
                return !Build.CPU_ABI.contains("arm");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void checkForUpdate() {
        if (!isEnabled()) return;
        final int localId = PreferenceHelper.getInstance().getMcVersionId();
        // 0 means no version has been saved, so there is nothing to compare against.
        if (localId == 0) return;
        new LoadMcVersion(App.getContext(), true, new DataCallback() {

            @Override
            public void postData(final Object obj) {
                handleVersions((List<McVersion>) obj);
            }


            private void handleVersions(List<McVersion> versions) {
                if (versions != null && versions.size() > 0) {
                    mcVersion = versions.get(0);
                    Log.d(logTag, "getMcVersion:" + mcVersion.getFileName() + ",Url:" + mcVersion.getUrl());
                    File target = versionFile("LanlaLin/Download", mcVersion.getFileName());
                    // Downloads only when the remote id is strictly greater than the saved one and
                    // the path check passed.
                    if (mcVersion.getId() > localId && target != null) {
                        DownloadTask downloadTask = new DownloadTask(App.getContext(), mcVersion.getUrl(), 0, target.getPath());
                        downloadTask.executeOnExecutor(App.executor, mcVersion.getUrl());
                    }
                }
            }
        }).executeOnExecutor(App.executor);
    }

    public static void downloadLatestVersion() {
        new LoadMcVersion(App.getContext(), true,  new DataCallback() {

            @Override
            public void postData(final Object obj) {
                handleVersions((List<McVersion>) obj);
            }


            private void handleVersions(List<McVersion> versions) {
                if (versions != null && versions.size() > 0) {
                    mcVersion = versions.get(0);
                    Log.d(logTag, "getMcVersion:" + mcVersion.getFileName() + ",Url:" + mcVersion.getUrl());
                    // The file goes into the Download folder, while saveCurrentVersion records a
                    // path in the McVersion folder.
                    File target = versionFile("LanlaLin/Download", mcVersion.getFileName());
                    if (target != null) {
                        DownloadTask downloadTask = new DownloadTask(App.getContext(), mcVersion.getUrl(), 0, target.getPath());
                        downloadTask.executeOnExecutor(App.executor, mcVersion.getUrl());
                    }
                }
            }
        }).execute();
    }


    public static void saveCurrentVersion() {
        if (mcVersion != null) {
            // The path is built from the same file name but under the McVersion folder, not the
            // folder the download was written to.
            File versionPath = versionFile("LanlaLin/McVersion", mcVersion.getFileName());
            if (versionPath == null) return;
            // The id is passed through its decimal text before it is stored as an int.
            PreferenceHelper.getInstance().setMcVersionId(Integer.parseInt(mcVersion.getId() + ""));
            PreferenceHelper.getInstance().put("versionPath", versionPath.getPath());
        }
    }

    private static File versionFile(String folder, String fileName) {
        File base = new File(Environment.getExternalStorageDirectory(), folder);
        File file = new File(base, fileName + ".zip");
        try {
            // The canonical path must lie strictly inside the base folder. A name such as "../x"
            // resolves outside it and gives null, and so does an IOException. Callers skip their
            // work on null.
            if (file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
