/*
 * Holds one donation record as three strings fixed at construction and read only through getters;
 * the amount stays text and is never parsed.
 */
package dalsanex.tingshu.model;

/**
 * 捐助记录：姓名、金额和时间。
 */
public final class PaymentRecord
{
	private String name;
	private String money;
	private String time;

	public PaymentRecord(String name, String money, String time)
	{
		this.name = name;
		this.money = money;
		this.time = time;
	}

	public String getName()
	{
		return name;
	}

	public String getMoney()
	{
		return money;
	}

	public String getTime()
	{
		return time;
	}
}
