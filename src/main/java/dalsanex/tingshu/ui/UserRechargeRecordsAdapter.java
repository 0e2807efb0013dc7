/*
 * Shows the user's recharge history in a list. Rows are read from the activity's rechargeRecords,
 * and getCount uses that same list. Each row shows the payment time, trade name, amount in yuan
 * and a colored state.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

final class UserRechargeRecordsAdapter extends SimpleAdapter
{
	final UserRechargeRecordsActivity activity;

	public UserRechargeRecordsAdapter(UserRechargeRecordsActivity activity, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to)
	{
		// SimpleAdapter is given a layout, but getView inflates its own row layout.
		super(context, data, R.layout.book_item, from, to);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RechargeRecordViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once.
		if (convertView == null)
		{// Do not use cached view
			holder = new RechargeRecordViewHolder((byte) 0);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.user_recharge_list_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_user_recharge_time);
			holder.tradeNameView = (TextView) convertView
					.findViewById(R.id.tv_user_recharge_trade_name);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_user_recharge_trade_money);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_user_recharge_trade_state);
			convertView.setTag(holder);// associate holder with view
		}
		else
		{
			// A recycled row carries the holder in its tag, set when the row was first inflated.
			holder = (RechargeRecordViewHolder) convertView.getTag();// get holder from view
		}

		// A row whose position is outside the record list keeps whatever text its recycled view
		// already held.
		if (activity.rechargeRecords != null && activity.rechargeRecords.size() != 0
				&& position < activity.rechargeRecords.size())
		{
			String tradeState;
			int tradeStateColor;
			// The state must be stored as an Integer. 0 shows the deal string in yellow, 1 the
			// success string in green, and any other value the fail string in red.
			int state = (Integer) activity.rechargeRecords.get(position).get("state");
			if (state == 0)
			{
				tradeState = activity.getString(R.string.user_recharge_record_state_deal);
				// The colors are ARGB with full alpha: 0xffffff00 is opaque yellow, 0xff00ff00
				// opaque green and 0xffff0000 opaque red.
				tradeStateColor = 0xffffff00;
			}
			else if (state == 1)
			{
				tradeState = activity.getString(R.string.user_recharge_record_state_success);
				tradeStateColor = 0xff00ff00;
			}
			else
			{
				tradeState = activity.getString(R.string.user_recharge_record_state_fail);
				tradeStateColor = 0xffff0000;
			}

			holder.timeView.setText((String) activity.rechargeRecords.get(position)
					.get("gmtPayment"));
			holder.tradeNameView.setText((String) activity.rechargeRecords.get(position).get(
					"tradeName"));
			// Example: a totalFee of "10" is shown as 10元.
			holder.moneyView.setText((String) activity.rechargeRecords.get(position).get("totalFee")
					+ "元");
			holder.stateView.setText(tradeState);
			holder.stateView.setTextColor(tradeStateColor);
		}
		return convertView;
	}

	@Override
	public final int getCount()
	{
		// This reads the activity's list directly, so rechargeRecords must be non-null before the
		// list asks for a count.
		return activity.rechargeRecords.size();
	}
}
