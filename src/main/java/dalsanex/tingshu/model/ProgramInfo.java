/*
 * Holds one program's listing fields together with paging data (page, pageSize, total, index,
 * order). Every field has a plain getter and setter.
 */
package dalsanex.tingshu.model;

public final class ProgramInfo
{	
	private long programId;
	
	private String name;
	
	private String intro;
	
	private String coverUrl;
	
	private long duration;
	
	private long time;
	
	private String tag;
	
	private int rank;
	
	private String image;
	
	private int flag;
	
	private int level;
	
	private String label;
	
	private String remark;
	
	private int total;
	
	private int index;
	
	private int page;
	
	private int pageSize;
	
	private String note;
	
	private int order;
	
	/**
	 * Leaves the strings null and the numbers zero until the setters run.
	 */
	public ProgramInfo()
	{
		
	}
	
	/**
	 * Arguments carry names other than the fields they fill: coverImage goes to coverUrl,
	 * timestamp to time, albumTag to tag, imageUrl to image, needPurchase to flag, purchaseLevel
	 * to level, fee to label, active to remark, totalSongCount to total, reverseIndex to index and
	 * statement to note.
	 */
	public ProgramInfo(long programId, String name, String intro, String coverImage,
			long duration, long timestamp, String albumTag, int rank,
			String imageUrl, int needPurchase, int purchaseLevel,
			String fee, String active, int
			totalSongCount, int reverseIndex, int page, int pageSize, String statement, int order)
	{
		this.programId = programId;
		this.name = name;
		this.intro = intro;
		this.coverUrl = coverImage;
		this.duration = duration;
		this.time = timestamp;
		this.tag = albumTag;
		this.rank = rank;
		this.image = imageUrl;
		this.flag = needPurchase;
		this.level = purchaseLevel;
		this.label = fee;
		this.remark = active;
		this.total = totalSongCount;
		this.index = reverseIndex;
		this.page = page;
		this.pageSize = pageSize;
		this.note = statement;
		this.order = order;
	}
	
	public long getProgramId()
	{
		return programId;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	public void setProgramId(long programId)
	{
		this.programId = programId;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public void setIntro(String intro)
	{
		this.intro = intro;
	}

	public String getIntro()
	{
		return intro;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}
	
	public String getCoverUrl()
	{
		return this.coverUrl;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}
	
	public long getDuration()
	{
		return duration;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public long getTime()
	{
		return time;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getTag()
	{
		return tag;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public int getRank()
	{
		return rank;
	}
	
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	public void setNote(String note)
	{
		this.note = note;
	}
	
	public String getImage()
	{
		return image;
	}

	public int getFlag()
	{
		return flag;
	}

	public int getLevel()
	{
		return level;
	}

	public String getLabel()
	{
		return label;
	}

	public String getRemark()
	{
		return remark;
	}

	public int getTotal()
	{
		return total;
	}

	public int getIndex()
	{
		return index;
	}

	public int getPage()
	{
		return page;
	}

	public int getPageSize()
	{
		return pageSize;
	}

	public String getNote()
	{
		return note;
	}

	public int getOrder()
	{
		return order;
	}
}
