/*
 * Closes the directory picker on click, saving nothing, unlike the select-folder button.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final DownloadedDirSelectActivity activity;

    FinishClickListener(DownloadedDirSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
