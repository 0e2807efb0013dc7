package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the banner indicators in step with the gallery: each newly selected position is passed to
 * highlightIndicator, and losing the selection changes nothing.
 */
final class TopicItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TopicFragment topicFragment;

    TopicItemSelectedListener(TopicFragment topicfragment) {
        super();
        topicFragment = topicfragment;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view1, int pos1, long id) {
        topicFragment.highlightIndicator(pos1);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
