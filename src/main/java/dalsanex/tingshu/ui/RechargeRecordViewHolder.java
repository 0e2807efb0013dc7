/*
 * Holds the four text views of one recharge record row, so the adapter looks them up only once for
 * each inflated view.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class RechargeRecordViewHolder
{
	TextView timeView;
	TextView tradeNameView;
	TextView moneyView;
	TextView stateView;

	private RechargeRecordViewHolder()
	{
	}

	RechargeRecordViewHolder(byte unused)
	{
		this();
	}
}
