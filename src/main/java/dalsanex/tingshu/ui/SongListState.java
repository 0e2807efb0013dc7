package dalsanex.tingshu.ui;

import java.util.ArrayList;

/**
 * Plain holder; items and musicItems start empty and totalSize at 0.
 */
public final class SongListState
{
	public ArrayList items = new ArrayList();
	public ArrayList musicItems = new ArrayList();
	public long totalSize = 0L;

	public SongListState()
	{
	}
}
