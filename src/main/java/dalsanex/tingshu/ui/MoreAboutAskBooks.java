/*
 * Collects a book request: book name, author, announcer and a QQ number. A toast warns on entry if
 * there is no network. The input views are held in static fields so other classes, such as the
 * submit listener, can read them. The static helpers open and close a non-cancelable progress
 * dialog on a given instance.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

public class MoreAboutAskBooks extends Activity {
	/**
	 * Static, so each onCreate overwrites these with the newest instance's views.
	 */
	static EditText bookNameInput;
	static EditText authorNameInput;
	static EditText announcerNameInput;
	static EditText qqInput;
	static public Button getInButton;
	MyProgressDialog progressDialog;

	/**
	 * Opens a dialog only when none is showing, which stops repeated submits from stacking
	 * dialogs.
	 */
	static void showProgressDialog(MoreAboutAskBooks books) {
		if (books.progressDialog == null || !books.progressDialog.isShowing()) {
			books.progressDialog = MyProgressDialog.show(books, null,
					books.getString(R.string.book_wanted_name), true, false, null);
			books.progressDialog.setCancelable(false);
		}
	}

	/**
	 * Safe to call when no dialog was ever shown, because it checks for null first.
	 */
	static void dismissProgressDialog(MoreAboutAskBooks books) {
		if (books.progressDialog != null && books.progressDialog.isShowing()) {
			books.progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_ask_books);

		// 进入时，网络状态检测
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 网络处于非联网状态。
			Toast.makeText(this, R.string.toast_network_wantedbookunconnect,
					Toast.LENGTH_SHORT).show();
		}

		bookNameInput = (EditText) findViewById(R.id.get_the_ask_books_name);
		authorNameInput = (EditText) findViewById(R.id.get_the_ask_books_authorname);
		announcerNameInput = (EditText) findViewById(R.id.get_the_ask_books_announcername);
		qqInput = (EditText) findViewById(R.id.get_the_ask_books_qq);
		getInButton = (Button) findViewById(R.id.get_in);
		getInButton.setOnClickListener(getInClickListener);

		ImageView backView = (ImageView) findViewById(R.id.iv_title_back);
		backView.setOnClickListener(new AskBooksBackListener(this));
	}

	private View.OnClickListener getInClickListener = new AskBooksSubmitListener(this);

	@Override
	public void onResume() {
		super.onResume();
	}
}
