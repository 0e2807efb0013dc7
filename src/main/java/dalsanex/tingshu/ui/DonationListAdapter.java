/*
 * Draws the donor ranking rows from the activity's donationMaps list, which DonationListLoadThread
 * fills. Only the count and getView overrides decide what is shown. Each row is inflated once from
 * the donation list item layout and then reused through a DonationItemHolder tag.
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

final class DonationListAdapter extends SimpleAdapter
{
    final UserDonationListActivity activity;

    public DonationListAdapter(
            UserDonationListActivity userdonationlistactivity, Context context,
            List list, String as[], int ai[])
    {
        super(context, list, R.layout.book_item, as, ai);
        activity = userdonationlistactivity;
    }

    @Override
    public final int getCount()
    {
        // This reads the list size directly, so donationMaps must be set before the list asks for
        // its count.
        return activity.donationMaps.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        DonationItemHolder donationitemholder;
        if (view == null)
        {
            donationitemholder = new DonationItemHolder((byte) 0);
            view = ((LayoutInflater) activity
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.user_donation_list_item, null);
            donationitemholder.rankText = (TextView) view
                    .findViewById(R.id.donation_ranking);
            donationitemholder.nameText = (TextView) view
                    .findViewById(R.id.donation_name);
            donationitemholder.moneyText = (TextView) view
                    .findViewById(R.id.donation_money);
            view.setTag(donationitemholder);
        } else
        {
            donationitemholder = (DonationItemHolder) view.getTag();
        }
        // Binding is skipped when the list is empty or the position lies beyond its current size,
        // which leaves a reused row's old text in place.
        if (activity.donationMaps != null && activity.donationMaps.size() != 0
                && i < activity.donationMaps.size())
        {
            // The rank is the one-based position, so the first map shows 1, and the list order is
            // used as the ranking order.
            donationitemholder.rankText.setText((String.valueOf(i + 1)));
            donationitemholder
                    .nameText.setText((String) ((Map) activity.donationMaps.get(i))
                            .get("name"));
            // The money string gets the yuan suffix appended, so "50" shows as 50元.
            donationitemholder.moneyText.setText((String) ((Map) activity.donationMaps.get(i)).get(
                    "money") + "元");
        }
        return view;
    }
}
