/*
 * Holds a named progress entry's current, total and remaining counts with a description; kind can
 * be set but not read back.
 */
package dalsanex.tingshu.model;

public final class ProgressInfo
{
	private int kind;
	
	private String name;
	
	private String description;
	
	private int current;
	
	private int total;
	
	private int remaining;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setCurrent(int current)
	{
		this.current = current;
	}
	
	public int getCurrent()
	{
		return current;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}
	
	public int getTotal()
	{
		return total;
	}
	
	/**
	 * remaining is stored as given, not computed from total and current, so callers must keep the
	 * three values consistent.
	 */
	public void setRemaining(int remaining)
	{
		this.remaining = remaining;
	}
	
	public int getRemaining()
	{
		return remaining;
	}
}
