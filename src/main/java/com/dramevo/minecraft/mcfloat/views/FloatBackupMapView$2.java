package com.dramevo.minecraft.mcfloat.views;

import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.umeng.analytics.MobclickAgent;

class FloatBackupMapView$2
  implements View.OnClickListener
{
  final FloatBackupMapView backupMapView;

  FloatBackupMapView$2(FloatBackupMapView backupMapView)
  {
    this.backupMapView = backupMapView;
  }

  /**
   * Deletes the backup for slot 1, 2 or 3. The key strings must match those used by the backup
   * listener, or the wrong saved entry is read. Deletes report to one analytics channel only.
   */
  public void onClick(View view)
  {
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
