/*
 * Plain holder grouping a Notice, a Poster, a list of ExactMatch entries and a list of
 * GameVersionItem entries. Each field has a getter and setter that store and return the value as
 * given, with no validation.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ExactMatch;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;

import java.util.List;

public class GetPoster
{
	private Notice notice;
	
	private Poster poster;

	private List<ExactMatch> defenceTntAndFireVer;
	
	private List<GameVersionItem> gameVersion;

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<ExactMatch> getDefenceTntAndFireVer()
	{
		return defenceTntAndFireVer;
	}

	public List<GameVersionItem> getGameVersion()
	{
		return gameVersion;
	}

	public Notice getNotice()
	{
		return notice;
	}

	public Poster getPoster()
	{
		return poster;
	}

	public void setDefenceTntAndFireVer(List<ExactMatch> defenceTntAndFireVer)
	{
		this.defenceTntAndFireVer = defenceTntAndFireVer;
	}

	public void setGameVersion(List<GameVersionItem> gameVersion)
	{
		this.gameVersion = gameVersion;
	}

	public void setNotice(Notice notice)
	{
		this.notice = notice;
	}

	public void setPoster(Poster poster)
	{
		this.poster = poster;
	}

	
}
