/*
 * Holder set once through the constructor, with no setters. Getters expose the name, date, star
 * rating, content and phone type; the comment, user and book ids are stored but have no getters.
 */
package dalsanex.tingshu.model;

/**
 * 一条书评。
 */
public final class BookComment
{
	private long commentId;
	private String content;
	private int star;
	private String date;
	private String name;
	private long userId;
	private long bookId;
	private String phoneType;

	public BookComment(long commentId, String content, int star, String date, String name,
			long userId, long bookId, String phoneType)
	{
		this.commentId = commentId;
		this.content = content;
		this.star = star;
		this.date = date;
		this.name = name;
		this.userId = userId;
		this.bookId = bookId;
		this.phoneType = phoneType;
	}

	public String getName()
	{
		return name;
	}

	public String getDate()
	{
		return date;
	}

	public int getStar()
	{
		return star;
	}

	public String getContent()
	{
		return content;
	}

	public String getPhoneType()
	{
		return phoneType;
	}
}
