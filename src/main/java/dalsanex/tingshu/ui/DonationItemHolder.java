/*
 * Caches the rank, name and amount views of one donor row so the row can be reused through its
 * tag.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

/*
 * 捐助人信息
 * 
 */
final class DonationItemHolder {
	TextView rankText;// 排名
	TextView nameText;// 姓名
	TextView moneyText;// 金额

	private DonationItemHolder() {
	}

	DonationItemHolder(byte byte0) {
		this();
	}
}
