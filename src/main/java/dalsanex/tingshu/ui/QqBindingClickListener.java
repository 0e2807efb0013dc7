/*
 * Passes clicks on the binding button, with the clicked view, to the activity's userLogin; clicks
 * from any other view id are ignored.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class QqBindingClickListener implements View.OnClickListener {
	final UserBindingQQ activity;

	QqBindingClickListener(UserBindingQQ userbindingqq) {
		this.activity = userbindingqq;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_qq_binding:
			activity.userLogin(view);
			break;
		}
	}
}
