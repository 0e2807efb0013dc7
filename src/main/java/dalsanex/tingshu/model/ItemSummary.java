/*
 * Holds a listed item's title, type, url, author, description, cover and count. url and author
 * have setters but no getters, so they can be written here but not read back.
 */
package dalsanex.tingshu.model;

public final class ItemSummary
{
	private String title;
	
	private int type;
	
	private String url;
	
	private String author;

	private String description;
	
	private String cover;
	
	private int count;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getCover()
	{
		return cover;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getCount()
	{
		return count;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
