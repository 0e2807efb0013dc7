/*
 * Holds one play record's id, status, title, timestamp, progress, path, size and version, each
 * with a getter and a setter.
 */
package dalsanex.tingshu.model;

public final class PlayRecord
{
	private long recordId;
	
	private int status;
	
	private String title;
	
	private long timestamp;
	
	private int progress;
	
	private String path;
	
	private long size;
	
	private int version;

	public PlayRecord()
	{
	}

	/**
	 * Arguments run recordId, status, timestamp, title, which is not the field order; callers must
	 * pass timestamp before title.
	 */
	public PlayRecord(long recordId, int status, long timestamp, String title,	int progress, String path, long size, int version)
	{
		this.recordId = recordId;
		this.status = status;
		
		this.title = title;
		this.timestamp = timestamp;
		this.progress = progress;
		this.path = path;
		this.size = size;
		this.version = version;
	}

	public long getRecordId()
	{
		return recordId;
	}
	
	/**
	 * The argument, though named recordId, is stored as status.
	 */
	public void setStatus(int recordId)
	{
		this.status = recordId;
	}

	public void setRecordId(long recordId)
	{
		this.recordId = recordId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public int getStatus()
	{
		return status;
	}

	/**
	 * This argument too is stored as progress; recordId itself changes only through setRecordId or
	 * the constructor.
	 */
	public void setProgress(int recordId)
	{
		this.progress = recordId;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
	
	public void setSize(long size)
	{
		this.size = size;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	public int getProgress()
	{
		return progress;
	}

	public String getPath()
	{
		return path;
	}

	public long getSize()
	{
		return this.size;
	}

	public int getVersion()
	{
		return this.version;
	}
}
