/*
 * Plain holder for an area: an id, a name, an IP and its list of RoomDb rooms. Getters and setters
 * store and return the values with no checks.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.List;

public class GetArea
{
	private Long locId;
	private String locName;
	private String ip;
	private List<RoomDb> roomInfo;
	
	
	
	public String getIp()
	{
		return ip;
	}
	public Long getLocId()
	{
		return locId;
	}
	public String getLocName()
	{
		return locName;
	}
	/**
	 * Returns the same list reference that was set, so changes made by a caller are shared with
	 * this object.
	 */
	public List<RoomDb> getRoomInfo()
	{
		return roomInfo;
	}
	public void setIp(String ip)
	{
		this.ip = ip;
	}
	public void setLocId(Long locId)
	{
		this.locId = locId;
	}
	public void setLocName(String locName)
	{
		this.locName = locName;
	}
	public void setRoomInfo(List<RoomDb> roomInfo)
	{
		this.roomInfo = roomInfo;
	}
	
	
}
