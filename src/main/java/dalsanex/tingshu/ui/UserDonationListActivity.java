/*
 * Lists donations. onCreate binds a DonationListAdapter to donationMaps and starts
 * DonationListLoadThread with this activity. The static loadDonations fetches PaymentRecord
 * objects through ServerApi and turns each into a map keyed "name", "money" and "time". Results go
 * into the activity's package-private fields.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.PaymentRecord;
import dalsanex.tingshu.utils.Logger;

import com.umeng.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserDonationListActivity extends ListActivity {
	
	private TextView titleView;
	TextView emptyView;
	LinearLayout progressView;
	ArrayList donationMaps = new ArrayList();
	ArrayList donations = new ArrayList();
	DonationListAdapter donationAdapter;
	
	// Fetches the donations and turns each one into a map for the list
	static void loadDonations(UserDonationListActivity activity) {
		try {
			// donations is overwritten before any check. A null response leaves this field null
			// while donationMaps keeps its previous list.
			activity.donations = ServerApi.getDonations(activity);
			ArrayList maps = new ArrayList();
			if(activity.donations != null) {
				// Unchecked cast: every element is assumed to be a PaymentRecord. Any other
				// element throws ClassCastException, which the catch below logs.
				for(PaymentRecord record : (ArrayList<PaymentRecord>) activity.donations) {
					Map map = new HashMap();
					map.put("name", record.getName());
					map.put("money", record.getMoney());
					map.put("time", record.getTime());
					maps.add(map);
				}
				// Assigned only after the loop completes, so an exception midway discards the
				// partial list and leaves the previous one in place.
				activity.donationMaps = maps;
			}
		} catch (Exception e) {
			// Any exception is only logged. The method returns normally, and the fields keep
			// whatever was assigned before the throw.
			Logger.log(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_list);
		progressView = (LinearLayout)findViewById(dalsanex.tingshutov.R.id.progress_view);
		titleView = (TextView) findViewById(dalsanex.tingshutov.R.id.title_online_cat);
		titleView.setText(dalsanex.tingshutov.R.string.title_donation_list);
		 
		emptyView = (TextView) findViewById(android.R.id.empty);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new DonationListBackListener(this));

		donationAdapter = 
    	    new DonationListAdapter(this, this, donationMaps, new String[] {}, new int[] {});  
		
		this.setListAdapter(donationAdapter);
		
		new DonationListLoadThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
	}
}
