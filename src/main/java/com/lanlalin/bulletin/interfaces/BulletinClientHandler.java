/*
 * Turns Android Handler messages into subclass callbacks: what 0 updates from the Bundle's gameId
 * and message, 1 closes using obj, 2 stops; any other code is ignored.
 */
package com.lanlalin.bulletin.interfaces;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class BulletinClientHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0: {// 更新公告或插入
			Bundle bundle = msg.getData();
			onItemUpdate(bundle.getString("gameId"),bundle.getString("message"));
			break;
		}
		case 1: {// 关闭公告
			// obj must hold a String or null, or this cast throws.
			onItemClose((String) msg.obj);
			break;
		}
		case 2: {// 停止公告播放
			onBulletinStop();
			break;
		}
		}
	}

	/**
	 * Empty by default, so overriding it is optional.
	 */
	protected void onBulletinStop() {

	}

	public abstract void onItemClose(String gameId);
	
	public abstract void onItemUpdate(String gameId,String message);

}
