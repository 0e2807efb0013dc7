/*
 * Rebuilds MusicItem objects from parcels by calling MusicItem's Parcel constructor.
 */
package dalsanex.tingshu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates MusicItem instances and arrays from parcels.
 */
final class MusicItemCreator implements Parcelable.Creator
{
	public final Object createFromParcel(Parcel in)
	{
		return new MusicItem(in);
	}

	public final Object[] newArray(int size)
	{
		// The returned array holds only null elements.
		return new MusicItem[size];
	}
	
	MusicItemCreator()
	{
	}
}
