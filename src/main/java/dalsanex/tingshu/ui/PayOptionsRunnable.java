/*
 * Builds the pay option list on the UI thread from what LoadPayOptionsThread stored. It adds one
 * radio button per item in payItems, each followed by a thin spacer.
 */
package dalsanex.tingshu.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshutov.R;

final class PayOptionsRunnable implements Runnable {
    final LoadPayOptionsThread thread;

    PayOptionsRunnable(LoadPayOptionsThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        UserPayForNoAdActivity.dismissProgressDialog(thread.activity);
        // Missing options or a missing exchange value end the screen with a toast, since nothing
        // can be offered.
        if (thread.activity.payItems == null || thread.activity.payItems.size() == 0 || thread.activity.countInput == null) {
            Toast.makeText(thread.activity, R.string.toast_get_data_failed, Toast.LENGTH_SHORT).show();
            thread.activity.finish();
            return;
        }
        for (int i = 0; i < thread.activity.payItems.size(); i++) {
            ExchangeItem item = (ExchangeItem) thread.activity.payItems.get(i);
            String count = item.getValue();
            // Every ")" in the name becomes "/", the count, a suffix character and ")". For
            // example, name "A(month)" with count "6" gives "A(month/6" followed by the suffix and
            // ")".
            String text = item.getName().replace(")", new StringBuilder("/").append(count).append("\u5143)").toString());
            LayoutInflater inflater = (LayoutInflater) thread.activity.getSystemService("layout_inflater");
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radio_button_item, null);
            // The id equals the list index, which PayForNoAdClickListener relies on to map the
            // checked button back to its item. The first button starts checked, so a choice exists
            // from the start.
            rb.setId(i);
            rb.setText(text);
            if (i == 0) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            ImageView v = new ImageView(thread.activity);
            thread.activity.payOptions.addView(rb, new ViewGroup.LayoutParams(-1, -2));
            // -1 is MATCH_PARENT and -2 WRAP_CONTENT. The bare ImageView is 2 pixels high and
            // spaces the buttons apart.
            thread.activity.payOptions.addView(v, new ViewGroup.LayoutParams(-1, 2));
        }
        thread.activity.progressView.setVisibility(8);
    }
}
