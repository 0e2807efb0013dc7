/*
 * Opens a confirm dialog when a downloaded chapter's delete button is tapped. OK hands this
 * listener to DeleteConfirmListener, which reads the fragment and position from it, and cancel
 * goes to DeleteCancelListener.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class DeleteClickListener implements View.OnClickListener {
    /**
     * Index into the fragment's songData, taken from the adapter position the button was bound at.
     */
    int position;
    final SongListFragment fragment;

    public DeleteClickListener(SongListFragment songListFragment, int i) {
        this.fragment = songListFragment;
        this.position = 0;
        this.position = i;
    }

    public final void onClick(View view) {
        // Without a context no dialog is built, so the tap has no effect.
        if (this.fragment.context != null) {
            new CustomDialog.Builder(this.fragment.context, R.style.dialogs)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.del_comfirm)
                    .setOkButton(R.string.confirm, new DeleteConfirmListener(this))
                    .setCancelButton(R.string.cancel, new DeleteCancelListener(this))
                    .create().show();
        }
    }
}
