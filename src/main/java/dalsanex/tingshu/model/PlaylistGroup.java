package dalsanex.tingshu.model;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistGroup
{
	private String name;

	private int position;

	private List items;

	/**
	 * items is created here and never replaced, so getItems never returns null. It returns this
	 * same list, so changes made by callers change the group.
	 */
	public PlaylistGroup()
	{
		items = new ArrayList();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public List getItems()
	{
		return items;
	}
}
