/*
 * Click listener that sends a click on its view to the About screen's back-button handling.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {

    final About about;

    AboutBackListener(About about) {
        this.about = about;
    }

    public final void onClick(View view) {
        about.onBackPressed();
    }
}
