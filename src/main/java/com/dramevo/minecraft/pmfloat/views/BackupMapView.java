/*
 * Manages three backup slots for the current world. Each slot is a text, an image and one button
 * whose action switches between backup and delete. refreshSlots runs bindSlot on each slot, which
 * reads the slot's saved string and chooses the button's listener and look from whether the
 * backed-up world folder still exists. The two click listeners map the clicked button's id to its
 * slot and call backupMap or deleteMap. Both rewrite the saved string and swap the listener, so
 * the next click on that button does the other action.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.base.BaseView;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.PrefUtils2;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.mojang.minecraftpe.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import cd.BackupCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BackupMapView extends BaseView{
    private TextView backupText1;
    private TextView backupText2;
    private TextView backupText3;
    private Button backupButton1;
    private Button backupButton2;
    private Button backupButton3;
    private ImageView backupImage1;
    private ImageView backupImage2;
    private ImageView backupImage3;

    /**
     * Folder on external storage that holds the slot preview images; bindSlot resolves the third
     * saved part against it and deletes stale images from it.
     */
    private File backupDir;
    /**
     * Shared loader options: the backup placeholder shows while loading, results are cached in
     * memory and on disk, and RGB_565 uses two bytes per pixel against four for ARGB_8888, since
     * no alpha is kept.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                                               .showImageOnLoading(R.drawable.float_bg_backup)
                                               .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                                               .bitmapConfig(Bitmap.Config.RGB_565).build();

    public BackupMapView(Context context, View view, @LayoutRes int xmlId) {
        super(context, view, xmlId);
        backupDir = new File(Environment.getExternalStorageDirectory(), "LanlaLin/backupImages");
        if (!backupDir.isDirectory()) {
            backupDir.mkdirs();
        }
    }

    @Override
    protected void initView() {
        backupText1 = (TextView) getViewById(R.id.tvBackup1);
        backupText2 = (TextView) getViewById(R.id.tvBackup2);
        backupText3 = (TextView) getViewById(R.id.tvBackup3);
        backupImage1 = (ImageView) getViewById(R.id.ivBackup1);
        backupImage2 = (ImageView) getViewById(R.id.ivBackup2);
        backupImage3 = (ImageView) getViewById(R.id.ivBackup3);
        backupButton1 = (Button) getViewById(R.id.btnBackup1);
        backupButton2 = (Button) getViewById(R.id.btnBackup2);
        backupButton3 = (Button) getViewById(R.id.btnBackup3);

        refreshSlots();
    }

    /**
     * Keys are recomputed on each call, so the slots follow whatever world WorldMapHelper reports
     * at that moment.
     */
    public void refreshSlots() {
        bindSlot(getBackupKey("BACKUP_MAP_KEY_1"), backupImage1, backupText1, backupButton1);
        bindSlot(getBackupKey("BACKUP_MAP_KEY_2"), backupImage2, backupText2, backupButton2);
        bindSlot(getBackupKey("BACKUP_MAP_KEY_3"), backupImage3, backupText3, backupButton3);
    }

    /**
     * Prefixes the slot suffix with the current world name, so each world keeps its own three
     * slots; a world named W gives WBACKUP_MAP_KEY_1 for slot 1.
     */
    public String getBackupKey(String keySuffix) {
        return WorldMapHelper.getWorldName() + keySuffix;
    }

    public void bindSlot(String prefKey, ImageView imageView, TextView textView, Button button) {
        // Decides a slot's state from its saved string. The button gets the delete listener only
        // when the saved world folder still exists; otherwise it gets the backup listener.
        String prefValue = PrefUtils2.getRawString(prefKey);
        //parts split by "&": display date, backup world folder, image file name
        if (prefValue != null) {
            // A non-null value with fewer than three parts makes the indexing below throw
            // ArrayIndexOutOfBoundsException.
            String[] parameters = prefValue.split("&");

            File imageToLoad = new File(backupDir, parameters[2]);
            // parameters[1] is the folder name backupMap built as the world name, an underscore
            // and a timestamp, resolved against the game's worlds directory.
            File worldSource = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds/" + parameters[1]);
            // A missing folder makes the slot count as empty, even though a saved string exists.
            if (worldSource.isDirectory()) {
                textView.setText(parameters[0]);
                if (imageToLoad.exists() && imageToLoad.isFile()) {
                    //load image
                    ImageLoader.getInstance().displayImage("file://" + imageToLoad.getAbsolutePath(), imageView, imageOptions);
                } else {
                    imageView.setBackgroundResource(R.drawable.float_bg_backup);
                }

                button.setBackgroundResource(R.drawable.btn_kick_out_selector);
                button.setOnClickListener(deleteClickListener);
            } else {
                // Stale slot: the orphaned preview image is deleted and the saved string cleared
                // before the button is turned back into a backup button.
                if (imageToLoad.exists()) {
                    imageToLoad.delete();
                }
                PrefUtils2.putCompoundInfoShort(prefKey, null, null, null);
                button.setBackgroundResource(R.drawable.btn_click_selector);
                button.setOnClickListener(backupClickListener);
            }
        } else {
            // With no stored value, only the button passed in gets the backup listener.
            button.setOnClickListener(backupClickListener);
        }
    }

    /**
     * Both listeners are shared by all three buttons and tell them apart by view id; an id outside
     * the three slots is ignored.
     */
    private View.OnClickListener backupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnBackup1:
                    backupMap(getBackupKey("BACKUP_MAP_KEY_1"), backupImage1, backupText1, backupButton1);
                    MobclickAgent.onEvent(mContext, TAG, "backupMap1");
                    break;
                case R.id.btnBackup2:
                    backupMap(getBackupKey("BACKUP_MAP_KEY_2"), backupImage2, backupText2, backupButton2);
                    MobclickAgent.onEvent(mContext, TAG, "backupMap2");
                    break;
                case R.id.btnBackup3:
                    backupMap(getBackupKey("BACKUP_MAP_KEY_3"), backupImage3, backupText3, backupButton3);
                    MobclickAgent.onEvent(mContext, TAG, "backupMap3");
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnBackup1:
                    deleteMap(getBackupKey("BACKUP_MAP_KEY_1"), backupImage1, backupText1, backupButton1);
                    MobclickAgent.onEvent(mContext, TAG, "deleteMap1");
                    break;
                case R.id.btnBackup2:
                    deleteMap(getBackupKey("BACKUP_MAP_KEY_2"), backupImage2, backupText2, backupButton2);
                    MobclickAgent.onEvent(mContext, TAG, "deleteMap2");
                    break;
                case R.id.btnBackup3:
                    deleteMap(getBackupKey("BACKUP_MAP_KEY_3"), backupImage3, backupText3, backupButton3);
                    MobclickAgent.onEvent(mContext, TAG, "deleteMap3");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the button unclickable until the backup callback runs, so a second tap cannot start a
     * second backup into the same slot.
     */
    private void backupMap(final String prefKey, final ImageView imageView, final TextView textView, final Button button) {
        button.setClickable(false);
        // Two stamps from the clock: one for display in the slot text, and one made of digits and
        // underscores for use in folder and file names.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        final String timeFormated = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        // For a world named W the folder name becomes W_ followed by the second stamp, and the
        // second stamp alone is saved as the preview image name.
        final String filename = WorldMapHelper.getWorldName() + "_" + timeFormated;
        WorldMapHelper.backupMap((MainActivity) mContext, filename, new BackupCallback() {
            @Override
            public void onBackupResult(int rev) {
                // Only 1 counts as success; the saved parts are date, folder name and image name,
                // the order bindSlot reads back as indexes 0, 1 and 2.
                if (rev == 1) {
                    PrefUtils2.putCompoundInfoShort(prefKey, date, filename, timeFormated);
                    imageView.setBackgroundResource(R.drawable.float_bg_backup);
                    // the slot is used now: its button deletes the backup, as bindSlot gives it
                    button.setBackgroundResource(R.drawable.btn_kick_out_selector);
                    button.setOnClickListener(deleteClickListener);
                    textView.setText(date);
                } else {
                    showToast(R.string.float_backupmap_failed);
                }

                // Re-enabled on both outcomes, so a failed backup leaves the slot ready for
                // another try.
                button.setClickable(true);
            }
        });
    }

    /**
     * Passes the backed-up world folder named in the saved string to ToastUtils2.deleteFile, then
     * resets the slot to empty whether or not a string was saved.
     */
    public void deleteMap(String prefKey, ImageView imageView, TextView textView, Button button) {
        String prefValue = PrefUtils2.getRawString(prefKey);
        if (prefValue != null) {
            String worldName = prefValue.split("&")[1];
            File file = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds/" + worldName);
            ToastUtils2.deleteFile(file);
        }
        PrefUtils2.putCompoundInfoShort(prefKey, null, null, null);
        imageView.setImageResource(R.drawable.float_btn_copy);
        textView.setText(mContext.getString(R.string.noBackup));
        button.setBackgroundResource(R.drawable.btn_click_selector);
        button.setOnClickListener(backupClickListener);

        Toast.makeText(mContext, mContext.getString(R.string.float_backupmap_delete_success), Toast.LENGTH_LONG).show();
    }
}
