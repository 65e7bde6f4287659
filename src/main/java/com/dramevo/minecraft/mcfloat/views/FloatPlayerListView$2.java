package com.dramevo.minecraft.mcfloat.views;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;

class FloatPlayerListView$2
  implements View.OnClickListener
{
  final FloatPlayerListView playerListView;
  final long playerId;

  FloatPlayerListView$2(FloatPlayerListView playerListView, long playerId)
  {
    this.playerListView = playerListView;
    this.playerId = playerId;
  }

  public void onClick(View view)
  {
    // Disabled first so a second tap cannot start another removal. The task sends action code 2 on
    // the shared pool.
    this.playerListView.removeButton.setEnabled(false);
    RelationManageTask task = new RelationManageTask(this.playerListView.context, 2, this.playerId, new RelationRemoveCallback(this));
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }
}
