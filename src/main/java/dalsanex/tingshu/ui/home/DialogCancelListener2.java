package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

/**
 * Cancel button of the download confirmation. It only closes the dialog and starts nothing.
 */
final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final TopicFragment fragment;

    DialogCancelListener2(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
