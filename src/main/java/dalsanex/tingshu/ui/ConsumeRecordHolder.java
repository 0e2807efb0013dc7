/*
 * Caches the four text views of one consumption record row, which the records adapter stores as
 * the row's tag.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

/*
 * 消费信息列表
 * 
 */
final class ConsumeRecordHolder {
	TextView timeText;// 时间
	TextView tradeNameText;// 交易名称
	TextView moneyText;// 金额
	TextView stateText;// 状态

	private ConsumeRecordHolder() {
	}

	ConsumeRecordHolder(byte byte0) {
		this();
	}
}
