/*
 * Background thread that fetches the card list through ServerApi.getCards and stores it in
 * cardTypes, then hands the display work to CardTypeListUpdater on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class CardTypeLoadThread extends Thread
{
	final YibaoPayActivity owner;

	CardTypeLoadThread(YibaoPayActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void run()
	{
		owner.cardTypes = ServerApi.getCards(owner);
		owner.runOnUiThread(new CardTypeListUpdater(this));
	}
}
