/*
 * Shows a list of recharge records in a ListActivity. onCreate binds a UserRechargeRecordsAdapter
 * to the initially empty rechargeRecords list and then starts a LoadRecordsThread that is given
 * the activity. While the list stays empty, ListActivity displays the android.R.id.empty view.
 */
package dalsanex.tingshu.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.ArrayList;

public class UserRechargeRecordsActivity extends ListActivity {
	
	private TextView titleView;
	
	/**
	 * The adapter is handed this same list instance, so the adapter and the activity share one
	 * record list.
	 */
	ArrayList<java.util.Map<String, Object>> rechargeRecords = new ArrayList<java.util.Map<String, Object>>();
	
	UserRechargeRecordsAdapter adapter;
	TextView emptyView;
	LinearLayout progressView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_list);
		
		progressView = (LinearLayout)findViewById(R.id.progress_view);
		titleView = (TextView) findViewById(R.id.title_online_cat);
		titleView.setText(R.string.title_recharge_records);
		// ListActivity shows the view with android.R.id.empty automatically whenever the adapter
		// has no items.
		emptyView = (TextView)findViewById(android.R.id.empty);
		
		ImageView backBtn = (ImageView)findViewById(R.id.iv_title_back);
        backBtn.setOnClickListener(new RechargeRecordsBackListener(this));
		
		// The key and view-id arrays are empty, so the adapter receives no column-to-view mapping
		// through them.
		adapter = new UserRechargeRecordsAdapter(
				this, this, rechargeRecords, new String[] {}, new int[] {});
		
		this.setListAdapter(adapter);
		
		// Started last, so the adapter and every view lookup are already in place when the thread
		// begins.
		LoadRecordsThread loadRecordsThread = new LoadRecordsThread(this);
		loadRecordsThread.start();
	}
	
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

	protected void onResume() {
		super.onResume();
		com.umeng.a.a.b(this);
	}
	
}
