/*
 * Turns the server's binding status code into user feedback on the UI thread, after dismissing the
 * progress dialog.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

/*
 * 绑定结果处理
 * 
 */
final class QqBindingResultRunnable implements Runnable {
	final QqBindingThread thread;
	private final int resultCode;
	private final String userAccount;

	QqBindingResultRunnable(QqBindingThread qqbindingthread, int resultCode, String userAccount) {
		this.thread = qqbindingthread;
		this.resultCode = resultCode;
		this.userAccount = userAccount;
	}

	@Override
	public final void run() {
		UserBindingQQ.dismissProgressDialog(thread.activity);
		// Codes -1, 1, 4 and 5 share the generic failure toast, and 2 puts the account name into
		// the duplicate message. Code 0 sets RESULT_CANCELED, toasts success and finishes, while 3
		// reports bad input. Any other code shows nothing beyond closing the dialog.
		switch (resultCode) {
		case -1:
		case 1:
		case 4:
		case 5:
			Toast.makeText(thread.activity, R.string.toast_binding_failed,
					Toast.LENGTH_LONG).show();
			break;
		case 2:// 该账户已使用
			Toast
					.makeText(
							thread.activity,
							thread.activity.getString(
									R.string.toast_duplicate_binding, userAccount),
							Toast.LENGTH_LONG).show();
			break;
		case 0:// 绑定成功
			thread.activity.setResult(Activity.RESULT_CANCELED);
			Toast.makeText(thread.activity, R.string.toast_binding_success,
					Toast.LENGTH_LONG).show();
			thread.activity.finish();
			break;
		case 3:// 参数错误
			Toast.makeText(thread.activity, R.string.toast_input_info_error,
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
