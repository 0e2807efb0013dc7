/*
 * Dispatches the user center's action buttons by view id. They lead to the login, password,
 * payment, membership and record screens, or to toasts. Screens that return a result use request
 * code 0, while the two record screens are started plainly.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class UserCenterActionClickListener implements View.OnClickListener {
	final UserCenter activity;

	UserCenterActionClickListener(UserCenter usercenter) {
		this.activity = usercenter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_switch_account:// 登录账户切换
			intent.setClass(activity, UserLoginActivity.class);
			intent.putExtra("switch_account", true);
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.btn_modify_password:// 密码修改
			intent.setClass(activity, UserModifyPwdActivty.class);
			activity.startActivityForResult(intent, 0);
			break;
		case R.id.btn_user_recharge:// 充值
			// Recharge passes the localized trade name, trade type "4" and empty donor fields.
			// These are the same extra keys the donate button sends.
			intent.setClass(activity, UserPaymentActivity.class);
			intent.putExtra("trade_name",
					activity.getString(R.string.trade_name_recharge));
			intent.putExtra("trade_type", "4");
			intent.putExtra("donation_user_name", "");
			intent.putExtra("donation_user_contact", "");
			activity.startActivityForResult(intent, 0);
			return;
		case R.id.btn_upgrade_membership:// 会员升级
			// Upgrading needs a network. With feeType 3 a warning toast appears, but the no-ad
			// payment screen still opens afterwards.
			if(!NetworkUtils.isNetworkAvailable(activity)){
				Toast.makeText(activity, R.string.toast_network_unconnect,
						Toast.LENGTH_SHORT).show();
				break;
			}else{
				if(activity.feeType == 3){
					Toast.makeText(activity, R.string.toast_pay_for_no_ad_again,
							Toast.LENGTH_SHORT).show();
				}
				intent = new Intent(activity, UserPayForNoAdActivity.class);
				activity.startActivityForResult(intent, 0);
			}
			break;
		// Earning points and exchanging points only toast that the feature is not open.
		case R.id.btn_get_points:// 赚积分
			Toast.makeText(activity, R.string.toast_function_not_opened,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_exchange_points:// 积分兑换
			Toast.makeText(activity, R.string.toast_function_not_opened,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_recharge_records:// 充值记录
			// Both record screens need a network; without one, the offline-mode message is shown
			// instead.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, R.string.toast_network_unconnect_mode,
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent();
				intent.setClass(activity, UserRechargeRecordsActivity.class);
				activity.startActivity(intent);
			}
			break;
		case R.id.btn_consume_records:// 消费记录
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, R.string.toast_network_unconnect_mode,
						Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent();
				intent.setClass(activity, UserConsumeRecordsActivity.class);
				activity.startActivity(intent);
			}
			break;
		}
	}
}
