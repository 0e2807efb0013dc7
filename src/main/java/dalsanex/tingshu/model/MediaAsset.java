/*
 * Holds a media asset's kind, name, path, uri, width and height, each with a plain getter and
 * setter.
 */
package dalsanex.tingshu.model;

public final class MediaAsset
{
	private int kind;

	private String name;

	private String path;

	private String uri;

	private int width;

	private int height;

	/**
	 * Leaves the int fields zero and the strings null until the setters run.
	 */
	public MediaAsset()
	{
	}

	public int getKind()
	{
		return kind;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public String getName()
	{
		return name;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public String getPath()
	{
		return path;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public String getUri()
	{
		return uri;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
