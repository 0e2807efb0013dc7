/*
 * Holds one news article's fields and turns a full datetime string into a short display date. The
 * constructor fills every field except formattedDate, which only setFormattedDate sets, so
 * getFormattedDate returns null until that call.
 */
package dalsanex.tingshu.model;

import android.util.Log;

import dalsanex.tingshu.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class NewsItem
{
	private long articleId;
	
	private String title;
	
	private String summary;
	
	private String cover;
	
	private long publishTime;
	
	private int viewCount;
	
	private String link;
	
	private int commentCount;
	
	private int likes;
	
	private String author;
	
	private int rank;
	
	private int level;
	
	private String formattedDate;
	
	public NewsItem()
	{
	}
	
	/**
	 * publishTime is the fifth argument and link the sixth, followed by the three counts; this
	 * order differs from the order in which the fields are declared.
	 */
	public NewsItem(long articleId, String title, String summary, String cover, long publishTime,
			String link, int viewCount, int commentCount, int likes, String author, int rank,
			int level)
	{
		this.articleId = articleId;
		this.title = title;
		this.summary = summary;
		this.cover = cover;
		this.publishTime = publishTime;
		this.link = link;
		this.viewCount = viewCount;
		this.commentCount = commentCount;
		this.likes = likes;
		this.author = author;
		this.rank = rank;
		this.level = level;
	}

	public long getArticleId()
	{
		return articleId;
	}

	public void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}
	
	public void setArticleId(long articleId)
	{
		this.articleId = articleId;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setSummary(String summary)
	{
		this.summary = summary;
	}
	
	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}
	
	public void setPublishTime(long publishTime)
	{
		this.publishTime = publishTime;
	}

	public String getSummary()
	{
		return summary;
	}
	
	public void setCover(String cover)
	{
		this.cover = cover;
	}
	
	public void setLikes(int likes)
	{
		this.likes = likes;
	}
	
	public String getCover()
	{
		return cover;
	}
	
	public void setLink(String link)
	{
		this.link = link;
	}
	
	public void setRank(int rank)
	{
		this.rank = rank;
	}

	public long getPublishTime()
	{
		return publishTime;
	}
	
	public void setAuthor(String author)
	{
		this.author = author;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}

	public String getLink()
	{
		return link;
	}
	
	/**
	 * A null argument becomes an empty string; any other text goes through shortenDate, which also
	 * returns empty text when parsing fails.
	 */
	public void setFormattedDate(String date)
	{
		if (date != null)
		{
			this.formattedDate = shortenDate(date);
		}
		else
		{
			this.formattedDate = "";
		}
	}
	
	public int getViewCount()
	{
		return viewCount;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public int getLikes()
	{
		return likes;
	}

	public String getAuthor()
	{
		return author;
	}

	public int getRank()
	{
		return rank;
	}

	public int getLevel()
	{
		return level;
	}

	public String getFormattedDate()
	{
		return formattedDate;
	}
	
	/**
	 * Shortens a full datetime string to the yy-MM-dd form.
	 */	
	private static String shortenDate(String dateText)
	{
		String formattedDate;
		// Empty input and the literal text "null" are treated as missing and give an empty string
		// without any parsing.
		if (dateText == null || "".equals(dateText) || "null".equals(dateText))
		{
			formattedDate = "";
		}
		else
		{
			// A new SimpleDateFormat is built on each call, so concurrent calls share no formatter
			// state.
			SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			try
			{
				// Input must be year-month-day, a space, then hour:minute:second; the output keeps
				// only a two-digit year, the month and the day.
				Date dt = sdfInput.parse(dateText);
				formattedDate = new SimpleDateFormat("yy-MM-dd").format(dt);
			}
			catch (ParseException e)
			{
				// A parse failure is logged at error level with its stack trace and yields an
				// empty string rather than an exception.
				Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
				formattedDate = "";
			}
		}
		
		return formattedDate;
	}
}
