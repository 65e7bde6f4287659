/*
 * Drives a floating panel that saves up to three player positions and teleports back to them, next
 * to buttons for suicide and setting the spawn point. initView must run first: it allocates the
 * three zero-filled slots, wires every button to onClick and looks up the labels that onClick
 * updates. Each Set button stores McPatch.getPos into its slot and shows the coordinates, and each
 * Go button passes that slot to McPatch.setPos. The spawn button is shown only when McController
 * reports this player as host.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.lanlalin.mctool.natives.McPatch;

public class FloatGotoView extends FloatBaseView
  implements View.OnClickListener
{
  private float[] pos1;
  private float[] pos2;
  private float[] pos3;
  private TextView pos1Text;
  private TextView pos2Text;
  private TextView pos3Text;

  public FloatGotoView(Context context, View view)
  {
    super(context, view, R.id.goto_layout);
  }

  @Override
  public void initView()
  {
    // Zero-filled slots mean a Go pressed before its Set is refused by the check in onClick.
    this.pos1 = new float[3];
    this.pos2 = new float[3];
    this.pos3 = new float[3];
    Button suicideButton = (Button)this.rootView.findViewById(R.id.btnSuicide);
    Button spawnButton = (Button)this.rootView.findViewById(R.id.btnSetSpawn);
    this.rootView.findViewById(R.id.btnSetSpawn).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnSuicide).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnSet1).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnSet2).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnSet3).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnGo1).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnGo2).setOnClickListener(this);
    this.rootView.findViewById(R.id.btnGo3).setOnClickListener(this);
    this.pos1Text = ((TextView)this.rootView.findViewById(R.id.tvPos1));
    this.pos2Text = ((TextView)this.rootView.findViewById(R.id.tvPos2));
    this.pos3Text = ((TextView)this.rootView.findViewById(R.id.tvPos3));
    suicideButton.setOnClickListener(this);
    spawnButton.setOnClickListener(this);
    if (McController.getObject().isHost())
    {
      spawnButton.setVisibility(0);
      return;
    }
    // 4 is View.INVISIBLE, so for non-hosts the button is hidden but keeps its place in the
    // layout; the 0 above is View.VISIBLE.
    spawnButton.setVisibility(4);
  }

  public void onClick(View view)
  {
    // a slot with a zero coordinate is treated as not saved yet
    switch (view.getId())
    {
    case R.id.btnSetSpawn:
      McPatch.setSpawnLoc();
      break;
    case R.id.btnSuicide:
      McPatch.Suicide();
      break;
    case R.id.btnSet1:
      // The slot keeps the array returned by getPos, and the label shows each float through %s,
      // e.g. x=12.5 y=64.0 z=-3.25.
      this.pos1 = McPatch.getPos();
      this.pos1Text.setText(String.format("x=%s y=%s z=%s", new Object[] { Float.valueOf(this.pos1[0]), Float.valueOf(this.pos1[1]), Float.valueOf(this.pos1[2]) }));
      break;
    case R.id.btnGo1:
      // Every coordinate must be non-zero, so a saved position such as x=12.5 y=64.0 z=0.0 is
      // still refused with the not-set toast.
      if ((this.pos1[0] != 0.0F) && (this.pos1[1] != 0.0F) && (this.pos1[2] != 0.0F))
        McPatch.setPos(this.pos1);
      else
        ToastUtils2.show(this.context, this.context.getString(R.string.float_grid_not_set));
      break;
    case R.id.btnSet2:
      this.pos2 = McPatch.getPos();
      this.pos2Text.setText(String.format("x=%s y=%s z=%s", new Object[] { Float.valueOf(this.pos2[0]), Float.valueOf(this.pos2[1]), Float.valueOf(this.pos2[2]) }));
      break;
    case R.id.btnGo2:
      // Same non-zero rule as slot 1, and slot 3 below follows it too.
      if ((this.pos2[0] != 0.0F) && (this.pos2[1] != 0.0F) && (this.pos2[2] != 0.0F))
        McPatch.setPos(this.pos2);
      else
        ToastUtils2.show(this.context, this.context.getString(R.string.float_grid_not_set));
      break;
    case R.id.btnSet3:
      this.pos3 = McPatch.getPos();
      this.pos3Text.setText(String.format("x=%s y=%s z=%s", new Object[] { Float.valueOf(this.pos3[0]), Float.valueOf(this.pos3[1]), Float.valueOf(this.pos3[2]) }));
      break;
    case R.id.btnGo3:
      if ((this.pos3[0] != 0.0F) && (this.pos3[1] != 0.0F) && (this.pos3[2] != 0.0F))
        McPatch.setPos(this.pos3);
      else
        ToastUtils2.show(this.context, this.context.getString(R.string.float_grid_not_set));
      break;
    default:
      break;
    }
  }
}
