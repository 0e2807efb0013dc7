/*
 * Dispatches the player screen's handler messages. Code 1 refreshes the progress display and hands
 * the result to postProgressUpdate, 2 shows a dialog reporting that the playback service failed to
 * start, and 4 refreshes the pager's current page. Other codes are ignored.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class SongListHandler extends Handler {

	SongListHandler (final ViewPagerSongList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage (Message message) {		
		switch (message.what) {
			// Message 1 refreshes the progress display from refreshProgress.
			case 1 :
				long position = this.list.refreshProgress ();
				// The order matters: refreshProgress runs first, and its result is what
				// postProgressUpdate receives.
				ViewPagerSongList.postProgressUpdate (this.list, position);
				break;
	
			case 2 :
				// The OK button finishes the screen through SongListErrorOkListener, while cancel
				// only closes the dialog.
				new CustomDialog.Builder (this.list, R.style.dialogs).setTitle (R.string.service_start_error_title)
						.setMessage (R.string.service_start_error_msg)
						.setOkButton (R.string.service_start_error_button, new SongListErrorOkListener (this))
						.setCancelButton (R.string.cancel, new SongListErrorCancelListener (this)).create ().show ();
				break;
	
			case 4 :
				// Skipped when no pager adapter is set.
				if (this.list.pagerAdapter != null)
					this.list.pagerAdapter.refreshCurrentPage ();
				break;
			
			default:
				break;
		}
	}

	final ViewPagerSongList list;
}
