/*
 * Reports one ad click, by ad id and the value 1, through AdvertCache on a thread separate from
 * the tap handler.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.AdvertCache;

final class AdRequestThread extends Thread
{
	private final String adId;
	final AdItemClickListener listener;

	AdRequestThread(AdItemClickListener clickListener, String id)
	{
		super();
		this.listener = clickListener;
		this.adId = id;
	}

	public final void run()
	{
		AdvertCache.reportClick(this.adId, 1, this.listener.comment);
	}
}
