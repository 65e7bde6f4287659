package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.ServiceGenerator;

/**
 * Invites friends to the room: its link goes to QQ, QZone, a WeChat chat or the WeChat timeline.
 */
public class FloatShareView extends FloatBaseView {
    String shareUrl;
    String roomId;

    public FloatShareView(Context context, View view) {
        super(context, view, R.id.float_share_layout);
    }

    @Override
    public void initView() {
        roomId = McController.getObject().getGameId();
        shareUrl = ServiceGenerator.SHARE_ROOM_ID_URL.replace("roomId", roomId);
        FloatShareView$2 listener = new FloatShareView$2(this);
        rootView.findViewById(R.id.llQQShare).setOnClickListener(listener);
        rootView.findViewById(R.id.llQQZone).setOnClickListener(listener);
        rootView.findViewById(R.id.llWX).setOnClickListener(listener);
        rootView.findViewById(R.id.llWXTimeline).setOnClickListener(listener);
    }
}
