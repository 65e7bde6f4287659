/*
 * Serializable record of 27 boxed fields with a no-argument constructor, an id-only constructor
 * and a constructor that takes every field. It pairs personal values such as nickname, picture,
 * level and fan counts with game and room values such as game id, version, size, host, ping, area
 * and network type. A getter and setter expose each field and store values unchanged.
 */
package com.dramevo.multiplayer.data.sqlite;

import java.io.Serializable;

/**
 * Java serialization writes every field, since none is marked transient.
 */
public class Fans implements Serializable
{

	/**
	 * Every field is a wrapper type, so each one can be null, and an unset field reads back as
	 * null rather than 0 or false.
	 */
	private Long id;
	private Long userId;
	private Long growth;
	private String picUrl;
	private String details;
	private String nickName;
	private Integer sex;
	private Integer level;
	private Integer status;
	/**
	 * Unboxing an unset Boolean, as in if (fans.getIsBlack()), throws a NullPointerException.
	 */
	private Boolean isBlack;
	private Boolean isFollow;
	private Boolean isFriend;
	private Integer fansCount;
	private Integer followCount;
	private String gameId;
	private String gameName;
	private String version;
	private String engineVer;
	private Long size;
	private Long hostId;
	private Long createTime;
	private Integer pri;
	private Integer ping;
	private Integer areaId;
	private Integer netType;
	private Integer maxUser;
	private Integer gameType;

	/**
	 * Leaves every field null, so the fields are filled later through the setters.
	 */
	public Fans()
	{

	}

	/**
	 * Sets only id and leaves the other 26 fields null.
	 */
	public Fans(Long id)
	{
		this.id = id;
	}

	/**
	 * Takes all 27 values in field declaration order. Many neighbouring parameters share a type,
	 * such as sex, level and status, which are all Integer. Swapped arguments therefore compile
	 * and land in the wrong fields silently.
	 */
	public Fans(Long id, Long userId, Long growth, String picUrl,
			String details, String nickName, Integer sex, Integer level,
			Integer status, Boolean isBlack, Boolean isFollow,
			Boolean isFriend, Integer fansCount, Integer followCount,
			String gameId, String gameName, String version, String engineVer,
			Long size, Long hostId, Long createTime, Integer pri, Integer ping,
			Integer areaId, Integer netType, Integer maxUser, Integer gameType)
	{
		this.id = id;
		this.userId = userId;
		this.growth = growth;
		this.picUrl = picUrl;
		this.details = details;
		this.nickName = nickName;
		this.sex = sex;
		this.level = level;
		this.status = status;
		this.isBlack = isBlack;
		this.isFollow = isFollow;
		this.isFriend = isFriend;
		this.fansCount = fansCount;
		this.followCount = followCount;
		this.gameId = gameId;
		this.gameName = gameName;
		this.version = version;
		this.engineVer = engineVer;
		this.size = size;
		this.hostId = hostId;
		this.createTime = createTime;
		this.pri = pri;
		this.ping = ping;
		this.areaId = areaId;
		this.netType = netType;
		this.maxUser = maxUser;
		this.gameType = gameType;
	}

	/**
	 * Getters return the stored values directly with no defaults, so a field that was never set
	 * comes back null.
	 */
	public Integer getAreaId()
	{
		return areaId;
	}

	public Long getCreateTime()
	{
		return createTime;
	}

	public String getDetails()
	{
		return details;
	}

	public String getEngineVer()
	{
		return engineVer;
	}

	public Integer getFansCount()
	{
		return fansCount;
	}

	public Integer getFollowCount()
	{
		return followCount;
	}

	public String getGameId()
	{
		return gameId;
	}

	public String getGameName()
	{
		return gameName;
	}

	public Integer getGameType()
	{
		return gameType;
	}

	public Long getGrowth()
	{
		return growth;
	}

	public Long getHostId()
	{
		return hostId;
	}

	public Long getId()
	{
		return id;
	}

	/**
	 * The Boolean getters keep the getIs prefix from their field names and return the wrapper as
	 * stored.
	 */
	public Boolean getIsBlack()
	{
		return isBlack;
	}

	public Boolean getIsFollow()
	{
		return isFollow;
	}

	public Boolean getIsFriend()
	{
		return isFriend;
	}

	public Integer getLevel()
	{
		return level;
	}

	public Integer getMaxUser()
	{
		return maxUser;
	}

	public Integer getNetType()
	{
		return netType;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public Integer getPing()
	{
		return ping;
	}

	public Integer getPri()
	{
		return pri;
	}

	public Integer getSex()
	{
		return sex;
	}

	public Long getSize()
	{
		return size;
	}

	public Integer getStatus()
	{
		return status;
	}

	public Long getUserId()
	{
		return userId;
	}

	public String getVersion()
	{
		return version;
	}

	/**
	 * Setters accept any value, including null, with no range or consistency check; for example,
	 * setFansCount(-1) is stored as given.
	 */
	public void setAreaId(Integer areaId)
	{
		this.areaId = areaId;
	}

	public void setCreateTime(Long createTime)
	{
		this.createTime = createTime;
	}

	public void setDetails(String details)
	{
		this.details = details;
	}

	public void setEngineVer(String engineVer)
	{
		this.engineVer = engineVer;
	}

	public void setFansCount(Integer fansCount)
	{
		this.fansCount = fansCount;
	}

	public void setFollowCount(Integer followCount)
	{
		this.followCount = followCount;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}

	public void setGameType(Integer gameType)
	{
		this.gameType = gameType;
	}

	public void setGrowth(Long growth)
	{
		this.growth = growth;
	}

	public void setHostId(Long hostId)
	{
		this.hostId = hostId;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setIsBlack(Boolean isBlack)
	{
		this.isBlack = isBlack;
	}

	public void setIsFollow(Boolean isFollow)
	{
		this.isFollow = isFollow;
	}

	public void setIsFriend(Boolean isFriend)
	{
		this.isFriend = isFriend;
	}

	public void setLevel(Integer level)
	{
		this.level = level;
	}

	public void setMaxUser(Integer maxUser)
	{
		this.maxUser = maxUser;
	}

	public void setNetType(Integer netType)
	{
		this.netType = netType;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	/**
	 * LoadPing passes a String from PingUtil to Region.setPing. This setter takes an Integer, so
	 * that value needs conversion before it can be stored here.
	 */
	public void setPing(Integer ping)
	{
		this.ping = ping;
	}

	public void setPri(Integer pri)
	{
		this.pri = pri;
	}

	public void setSex(Integer sex)
	{
		this.sex = sex;
	}

	public void setSize(Long size)
	{
		this.size = size;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

}
