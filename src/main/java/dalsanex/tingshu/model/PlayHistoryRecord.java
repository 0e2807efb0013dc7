/*
 * Holds one recent-play entry as values set once in the constructor and read back through getters.
 * There are no setters, so a new position needs a new record.
 */
package dalsanex.tingshu.model;

/**
 * 最近播放记录：parentUrl 为书的 id，listPos 为集数（从 1 开始），playPos 为播放位置（秒）。
 */
public final class PlayHistoryRecord
{
	private int id;
	private String url;
	private String parentUrl;
	private String name;
	private String author;
	private int sum;
	/**
	 * One-based episode number, so the first episode is 1 and a zero-based list index is listPos -
	 * 1.
	 */
	private int listPos;
	private int pageNum;
	/**
	 * Position within the episode in whole seconds; for example, 3725 is 1 h 2 min 5 s.
	 */
	private int playPos;
	private String type;
	private String date;

	public PlayHistoryRecord(int id, String url, String parentUrl, String name, String author,
			int sum, int listPos, int pageNum, int playPos, String type, String date)
	{
		this.id = id;
		this.url = url;
		this.parentUrl = parentUrl;
		this.name = name;
		this.author = author;
		this.sum = sum;
		this.listPos = listPos;
		this.pageNum = pageNum;
		this.playPos = playPos;
		this.type = type;
		this.date = date;
	}

	public String getUrl()
	{
		return url;
	}

	public String getParentUrl()
	{
		return parentUrl;
	}

	public String getName()
	{
		return name;
	}

	public int getSum()
	{
		return sum;
	}

	public int getListPos()
	{
		return listPos;
	}

	public int getPageNum()
	{
		return pageNum;
	}

	public int getPlayPos()
	{
		return playPos;
	}

	public String getType()
	{
		return type;
	}

	public String getDate()
	{
		return date;
	}
}
