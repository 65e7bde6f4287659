/*
 * Each slot is a button with a name and an info view, bound to a preference key BACKUP_MAP_KEY_1
 * to _3. bind shows an empty slot with a backup button or a used one with its date and folder, and
 * gives the button the backup listener or the delete listener to match. Each click reads the
 * slot's entry again through getSavedBackup, which empties a slot whose folder no longer exists
 * under the worlds directory. A backup runs asynchronously through WorldMapHelper.backupMap and
 * writes the entry only when the callback reports success. A delete removes the folder and the
 * entry and then shows the slot as empty again.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PrefUtils2;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.mojang.minecraftpe.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cd.BackupCallback;

/**
 * Three slots, each holding one copy of the world being played. A slot's entry is kept as
 * "date&amp;backup folder&amp;slot key"; an empty slot offers a backup, a used one its deletion.
 */
public class FloatBackupMapView extends FloatBaseView {
    /**
     * Umeng event id under which every backup and delete label is reported.
     */
    final String eventId = "FloatBackupMapView";
    /**
     * Button, name and info number N belong to slot N and key BACKUP_MAP_KEY_N; the listeners rely
     * on this pairing.
     */
    Button backupButton1;
    Button backupButton2;
    Button backupButton3;
    TextView backupName1;
    TextView backupName2;
    TextView backupName3;
    TextView backupInfo1;
    TextView backupInfo2;
    TextView backupInfo3;
    /**
     * Created once in initView and shared by all three buttons; bind swaps which listener a button
     * holds.
     */
    private View.OnClickListener backupListener;
    private View.OnClickListener deleteListener;

    public FloatBackupMapView(Context context, View view) {
        super(context, view, R.id.float_backup_layout);
    }

    @Override
    public void initView() {
        backupListener = new BackupListener(this);
        deleteListener = new DeleteBackupListener(this);
        backupButton1 = (Button) rootView.findViewById(R.id.btnBackup1);
        backupButton2 = (Button) rootView.findViewById(R.id.btnBackup2);
        backupButton3 = (Button) rootView.findViewById(R.id.btnBackup3);
        backupName1 = (TextView) rootView.findViewById(R.id.tvBackupName1);
        backupName2 = (TextView) rootView.findViewById(R.id.tvBackupName2);
        backupName3 = (TextView) rootView.findViewById(R.id.tvBackupName3);
        backupInfo1 = (TextView) rootView.findViewById(R.id.tvBackupInfo1);
        backupInfo2 = (TextView) rootView.findViewById(R.id.tvBackupInfo2);
        backupInfo3 = (TextView) rootView.findViewById(R.id.tvBackupInfo3);
        // Each slot is bound from storage when the panel is built, so the buttons show backup or
        // delete from the start.
        bind(getSavedBackup("BACKUP_MAP_KEY_1"), backupButton1, backupName1, backupInfo1);
        bind(getSavedBackup("BACKUP_MAP_KEY_2"), backupButton2, backupName2, backupInfo2);
        bind(getSavedBackup("BACKUP_MAP_KEY_3"), backupButton3, backupName3, backupInfo3);
    }

    /** The slot's entry, or null while the slot is empty or its backup folder is gone. */
    String getSavedBackup(String key) {
        String saved = PrefUtils2.getRawString(key);
        // Part 1 of the entry is the backup folder's name; an entry whose folder has vanished is
        // wiped at once, so the slot reads as free.
        if (saved != null && !worldFolder(saved.split("&")[1]).isDirectory()) {
            PrefUtils2.putCompoundInfoShort(key, null, null, null);
            return null;
        }
        return saved;
    }

    private void bind(String saved, Button button, TextView name, TextView info) {
        // Null means free: the button offers a backup and gets backupListener.
        if (saved == null) {
            name.setText(R.string.noBackup);
            info.setText("");
            button.setText(R.string.float_backup);
            button.setOnClickListener(backupListener);
        } else {
            // Part 0 is the display date and part 1 the folder; these indexes hold only while the
            // folder name itself contains no '&'.
            String[] parts = saved.split("&");
            name.setText(parts[0]);
            info.setText(parts[1]);
            button.setText(R.string.float_delete_backup);
            button.setOnClickListener(deleteListener);
        }
    }

    void backupMap(String saved, final Button button, final TextView name, final TextView info, int slot) {
        // An occupied slot is left alone; a backup needs an empty slot.
        if (saved != null) {
            return;
        }
        // The key is built from the slot number, so slot 2 writes to BACKUP_MAP_KEY_2, the key its
        // listener case reads.
        final String key = "BACKUP_MAP_KEY_" + slot;
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        // The folder name is the world name plus a timestamp to the second, so two backups of the
        // same world taken in different seconds get different folders.
        final String folder = WorldMapHelper.getWorldName() + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        // Disabled until the callback returns, so a second press can't start an overlapping backup
        // for the slot.
        button.setEnabled(false);
        WorldMapHelper.backupMap(MainActivity.mInstance, folder, new BackupCallback() {
            @Override
            public void onBackupResult(int result) {
                // Re-enabled on success and on failure alike.
                button.setEnabled(true);
                if (result == 1) {
                    // Stores the entry with the slot key as its third part, which deleteMap later
                    // uses to clear it.
                    PrefUtils2.putCompoundInfoShort(key, date, folder, key);
                    // Rebinds from what was stored, so the screen shows exactly the saved entry
                    // and the button switches to delete.
                    bind(PrefUtils2.getRawString(key), button, name, info);
                } else {
                    ToastUtils2.show(context, context.getString(R.string.float_backupmap_failed));
                }
            }
        });
    }

    void deleteMap(String saved, Button button, TextView name, TextView info) {
        if (saved != null) {
            String[] parts = saved.split("&");
            // Part 1 names the backup folder under the worlds directory, and that whole folder is
            // removed.
            ToastUtils2.deleteFile(worldFolder(parts[1]));
            // Part 2 is the key the entry was saved under, so the same slot's entry is cleared.
            PrefUtils2.putCompoundInfoShort(parts[2], null, null, null);
            ToastUtils2.show(context, context.getString(R.string.float_backupmap_delete_success));
        }
        // Runs even when saved is null, which happens when the folder was already gone, so the
        // slot always ends up shown as empty.
        bind(null, button, name, info);
    }

    private static File worldFolder(String name) {
        // A slot counts as used only while a directory with its recorded name exists here on
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + name);
    }

    static class BackupListener
        implements View.OnClickListener
    {
        final FloatBackupMapView backupMapView;

        BackupListener(FloatBackupMapView backupMapView)
        {
            this.backupMapView = backupMapView;
        }

        /**
         * Each button has its own saved-backup key, button, name and info views, and slot number 1 to 3.
         * The three cases must stay in step, or one slot's backup lands in another slot's views. Every
         * backup is reported to two analytics channels.
         */
        public void onClick(View view)
        {
            // The entry is read again at click time, so a slot whose folder vanished meanwhile
            // counts as empty. Both analytics events fire right after backupMap returns, even if
            // it returned early or the backup later fails.
            switch (view.getId())
            {
            case R.id.btnBackup1:
                this.backupMapView.backupMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_1"), this.backupMapView.backupButton1, this.backupMapView.backupName1, this.backupMapView.backupInfo1, 1);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "backupMap1");
                EventLogger.logEvent("Floatmapbackup", "backup1");
                break;
            case R.id.btnBackup2:
                this.backupMapView.backupMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_2"), this.backupMapView.backupButton2, this.backupMapView.backupName2, this.backupMapView.backupInfo2, 2);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "backupMap2");
                EventLogger.logEvent("Floatmapbackup", "backup2");
                break;
            case R.id.btnBackup3:
                this.backupMapView.backupMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_3"), this.backupMapView.backupButton3, this.backupMapView.backupName3, this.backupMapView.backupInfo3, 3);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "backupMap3");
                EventLogger.logEvent("Floatmapbackup", "backup3");
                break;
            default:
                break;
            }
        }
    }

    static class DeleteBackupListener
        implements View.OnClickListener
    {
        final FloatBackupMapView backupMapView;

        DeleteBackupListener(FloatBackupMapView backupMapView)
        {
            this.backupMapView = backupMapView;
        }

        /**
         * Deletes the backup for slot 1, 2 or 3. The key strings must match those used by the backup
         * listener, or the wrong saved entry is read. Deletes report to one analytics channel only.
         */
        public void onClick(View view)
        {
            // With no entry left, deleteMap still rebinds the slot as empty, and the delete event
            // is logged either way.
            switch (view.getId())
            {
            case R.id.btnBackup1:
                this.backupMapView.deleteMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_1"), this.backupMapView.backupButton1, this.backupMapView.backupName1, this.backupMapView.backupInfo1);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "deleteMap1");
                break;
            case R.id.btnBackup2:
                this.backupMapView.deleteMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_2"), this.backupMapView.backupButton2, this.backupMapView.backupName2, this.backupMapView.backupInfo2);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "deleteMap2");
                break;
            case R.id.btnBackup3:
                this.backupMapView.deleteMap(this.backupMapView.getSavedBackup("BACKUP_MAP_KEY_3"), this.backupMapView.backupButton3, this.backupMapView.backupName3, this.backupMapView.backupInfo3);
                MobclickAgent.onEvent(this.backupMapView.context, this.backupMapView.eventId, "deleteMap3");
                break;
            default:
                break;
            }
        }
    }
}
