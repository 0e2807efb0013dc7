/*
 * Handles messages for a SongListFragment on the thread of its looper. Message 2 shows a dialog
 * saying the service failed to start, with ServiceErrorListener on its first button and
 * ServiceErrorCancelListener on cancel. Message 3 refreshes the chapter list, and other codes are
 * ignored.
 */
package dalsanex.tingshu.ui.home;

import android.os.Handler;
import android.os.Message;

import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class MessageHandler extends Handler {
    final SongListFragment fragment;

    MessageHandler(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // The dialog needs the fragment's context, so the message is dropped when there is
                // none.
                if (this.fragment.context != null) {
                    new CustomDialog.Builder(this.fragment.context, R.style.dialogs)
                            .setTitle(R.string.service_start_error_title)
                            .setMessage(R.string.service_start_error_msg)
                            .setOkButton(R.string.service_start_error_button, new ServiceErrorListener(this))
                            .setCancelButton(R.string.cancel, new ServiceErrorCancelListener(this))
                            .create().show();
                    return;
                }
                return;
            case 3:
                // Only the fragment of the tab now shown is refreshed, and only once its adapter
                // exists, so hidden tabs are left as they are.
                if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof ViewPagerSongList) && ((ViewPagerSongList) this.fragment.getActivity()).getCurrentPage() == this.fragment.tabIndex && this.fragment.songAdapter != null) {
                    this.fragment.songAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
