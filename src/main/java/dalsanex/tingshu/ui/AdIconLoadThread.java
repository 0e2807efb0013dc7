/*
 * Downloads ad icons in the background, one per entry of the screen's downloads list. Each cached
 * icon path is stored in the items row with the same index, which relies on the two lists being
 * aligned.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.data.ServerApi;

import java.util.Map;

final class AdIconLoadThread extends Thread
{
	final AdLoadThread loader;

	AdIconLoadThread(AdLoadThread loadThread)
	{
		super();
		this.loader = loadThread;
	}

	public final void run()
	{
		int i = 0;
		while (i < this.loader.comment.downloads.size())
		{
			String iconUrl = (String) this.loader.comment.downloads.get(i);

			if ((this.loader.comment.downloads != null) && (!iconUrl.equals("")))
			{
				// Relative paths are appended to ServerApi.baseUrl, so "/a.png" becomes baseUrl +
				// "/a.png".
				if (!iconUrl.startsWith("http:") && !iconUrl.startsWith("https:"))
				{
					iconUrl = ServerApi.baseUrl + iconUrl;
				}

				String strIconCache = AdvertCache.downloadIcon(iconUrl, this.loader.comment);

				((Map<String, String>) this.loader.comment.items.get(i)).put("ad_icon_url", strIconCache);

				// The list is refreshed on the UI thread after each icon, so icons appear one by
				// one.
				this.loader.comment.runOnUiThread(new AdapterNotifyRunnable(this));
			}
			i++;
		}
	}
}
