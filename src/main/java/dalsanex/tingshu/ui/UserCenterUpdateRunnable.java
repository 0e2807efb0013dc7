/*
 * Applies a user info refresh on the UI thread. It dismisses the dialog and starts a favorites
 * update thread. It then either fills the account panel from the account preferences or opens the
 * login screen.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.FavoritesUpdater;
import dalsanex.tingshutov.R;

/*
 * 刷新用户信息
 * 
 */
final class UserCenterUpdateRunnable implements Runnable {
	final UserCenterLoadThread loadThread;
	private final boolean resultFlag;

	UserCenterUpdateRunnable(UserCenterLoadThread usercenterloadthread, boolean flag) {
		this.loadThread = usercenterloadthread;
		this.resultFlag = flag;
	}

	@Override
	public final void run() {
		UserCenter.dismissProgressDialog(loadThread.activity);
		new Thread(new FavoritesUpdater(loadThread.activity)).start();
		// The account is read back from preferences rather than taken from the refresh result.
		loadThread.activity.account = loadThread.activity.accountPrefs.getString("account", null);
		// The user counts as logged in only when the refresh succeeded and the stored account is
		// neither null nor the literal text "null". Anything else sends the user to login with
		// request code 1.
		if (resultFlag && loadThread.activity.account != null
				&& !"null".equals(loadThread.activity.account.trim())) {
			// 已登录，获取用户的账号信息
			loadThread.activity.feeType = loadThread.activity.accountPrefs
					.getInt("feeType", 0);
			// Types 1 to 3 append the remaining days: feeType 1 with timeRemaining 30 gives the
			// listen title plus (30天). An unknown type keeps the previous savedText.
			switch (loadThread.activity.feeType) {
			case 0:// 普通会员
				loadThread.activity.savedText = loadThread.activity
						.getString(R.string.title_manage_account_normal);
				break;
			case 1:// 畅听会员
				loadThread.activity.savedText = loadThread.activity.getString(R.string.title_manage_account_listen)
						+ "(" + loadThread.activity.accountPrefs.getInt("timeRemaining", 0) + "天)";
				break;
			case 2:// 下载会员
				loadThread.activity.savedText = loadThread.activity.getString(R.string.title_manage_account_download)
						+ "(" + loadThread.activity.accountPrefs.getInt("timeRemaining", 0) + "天)";
				break;
			case 3:// 免广告会员
				loadThread.activity.savedText = loadThread.activity.getString(R.string.title_manage_account_no_ad)
						+ "(" + loadThread.activity.accountPrefs.getInt("timeRemaining", 0) + "天)";
				break;
			default:
				break;
			}
			loadThread.activity.accountNameView.setText(loadThread.activity.account);
			loadThread.activity.memberLevelView.setText(loadThread.activity.savedText);
			// Each count defaults to 0 when missing, and the balance shows the unit string after
			// the coin count.
			loadThread.activity.balanceView.setText(loadThread.activity.accountPrefs.getInt("coin", 0)
					+ loadThread.activity.getString(R.string.text_account_balance_unin));
			loadThread.activity.pointView.setText(String.valueOf(loadThread.activity.accountPrefs
					.getInt("point", 0)));
			loadThread.activity.freeDownloadView.setText(String.valueOf(loadThread.activity.accountPrefs.getInt("sectionCount", 0)));
			loadThread.activity.payDownloadView.setText(String.valueOf(loadThread.activity.accountPrefs
					.getInt("memberSectionCount", 0)));
		} else {
			// 转成登录界面
			Intent intent = new Intent();
			intent.setClass(loadThread.activity, UserLoginActivity.class);
			loadThread.activity.startActivityForResult(intent, 1);
		}
	}
}
