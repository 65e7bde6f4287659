/*
 * Describes one game room with an id, a name, detail text, an IP stored as a long and a port
 * stored as a short, all set in the constructor.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.IpUtils;

public class RoomInfo {
	static short mIDBase = 1;
	
	private short mID = 0;
	private String mRoomName = null;
	private String mRoomDetail = null;
	private long mRoomIP = 0;
	private short mRoomPort = 0;
	
	public RoomInfo(String roomName, String roomDetail, short id, String withIP, String gamePort){
		mID = id;
		mRoomName = roomName;
		mRoomDetail = roomDetail;

		mRoomIP = IpUtils.ipToLong(withIP);
		// parseInt throws NumberFormatException on a non-numeric port; the short cast wraps values
		// above 32767, so 40000 is stored as -25536.
		mRoomPort = (short)Integer.parseInt(gamePort);
	}
	
	public int GetID() { return mID; }
	public String GetName() { return mRoomName; }
	public String GetDetail() { return mRoomDetail; }
	
	public long GetIP() { return mRoomIP; }
	public short GetPort() { return mRoomPort; }
}
