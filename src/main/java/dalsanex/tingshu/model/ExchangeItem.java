/*
 * Holds one exchange entry as three strings and a double, all set once in the constructor and only
 * read back through getters, since there are no setters.
 */
package dalsanex.tingshu.model;

/**
 * 兑换策略：类型（strategyMark）、名称、数值（incDecValue）和数量（quantity）。
 */
public final class ExchangeItem
{
	private String type;
	private String name;
	private String value;
	/**
	 * The only numeric field; it is a double, so fractional amounts are kept as given.
	 */
	private double quality;

	public ExchangeItem(String type, String name, String value, double quality)
	{
		this.type = type;
		this.name = name;
		this.value = value;
		this.quality = quality;
	}

	public String getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public double getQuality()
	{
		return quality;
	}
}
