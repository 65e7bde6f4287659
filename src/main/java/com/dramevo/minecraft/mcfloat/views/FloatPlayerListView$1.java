package com.dramevo.minecraft.mcfloat.views;

import android.os.AsyncTask;
import android.view.View;

import com.dramevo.multiplayer.data.loader.RelationManageTask;

class FloatPlayerListView$1
  implements View.OnClickListener
{
  final FloatPlayerListView playerListView;
  final long playerId;

  FloatPlayerListView$1(FloatPlayerListView playerListView, long playerId)
  {
    this.playerListView = playerListView;
    this.playerId = playerId;
  }

  public void onClick(View view)
  {
    // Sends action code 0 for this player. The thread pool lets several requests run in parallel
    // instead of queuing on the serial executor.
    RelationManageTask task = new RelationManageTask(this.playerListView.context, 0, this.playerId, new RelationAddCallback(this));
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }
}
