/*
 * Message handler for FileBrowserActivity. Message 1 refreshes playback progress and schedules the
 * next update from the value refreshProgress returns. Message 2 shows a non-cancelable
 * service-start error whose only button finishes the activity through FinishDialogListener.
 * Message 3 redraws the list through its FileBrowserAdapter.
 */
package dalsanex.tingshu.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import dalsanex.tingshutov.R;

final class FileBrowserHandler extends Handler {
	final FileBrowserActivity activity;

	FileBrowserHandler(FileBrowserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
      case 1: {
        long pos = activity.refreshProgress();
        activity.scheduleProgressUpdate(pos);
        break;
      }
			case 2: {
				new AlertDialog.Builder(activity)
				.setTitle(R.string.service_start_error_title)
				.setMessage(R.string.service_start_error_msg)
				.setPositiveButton(R.string.service_start_error_button, new FinishDialogListener(this))
				.setCancelable(false)
				.show();
				break;
			}
			case 3:	{
				// refresh
				((FileBrowserAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
				break;
			}
		}
	}
}
