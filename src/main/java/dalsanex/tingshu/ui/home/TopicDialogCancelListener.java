/*
 * Cancel handler of the download-confirmation dialog: it only dismisses the dialog, and the
 * fragment reference is not used.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class TopicDialogCancelListener implements DialogInterface.OnClickListener {
    final TopicFragment fragment;

    TopicDialogCancelListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
