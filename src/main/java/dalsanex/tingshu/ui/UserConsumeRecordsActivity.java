/*
 * Lists the user's consumption records. onCreate sets the title, wires the back image, binds a
 * ConsumeRecordsAdapter to the initially empty records list, and then starts
 * ConsumeRecordsLoadThread with this activity. The records list, emptyView and progressView are
 * package-private, within reach of that thread and adapter.
 */
package dalsanex.tingshu.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.a.a;

import java.util.ArrayList;

public class UserConsumeRecordsActivity extends ListActivity {
	
	private TextView titleView;
	TextView emptyView;
	LinearLayout progressView;
	/**
	 * Created empty at construction, so the adapter holds a real list before the load thread adds
	 * anything.
	 */
	ArrayList records = new ArrayList();
	ConsumeRecordsAdapter recordsAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_list);
		progressView = (LinearLayout)findViewById(dalsanex.tingshutov.R.id.progress_view);
		titleView = (TextView) findViewById(dalsanex.tingshutov.R.id.title_online_cat);
		titleView.setText(dalsanex.tingshutov.R.string.title_consume_records);
		 
		emptyView = (TextView) findViewById(android.R.id.empty);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new ConsumeRecordsBackListener(this));

		recordsAdapter = 
    	    new ConsumeRecordsAdapter(this, this, records, new String[] {}, new int[] {});  
		
		this.setListAdapter(recordsAdapter);
		new ConsumeRecordsLoadThread(this).start();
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
