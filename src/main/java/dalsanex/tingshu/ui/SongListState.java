package dalsanex.tingshu.ui;

import java.util.ArrayList;

/**
 * Plain holder; items and pending start empty and timestamp at 0.
 */
public final class SongListState
{
	public ArrayList items = new ArrayList();
	public ArrayList pending = new ArrayList();
	public long timestamp = 0L;

	public SongListState()
	{
	}
}
