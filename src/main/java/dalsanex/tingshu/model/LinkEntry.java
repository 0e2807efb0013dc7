/*
 * Holds a link's title, timestamp, url and code; only the url can be read back, and the other
 * three can only be set.
 */
package dalsanex.tingshu.model;

public final class LinkEntry
{
	private String title;

	private long timestamp;
	
	private String url;
	
	private int code;
	
	public String getUrl()
	{
		return url;
	}
	
	public void setCode(int code)
	{
		this.code = code;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
