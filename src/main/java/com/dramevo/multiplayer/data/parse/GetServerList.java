/*
 * Wraps one list of LocalItem entries, held by reference, behind a getter and setter.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.LocalItem;

import java.util.List;

public class GetServerList
{
	private List<LocalItem> ServerList;

	public List<LocalItem> getServerList()
	{
		return ServerList;
	}

	public void setServerList(List<LocalItem> serverList)
	{
		ServerList = serverList;
	}
	
	
}
