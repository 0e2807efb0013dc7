/*
 * Holds one downloaded track's metadata and orders items for sorting by type and duration only.
 * Title, artist, album, path, quality, addedTime, sortOrder, lastPlayed and state can be set only
 * through the full constructor; the remaining fields also have setters.
 */
package dalsanex.tingshu.model;

public final class DownloadItem implements Comparable
{
	private long musicId;
	
	private String title;
	
	private int type;
	
	private String artist;
	
	private String album;
	
	private String path;
	
	private long size;
	
	private long duration;
	
	private long bitrate;
	
	private long playCount;
	
	private int quality;
	
	private String url;
	
	private long addedTime;
	
	private int sortOrder;
	
	private long lastPlayed;
	
	private int state;
	
	/**
	 * Leaves every field null or zero; only the fields with setters can be filled afterwards.
	 */
	public DownloadItem()
	{
		
	}
	
	/**
	 * path is the sixth argument, after album, although it is assigned later; addTime fills
	 * addedTime and order fills sortOrder.
	 */
	public DownloadItem(long musicId, String title, int type, String artist, String album, String path, long size,
			long duration, long bitrate, long playCount, int quality,
			String url, long addTime, int order, long lastPlayed, int state)
	{
		this.musicId = musicId;
		this.title = title;
		this.type = type;
		this.artist = artist;
		this.album = album;
		this.size = size;
		this.duration = duration;
		this.bitrate = bitrate;
		this.playCount = playCount;
		this.path = path;
		this.quality = quality;
		this.url = url;
		this.addedTime = addTime;
		this.sortOrder = order;
		this.lastPlayed = lastPlayed;
		this.state = state;
	}

	public long getAddedTime()
	{
		return addedTime;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setMusicId(long musicId)
	{
		this.musicId = musicId;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getAlbum()
	{
		return album;
	}
	
	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public long getLastPlayed()
	{
		return lastPlayed;
	}

	public void setBitrate(long bitrate)
	{
		this.bitrate = bitrate;
	}

	public int getState()
	{
		return state;
	}

	public void setPlayCount(long playCount)
	{
		this.playCount = playCount;
	}

	public String getTitle()
	{
		return title;
	}

	public void setSize(long size)
	{
		this.size = size;
	}
	
	public String getPath()
	{
		return this.path;
	}

	public long getMusicId()
	{
		return musicId;
	}
	
	public int getType()
	{
		return type;
	}

	public long getDuration()
	{
		return duration;
	}

	public long getBitrate()
	{
		return bitrate;
	}

	public long getPlayCount()
	{
		return playCount;
	}

	public String getArtist()
	{
		return this.artist;
	}
	
	public long getSize()
	{
		return size;
	}

	public int getQuality()
	{
		return quality;
	}

	public String getUrl()
	{
		return url;
	}
	
	public int getSortOrder()
	{
		return this.sortOrder;
	}

	/**
	 * Orders by type, then by duration: ascending for type 3, descending otherwise.
	 * A null argument sorts after this item.
	 */
	public int compareTo(Object object)
	{
		// Equal type and duration give 0 whatever the other fields hold. A sorted set would
		// therefore keep only one such item. A non-DownloadItem argument throws ClassCastException.
		int result = -1;
		// A null argument skips the branch and returns the initial -1.
		if (object != null)
		{
			DownloadItem another = (DownloadItem)object;
			int anotherType = another.type;
			long anotherDuration = another.duration;
			// Comparing with < and > rather than subtracting avoids overflow on large int or long
			// values.
			if (type < anotherType)
			{
				result = -1;
			}
			else if (type > anotherType)
			{
				result = 1;
			}
			else 
			{
				// Example: two type-3 items with durations 100 and 200 give -1, shorter first; two
				// type-1 items with the same durations give 1, longer first.
				if (type == 3)
				{
					if (duration < anotherDuration)
					{
						result = -1;
					}
					else if (duration > anotherDuration)
					{
						result = 1;
					}
					else
					{
						result = 0;
					}
				}
				else
				{
					if (duration < anotherDuration)
					{
						result = 1;
					}
					else if (duration > anotherDuration)
					{
						result = -1;
					}
					else
					{
						result = 0;
					}
				}
				
			}
		}
		
		return result;
	}
}
