/*
 * Holds an entry's title and subtitle, and parses its publication time from text when the entry is
 * constructed.
 */
package dalsanex.tingshu.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimedEntry
{
	
	private long sourceId;
	
	private String title;
	
	private String subtitle;
	
	private Date publishedAt;
	
	private int priority = -1;

	public TimedEntry(long sourceId, String title, String subtitle, String publishedAt)
	{
		this.sourceId = sourceId;
		this.title = title;
		this.subtitle = subtitle;
		this.publishedAt = parseDate(publishedAt);
	}
	
	private static Date parseDate(String dateString)
	{
		// Every "T" is replaced by a space, so text that has a T between date and time also
		// parses; a null argument throws NullPointerException here.
		String formattedDateString = dateString.replace("T", " ");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try
		{
			// A parse failure is swallowed, which leaves publishedAt null.
			date = sdf.parse(formattedDateString);
		}
		catch (ParseException e)
		{
		}
		
		return date;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getSubtitle()
	{
		return this.subtitle;
	}
}
