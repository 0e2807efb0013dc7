/*
 * Carries one playlist episode as twelve public strings and can travel between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order through the twelve-argument constructor, so the two must be
 * changed together. Each getter returns a field under the matching constructor parameter's name,
 * for example getLrc returns path and getHasLyric returns free.
 */
package dalsanex.tingshu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放列表中的一集。id 为资源 id，index 为集数，free 为是否有文稿（"1"）；
 * 本地文件的 url 为文件的完整路径。
 */
public final class MusicItem implements Parcelable
{
	/**
	 * Android requires this static CREATOR field on a Parcelable class to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new MusicItemCreator();

	public String id;
	public String index;
	public String title;
	public String name;
	public String type;
	public String url;
	public String path;
	public String album;
	public String artist;
	public String format;
	public String bookName;
	public String free;

	public MusicItem()
	{
	}

	/**
	 * 按 t_music_item_list 的列顺序构造。
	 */
	public MusicItem(String resid, String musicid, String filename, String musicname, String type,
			String url, String lrc, String profile, String author, String playtime,
			String contentsrc, String haslyric)
	{
		this.id = resid;
		this.index = musicid;
		this.title = filename;
		this.name = musicname;
		this.type = type;
		this.url = url;
		this.path = lrc;
		this.album = profile;
		this.artist = author;
		this.format = playtime;
		this.bookName = contentsrc;
		this.free = haslyric;
	}

	/**
	 * Java evaluates arguments left to right, so the twelve reads fill resid through haslyric in
	 * the order writeToParcel wrote them. A null string written out reads back as null.
	 */
	MusicItem(Parcel in)
	{
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
				in.readString(), in.readString());
	}

	public int describeContents()
	{
		// Returns 0 because the item holds only strings and no file descriptors.
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(id);
		out.writeString(index);
		out.writeString(title);
		out.writeString(name);
		out.writeString(type);
		out.writeString(url);
		out.writeString(path);
		out.writeString(album);
		out.writeString(artist);
		out.writeString(format);
		out.writeString(bookName);
		out.writeString(free);
	}

	public String getResId()
	{
		return id;
	}

	public String getMusicId()
	{
		return index;
	}

	public String getFileName()
	{
		return title;
	}

	public String getMusicName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}

	public String getUrl()
	{
		return url;
	}

	public String getLrc()
	{
		return path;
	}

	public String getProfile()
	{
		return album;
	}

	public String getAuthor()
	{
		return artist;
	}

	public String getPlayTime()
	{
		return format;
	}

	public String getContentSrc()
	{
		return bookName;
	}

	public String getHasLyric()
	{
		return free;
	}
}
