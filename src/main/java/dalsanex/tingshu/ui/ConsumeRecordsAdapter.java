/*
 * Draws the consumption history rows from the activity's records list, which a background thread
 * fills. The super call only satisfies SimpleAdapter. The count and the content come from
 * activity.records, and each row is inflated from the recharge list item layout, then reused
 * through a ConsumeRecordHolder tag.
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

final class ConsumeRecordsAdapter extends SimpleAdapter
{
    final UserConsumeRecordsActivity activity;

    public ConsumeRecordsAdapter(
            UserConsumeRecordsActivity userconsumerecordsactivity,
            Context context, List list, String as[], int ai[])
    {
        super(context, list, R.layout.book_item, as, ai);
        activity = userconsumerecordsactivity;
    }

    @Override
    public final int getCount()
    {
        // A null records list, as it is before the load thread has assigned it, yields zero rows.
        return activity.records == null ? 0 : activity.records.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ConsumeRecordHolder consumerecordholder;
        // A new row has its four views looked up once and cached in the tag, and a recycled row
        // takes them back from the tag, so every row must come from this method.
        if (view == null)
        {
            consumerecordholder = new ConsumeRecordHolder((byte) 0);
            view = ((LayoutInflater) activity
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.user_recharge_list_item, null);
            consumerecordholder.timeText = (TextView) view
                    .findViewById(R.id.tv_user_recharge_time);
            consumerecordholder.tradeNameText = (TextView) view
                    .findViewById(R.id.tv_user_recharge_trade_name);
            consumerecordholder.moneyText = (TextView) view
                    .findViewById(R.id.tv_user_recharge_trade_money);
            consumerecordholder.stateText = (TextView) view
                    .findViewById(R.id.tv_user_recharge_trade_state);
            view.setTag(consumerecordholder);
        } else
        {
            consumerecordholder = (ConsumeRecordHolder) view.getTag();
        }
        // This guards against a list that changed size after the count was read; an out-of-range
        // position leaves the row's old text in place.
        if (activity.records != null && activity.records.size() != 0
                && i < activity.records.size())
        {
			// The state column is hidden on every bound row and the trade name is always the same
			// fixed string, so only the time and the amount differ from record to record.
			consumerecordholder.stateText.setVisibility(View.GONE);
            consumerecordholder
                    .timeText.setText(
                            (String) ((Map) activity.records.get(i)).get(
                                    "consumptionTime"));
            consumerecordholder.tradeNameText.setText(
					R.string.title_manage_account_no_ad);
            // The amount is the coinSum string followed by the currency unit string, so a coinSum
            // of "30" shows as 30 followed by that unit.
            consumerecordholder.moneyText.setText((String) ((Map) activity.records.get(i))
                    .get("coinSum") + activity.getResources().getString(R.string.langrenbi));
        }
        return view;
    }
}
