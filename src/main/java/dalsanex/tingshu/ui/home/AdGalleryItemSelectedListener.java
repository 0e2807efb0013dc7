/*
 * Forwards each ad gallery selection to the owning HomeTopicFragment, which then highlights the
 * indicator dot at the selected position.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * 广告图片集变化处理器
 */
final class AdGalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final HomeTopicFragment owner;
	
	AdGalleryItemSelectedListener(HomeTopicFragment _owner) {
		owner = _owner;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.updateIndicator(position);
	}
	
	/**
	 * Nothing is done when the selection clears, so the last highlighted dot stays as it was.
	 */
	public final void onNothingSelected(AdapterView<?> parent) { }
	
}
