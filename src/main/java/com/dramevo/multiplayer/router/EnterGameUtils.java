/*
 * Runs the checks needed to join a game room, then starts a background join task. It checks the
 * network, compares game versions and, for private rooms, asks for a password. A single shared
 * instance from newInstance keeps the room's region, version, ID, privacy flag and guest limit in
 * fields. The entry methods store these first, and the dialog click handlers read them later. A
 * non-Wi-Fi connection first goes through a confirmation dialog. A version mismatch can switch the
 * selected game version, downloading its archive if needed and then running the check again. Cloud
 * rooms follow the same dialogs but end in a cloud join task.
 */
package com.dramevo.multiplayer.router;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.McVersionManager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.loader.DownLoadMcTask;
import com.dramevo.multiplayer.data.loader.EnterCloudTask;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.AppInfoUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.NotInstallDialog;
import com.dramevo.multiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import gamedata.AppSettings;
import gamedata.GameDataManager;

import java.io.File;
import java.util.List;

public class EnterGameUtils {
    private Context mContext;
    private EnterGameTask mEnterGameTask;
    private String mPassword = null;
    /**
     * Shared instance handed out by newInstance and getMe; setMe can replace it, and newInstance
     * only swaps its context on later calls.
     */
    private static EnterGameUtils mMe;
    /**
     * Tells the shared dialogs in notWifi and joinPriGame whether to continue on the cloud path or
     * the normal room path; cloudEnter sets it and both enterGame overloads clear it.
     */
    private boolean mIsCloud = false;
    private Cloud mCloud = null;
    private int mRegion;
    private String mVer;
    private String mGameID;
    /**
     * Zero means a public room joined at once; any other value asks for a room password first.
     */
    private int mPri;
    /**
     * A value above 6 adds an extra confirmation dialog before joining. Only the five-argument
     * enterGame sets it, so the four-argument overload leaves whatever the shared instance held
     * from an earlier call.
     */
    private int mMaxGuest;
    /**
     * Game versions a cloud room accepts, copied in cloudEnter; null is treated as matching no
     * version.
     */
    private List<String> mVersions;

    /**
     * Result of comparing a room's required version with the installed one: HIGHER means the
     * installed version is newer, LOWER means it is older.
     */
    public enum VERSION_MATCH {
        EQUAL, HIGHER, LOWER, NOT_INSTALL
    }

    public EnterGameUtils(Context context) {
        mContext = context;
    }

    public static EnterGameUtils getMe() {
        return mMe;
    }

    public static void setMe(EnterGameUtils me) {
        EnterGameUtils.mMe = me;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    private void setPassword() {
        mPassword = null;
    }

    /**
     * Creates the shared instance on the first call and otherwise only updates its context; the
     * password is cleared every time, so the password of a previous room is not sent with the next
     * join.
     */
    public static EnterGameUtils newInstance(Context context) {
        if (mMe == null)
            mMe = new EnterGameUtils(context);
        else
            mMe.setContext(context);
        mMe.setPassword();
        return mMe;
    }

    /**
     * Stores the room details, then branches on network type; the type is read again for each test
     * rather than once.
     */
    public void enterGame(int region, String ver, String gameId, int pri) {
        mRegion = region;
        mVer = ver;
        mGameID = gameId;
        mPri = pri;
        mIsCloud = false;
        if (AnalyticsSwitch.isEnabled())
            EventLogger.logEvent("Newenterroom");
        // No network shows the no-network dialog and Wi-Fi proceeds at once. Any other type
        // first asks for confirmation in notWifi.
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork)
            CustomDialog.showNoNetworkDialog(mContext);
        else if (NetworkUtil.getNetworkType(mContext) == NetType.emWifi)
            enterGame();
        else
            notWifi();
    }

    /**
     * Same flow as the four-argument overload, but also records maxGuest, which chinaCheckMcVer
     * uses to decide whether to show the extra confirmation.
     */
    public void enterGame(int region, String ver, String gameId, int pri, int maxGuest) {
        mRegion = region;
        mVer = ver;
        mGameID = gameId;
        mPri = pri;
        mMaxGuest = maxGuest;
        mIsCloud = false;
        if (AnalyticsSwitch.isEnabled())
            EventLogger.logEvent("Newenterroom");
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork)
            CustomDialog.showNoNetworkDialog(mContext);
        else if (NetworkUtil.getNetworkType(mContext) == NetType.emWifi)
            enterGame();
        else
            notWifi();
    }

    /**
     * Checks the network again because this is also reached after the user confirms the non-Wi-Fi
     * dialog, and the connection may have dropped in between.
     */
    private void enterGame() {
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork) {
            CustomDialog.showNoNetworkDialog(mContext);
        } else {
            chinaCheckMcVer();
        }
    }

    /**
     * Compares the room's required version mVer with the installed one. On EQUAL the maintenance
     * dialog wins first, then the over-six-guests confirmation, then the public or private split.
     * On any other result it looks up the catalog entry for mVer and offers to switch to it.
     */
    private void chinaCheckMcVer() {
        VERSION_MATCH ret = copyRightVersionMatch(mVer, AppInfoUtil.getInstalledVersion(mContext));
        if (ret == VERSION_MATCH.EQUAL) {
            if (McVersionManager.isEnabled())
                CustomDialog.showMaintenanceDialog(mContext);
            else if (mMaxGuest > 6)
                enterGameDialog();
            else if (mPri == 0)
                enterGameForHttp();
            else
                joinPriGame();
        } else {
            final McVersion mcVersion = McVerManage.getInstance().getMcVersionItem(mVer);
            if (mcVersion != null) {
                CustomDialog.showConfirmDialog(mContext, mContext.getString(R.string.mcVersionUnMatch), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The archive for a version is expected under external storage, named by
                        // the entry's file name plus ".zip"; if it is already there it becomes the
                        // selected version with no download.
                        File versionFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + mcVersion.getFileName() + ".zip");
                        if (versionFile.exists()) {
                            // The id is turned into an int through its string form; storing the
                            // path as well keeps the selection and the file location together
                            // before the check runs again.
                            PreferenceHelper.getInstance().setSelectedMcVersionId(Integer.parseInt("" + mcVersion.getId()));
                            PreferenceHelper.getInstance().putString("versionPath", versionFile.getPath());
                            // Re-runs the whole check with the newly selected version.
                            chinaCheckMcVer();
                        } else {
                            // The archive is missing, so it is downloaded first. The callback
                            // checks again that the file exists, because the success flag alone is
                            // not treated as proof. A null or false result ends the flow without
                            // any message.
                            DownLoadMcTask downLoadMcTask = new DownLoadMcTask(mContext, mcVersion);
                            downLoadMcTask.setIMoreDataListener(new DataCallback<Boolean>() {
                                @Override
                                public void postData(Boolean aBoolean) {
                                    if (aBoolean != null && aBoolean) {
                                        File versionFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + mcVersion.getFileName() + ".zip");
                                        if (versionFile.exists()) {
                                            PreferenceHelper.getInstance().setSelectedMcVersionId(Integer.parseInt("" + mcVersion.getId()));
                                            PreferenceHelper.getInstance().putString("versionPath", versionFile.getPath());
                                            chinaCheckMcVer();
                                        } else
                                            CustomDialog.showMessage(mContext, mContext.getString(R.string.mc_version_switch_failure));
                                    }
                                }
                            });
                            downLoadMcTask.executeOnExecutor(App.executor);
                        }
                    }
                });
            } else {
                // The catalog has no entry for the required version, so nothing can be switched or
                // downloaded.
                CustomDialog.showMessage(mContext, mContext.getString(R.string.doNotVersion));
                if (AnalyticsSwitch.isEnabled())
                    EventLogger.logEvent("NewUserMCVersionNotMatch");
            }

        }
    }

    /**
     * Same EQUAL branches as chinaCheckMcVer, but any other result only shows NotInstallDialog
     * with the match value instead of offering a switch.
     */
    private void checkMcVer() {
        VERSION_MATCH ret = copyRightVersionMatch(mVer, AppInfoUtil.getInstalledVersion(mContext));
        if (ret == VERSION_MATCH.EQUAL) {
            if (McVersionManager.isEnabled())
                CustomDialog.showMaintenanceDialog(mContext);
            else if (mMaxGuest > 6)
                enterGameDialog();
            else if (mPri == 0)
                enterGameForHttp();
            else
                joinPriGame();
        } else
            NotInstallDialog.show(mContext, ret);
    }

    /**
     * Yes/no confirmation for rooms with more than six guests; confirming continues with the same
     * public or private split as chinaCheckMcVer.
     */
    private void enterGameDialog() {
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View view = customDialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(mContext.getText(R.string.enterGameMsg));
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                if (mPri == 0)
                    enterGameForHttp();
                else
                    joinPriGame();
            }
        });

        customDialog.show();
    }

    /**
     * Password prompt for private rooms, used by both normal and cloud entry.
     */
    private void joinPriGame() {
        final CustomDialog dialog = new CustomDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
        View dialogView = dialog.getView();
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final EditText etMsg = (EditText) dialogView.findViewById(R.id.etMsg);
        etMsg.setHint("");
        tvTitle.setText(mContext.getString(R.string.inputRoomPassword));

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the dialog open and repeats the prompt as a toast. A
                // non-empty one is stored in mPassword, which enterGameForHttp and
                // cloudEnterForHttp pass to their tasks, so it has to be set before either is
                // called.
                if (etMsg.getText().length() != 0) {
                    mPassword = etMsg.getText().toString();
                    if (mIsCloud)
                        cloudEnterForHttp();
                    else
                        enterGameForHttp();
                    dialog.dismiss();
                } else
                    ToastUtils2.showToast(mContext, mContext.getString(R.string.inputRoomPassword));
            }
        });

        dialog.show();
    }

    /**
     * Puts the current network type into the warning text. Confirming resumes the cloud or room
     * path chosen by mIsCloud, and for rooms that path checks the network again.
     */
    private void notWifi() {
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_app_yes_no);
        View view = customDialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(String.format(mContext.getString(R.string.notWifi), NetType.TypeToString(NetworkUtil.getNetworkType(mContext))));

        ImageView btnOk = (ImageView) view.findViewById(R.id.btnSure);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.btnCancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if (mIsCloud)
                    cloudCheckMcVer();
                else
                    enterGame();
            }
        });

        btnCancel.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Joins a room whose region differs from the app's own. It looks up that region's server
     * address; with no address it reports failure, otherwise it starts the join task with that
     * address and the password.
     */
    private void enterOtherRegion() {
        String serverAddress = GameDataManager.getInstance(App.getAppContext()).getRegionAddress(mRegion);
        if (serverAddress == null) {
            ToastUtils2.showToast(mContext, mContext.getString(R.string.enterRoomFailure));
            MobclickAgent.onEvent(mContext, "joinGame", "switchLocalFail");
        } else {
            mEnterGameTask = new EnterGameTask(mContext, mGameID, mPassword, serverAddress, true);
            mEnterGameTask.executeOnExecutor(App.executor);
            MobclickAgent.onEvent(mContext, "joinGame", "switchLocal");
        }
    }

    /**
     * Parses both version strings and decides the match in this order. An installed version with
     * major and minor both 0 means NOT_INSTALL. A matching fourth part means EQUAL. Otherwise
     * major, minor, patch and test are compared in turn, and the first difference decides. For
     * example, required 1.2.0 with installed 1.3.0 has equal majors and minor 2 < 3, giving
     * HIGHER. Required 1.2.5 with installed 1.2.3 gives LOWER through the patch. Required 2.0 with
     * installed 1.9 gives LOWER through the major.
     */
    private EnterGameUtils.VERSION_MATCH copyRightVersionMatch(String copyRightVersion, String nowVersion) {
        VERSION_MATCH retVersionMatch = VERSION_MATCH.EQUAL;
        ApkVersion copyRight = ApkVersion.fromVersionString(copyRightVersion);
        ApkVersion now = ApkVersion.fromVersionString(nowVersion);

        // This runs first, so an installed string that parses to 0.0 is never compared part by
        // part, even if the fourth part would match.
        if (now.getMajor() == 0 && now.getMinor() == 0)
            retVersionMatch = VERSION_MATCH.NOT_INSTALL;
        else if (AppInfoUtil.isForthPartMatch(ApkVersion.forthPart(copyRightVersion)))
            retVersionMatch = VERSION_MATCH.EQUAL;
        else {
            if (copyRight.getMajor() == now.getMajor()) {
                if (copyRight.getMinor() < now.getMinor())
                    retVersionMatch = VERSION_MATCH.HIGHER;
                else if (copyRight.getMinor() > now.getMinor())
                    retVersionMatch = VERSION_MATCH.LOWER;
                else {
                    if (copyRight.getPatch() < now.getPatch())
                        retVersionMatch = VERSION_MATCH.HIGHER;
                    else if (copyRight.getPatch() > now.getPatch())
                        retVersionMatch = VERSION_MATCH.LOWER;
                    else {
                        if (copyRight.getTest() < now.getTest())
                            retVersionMatch = VERSION_MATCH.HIGHER;
                        else if (copyRight.getTest() > now.getTest())
                            retVersionMatch = VERSION_MATCH.LOWER;
                        else
                            retVersionMatch = VERSION_MATCH.EQUAL;
                    }
                }
            } else if (copyRight.getMajor() > now.getMajor())
                retVersionMatch = VERSION_MATCH.LOWER;
            else
                retVersionMatch = VERSION_MATCH.HIGHER;
        }

        return retVersionMatch;
    }

    /**
     * Starts a join task with the true flag and no room ID or password, after setting
     * coupleGameHideFloat to false.
     */
    public void fastEnterGame() {
        PreferenceHelper.getInstance().putBoolean("coupleGameHideFloat", false);
        mEnterGameTask = new EnterGameTask(mContext, true, null, null);
        mEnterGameTask.executeOnExecutor(App.executor);
    }

    private void enterGameForHttp() {
        PreferenceHelper.getInstance().putBoolean("coupleGameHideFloat", false);
        // Region 0, or a region equal to the app's current one, joins directly with the room ID
        // and password. For example, mRegion 2 while the app region is 1 goes through
        // enterOtherRegion, which resolves region 2's server address.
        if (mRegion == 0 || AppSettings.getInstance(App.getAppContext()).getRegion() == mRegion) {
            mEnterGameTask = new EnterGameTask(mContext, false, mGameID, mPassword);
            mEnterGameTask.executeOnExecutor(App.executor);
        } else
            enterOtherRegion();
    }

    /**
     * The only join path that sets coupleGameHideFloat to true; the task gets only the context and
     * a null argument.
     */
    public void enterSexGame() {
        PreferenceHelper.getInstance().putBoolean("coupleGameHideFloat", true);
        mEnterGameTask = new EnterGameTask(mContext, null);
        mEnterGameTask.executeOnExecutor(App.executor);
    }

    /**
     * Cancels only the task held in mEnterGameTask; cloud join tasks are not stored there.
     * Exceptions from cancelling are printed and not rethrown.
     */
    public void cancelEnterGame() {
        try {
            if (mEnterGameTask != null)
                mEnterGameTask.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the caller may go on and false after a dialog has been shown; single mode
     * needs only a network connection and skips the version check.
     */
    public boolean realmsEnter(boolean isSingle, String dfMcVersion) {
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork) {
            CustomDialog.showNoNetworkDialog(mContext);
            return false;
        } else {
            if (isSingle) {
                return true;
            } else {
                return chinaRealmsEnter(dfMcVersion);
            }
        }
    }

    /**
     * Uses the context passed in rather than mContext for both the network check and the dialogs.
     */
    public boolean enterCoupleGame(Context context, String dfMcVersion) {
        if (NetworkUtil.getNetworkType(context) == NetType.emNotNetWork) {
            CustomDialog.showNoNetworkDialog(context);
            return false;
        } else {
            return chinaCoupleGameEnter(context, dfMcVersion);
        }
    }

    /**
     * Proceeds only if dfMcVersion equals the version string of the currently selected version id;
     * dfMcVersion must not be null, because equals is called on it. On a mismatch it offers to
     * switch and returns false.
     */
    private boolean chinaCoupleGameEnter(Context context, String dfMcVersion) {
        if (dfMcVersion.equals(McVerManage.getInstance().getMcVersion(PreferenceHelper.getInstance().getSelectedMcVersionId())))
            return true;
        else {
            mcVersionMatchDialog(context, dfMcVersion);
            return false;
        }
    }

    /**
     * Returns false after showing a dialog when the game is not installed, when maintenance is on,
     * or when no version id is selected (id 0) and the game package is not installed; otherwise it
     * returns true.
     */
    private boolean overseaCoupleGameEnter(Context context) {
        if (!AppInfoUtil.isMcInstalled(context)) {
            NotInstallDialog.show(context, VERSION_MATCH.NOT_INSTALL);
            if (AnalyticsSwitch.isEnabled())
                EventLogger.logEvent("NewUserNeverInstallMC");
            return false;
        } else {
            if (McVersionManager.isEnabled()) {
                CustomDialog.showMaintenanceDialog(context);
                return false;
            } else if (PreferenceHelper.getInstance().getSelectedMcVersionId() == 0 && !ToastUtils2.isAppInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
                CustomDialog.showMaintenanceDialog(context);
                return false;
            } else
                return true;

        }
    }

    /**
     * Proceeds if AppInfoUtil reports a realms version match; otherwise it offers to switch to
     * dfMcVersion and returns false.
     */
    private boolean chinaRealmsEnter(final String dfMcVersion) {
        if (AppInfoUtil.isRealmsMcMatch())
            return true;
        else {
            mcVersionMatchDialog(mContext, dfMcVersion);
            return false;
        }
    }

    /**
     * Same switch-or-download steps as in chinaCheckMcVer, but it ends with a success or failure
     * message instead of re-running a check. The caller has already returned false, so the user
     * must try entering again.
     */
    private void mcVersionMatchDialog(final Context context, final String dfMcVersion) {
        CustomDialog.showConfirmDialog(context, context.getString(R.string.realms_mc_version_un_matching), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final McVersion mcVersion = McVerManage.getInstance().getMcVersionItem(dfMcVersion);
                if (mcVersion != null) {
                    File versionFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + mcVersion.getFileName() + ".zip");
                    if (versionFile.exists()) {
                        PreferenceHelper.getInstance().setSelectedMcVersionId(Integer.parseInt("" + mcVersion.getId()));
                        PreferenceHelper.getInstance().putString("versionPath", versionFile.getPath());
                        CustomDialog.showMessage(context, context.getString(R.string.mc_version_switch_successful));
                    } else {
                        DownLoadMcTask downLoadMcTask = new DownLoadMcTask(context, mcVersion);
                        downLoadMcTask.setIMoreDataListener(new DataCallback<Boolean>() {
                            @Override
                            public void postData(Boolean aBoolean) {
                                if (aBoolean != null && aBoolean) {
                                    File versionFile = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" + mcVersion.getFileName() + ".zip");
                                    if (versionFile.exists()) {
                                        PreferenceHelper.getInstance().setSelectedMcVersionId(Integer.parseInt("" + mcVersion.getId()));
                                        PreferenceHelper.getInstance().putString("versionPath", versionFile.getPath());
                                        CustomDialog.showMessage(context, context.getString(R.string.mc_version_switch_successful));
                                    } else
                                        CustomDialog.showMessage(context, context.getString(R.string.mc_version_switch_failure));
                                }
                            }
                        });
                        downLoadMcTask.executeOnExecutor(App.executor);
                    }
                } else
                    CustomDialog.showMessage(context, context.getString(R.string.doNotVersion));
            }
        });
    }

    /**
     * Returns true only if the game package is installed and its version matches. Otherwise it
     * lists every known version, each wrapped as "<version>" and joined with no separator (two
     * versions give "<a><b>"), inside an install or mismatch message.
     */
    private boolean overseasRealmsEnter(Context context) {
        if (ToastUtils2.isAppInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
            if (AppInfoUtil.isRealmsMcMatch()) {
                return true;
            } else {
                StringBuilder versions = new StringBuilder();
                for (String version : AppInfoUtil.getAllVersions())
                    versions.append("<" + version + ">");
                NotInstallDialog.showMessage(context, context.getString(R.string.realms_version_un_matching, versions.toString()));
                return false;
            }
        } else {
            StringBuilder versions = new StringBuilder();
            for (String version : AppInfoUtil.getAllVersions())
                versions.append("<" + version + ">");
            NotInstallDialog.showMessage(context, context.getString(R.string.realms_version_un_install_mc, versions.toString()));
            return false;
        }
    }

    /**
     * Copies the cloud room's ID, privacy flag and accepted versions into the shared fields and
     * sets mIsCloud, so the non-Wi-Fi and password dialogs continue on the cloud path.
     */
    public void cloudEnter(Cloud cloud) {
        mCloud = cloud;
        mGameID = cloud.getId();
        mPri = cloud.getPri();
        mVersions = cloud.getVersions();
        mIsCloud = true;
        if (NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork)
            CustomDialog.showNoNetworkDialog(mContext);
        else if (NetworkUtil.getNetworkType(mContext) == NetType.emWifi)
            cloudCheckMcVer();
        else
            notWifi();
    }

    /**
     * The selected version must be one of the room's accepted versions before it goes on to the
     * public or private split. Otherwise a channel_id resource equal to "anzhi" shows a channel
     * dialog; any other channel only records the first accepted version in mVer, and no dialog or
     * task follows on that branch.
     */
    private void cloudCheckMcVer() {
        if (mVersions != null && mVersions.contains(AppInfoUtil.getSelectedVersion(mContext))) {
            if (mPri == 0)
                cloudEnterForHttp();
            else
                joinPriGame();
        } else {
            if (mContext.getString(R.string.channel_id).equals("anzhi"))
                CustomDialog.showChannelDialog(mContext);
            else if (mVersions != null && mVersions.size() > 0)
                mVer = mVersions.get(0);
        }
    }

    /**
     * Starts the cloud join task with the whole Cloud object and the current password; the task is
     * not kept in mEnterGameTask.
     */
    private void cloudEnterForHttp() {
        EnterCloudTask enterCloudTask = new EnterCloudTask(mContext, mCloud, mPassword);
        enterCloudTask.executeOnExecutor(App.executor);
    }

}
