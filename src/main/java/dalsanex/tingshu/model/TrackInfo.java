/*
 * Holds one track's id, title, artist, album, genre and lyrics URL. Every field has a getter and a
 * setter, and the six-argument constructor fills all of them in one call.
 */
package dalsanex.tingshu.model;

public final class TrackInfo
{
	private long trackId;
	private String title;
	private String artist;
	private String album;
	private String genre;
	private String lyricsUrl;

	/**
	 * Leaves the id zero and the strings null until the setters run.
	 */
	public TrackInfo()
	{
	}

	public TrackInfo(long trackId, String title, String artist, String album,
			String genre, String lyricsUrl)
	{
		this.trackId = trackId;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.genre = genre;
		this.lyricsUrl = lyricsUrl;
	}

	public long getTrackId()
	{
		return trackId;
	}

	public void setTrackId(long trackId)
	{
		this.trackId = trackId;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setArtist(String artist)
	{
		this.artist = artist;
	}

	public String getArtist()
	{
		return this.artist;
	}

	public void setAlbum(String album)
	{
		this.album = album;
	}

	public String getAlbum()
	{
		return album;
	}

	public void setGenre(String genre)
	{
		this.genre = genre;
	}

	public String getGenre()
	{
		return this.genre;
	}

	public void setLyricsUrl(String lyricsUrl)
	{
		this.lyricsUrl = lyricsUrl;
	}

	public String getLyricsUrl()
	{
		return this.lyricsUrl;
	}
}
