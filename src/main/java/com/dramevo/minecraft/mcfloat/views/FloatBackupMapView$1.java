package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.EventLogger;
import com.umeng.analytics.MobclickAgent;

class FloatBackupMapView$1
  implements View.OnClickListener
{
  final FloatBackupMapView backupMapView;

  FloatBackupMapView$1(FloatBackupMapView backupMapView)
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
