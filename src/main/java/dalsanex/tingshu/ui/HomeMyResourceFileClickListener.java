/*
 * Click handler that opens FileBrowserActivity from the downloaded-resources screen. It builds an
 * explicit intent against the application context and starts it from that screen.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class HomeMyResourceFileClickListener implements View.OnClickListener {
	
	final HomeMyResource homeMyResource;
	
	HomeMyResourceFileClickListener(
			final HomeMyResource homeMyResource) {
		
		this.homeMyResource = homeMyResource;
		
	}
	
	@Override
	public final void onClick(
			View v) {

		Intent intent = new Intent();
		intent.setClass(this.homeMyResource.getApplicationContext(), FileBrowserActivity.class);
		this.homeMyResource.startActivity(intent);
		
	}
	
}
