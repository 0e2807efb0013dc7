/*
 * Shows the details of one book. loadData hides the content, shows the progress view and starts a
 * LoadBookThread, which stores the fetched book in the book field and signals the handler; the
 * handler's message runs showBook, which fills the views or shows the empty view with a reason.
 * showBook sets loadFailed, which the retry button and onResume use to reload only after a
 * failure. onCreateView must have run before loadData or showBook, because both use the views it
 * looks up.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 书本详情
 */
public final class BookDetailFragment extends Fragment {
	Context context;
	/**
	 * Default book id, replaced by the "bookid" argument in onCreateView whenever an argument
	 * bundle exists.
	 */
	int bookId = 889;// 书本id
	ProgramInfo book = null;
	private TextView bookName;
	private TextView category;// 类别
	private TextView author;// 作者
	private TextView announcer;// 演播
	private TextView sections;
	private TextView state;
	private TextView playCount;
	private TextView updateTime;
	private TextView profile;
	private ScrollView scrollView;
	private LinearLayout progressView;

	private ImageView cover;
	private RatingBar ratingBar;

	private LinearLayout emptyView;
	private TextView emptyReason;
	private Button refreshButton;
	private boolean loadFailed = false;

	/**
	 * Created with the fragment, so the handler is bound to the looper of the thread that
	 * constructs it, and showBook runs there rather than on the loading thread.
	 */
	Handler handler = new RefreshHandler(this);

	public BookDetailFragment() {
		super();
	}

	public BookDetailFragment(Context context, int bookId) {
		super();
		this.context = context;
		this.bookId = bookId;
	}

	/**
	 * Reloads only when a context exists, the last load failed and the network is up, so a book
	 * that loaded is not fetched again here.
	 */
	public void retryIfFailed() {
		if(context != null){
			if(this.loadFailed){
				if(NetworkUtils.isNetworkAvailable(this.context)){
					loadData();
				}
			}
		}				
	}
	
	/**
	 * Clears the failure flag and shows only the progress view before the thread starts, leaving
	 * showBook to pick the content or the empty view.
	 */
	public void loadData() {
		this.loadFailed = false;
		this.scrollView.setVisibility(View.GONE);
		this.progressView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
		new LoadBookThread(this).start();
	}

	public void showBook() {
		this.progressView.setVisibility(View.GONE);
		// A detached fragment counts as a failure too, since the getString calls below need an
		// attached activity.
		if (book == null || this.getActivity() == null) {
			this.loadFailed = true;
			this.emptyView.setVisibility(View.VISIBLE);
			this.scrollView.setVisibility(View.GONE);
			// With no context or no network the reason reads as network unconnected; otherwise it
			// reports that data could not be fetched.
			if(context == null || !NetworkUtils.isNetworkAvailable(context)){
				this.emptyReason.setText(R.string.toast_network_unconnect);
			}else{
				this.emptyReason.setText(R.string.toast_get_data_failed);
			}
			return;
		} else {
			this.loadFailed = false;
			this.emptyView.setVisibility(View.GONE);
			this.scrollView.setVisibility(View.VISIBLE);
			this.bookName.setText(book.getName());
			this.category.setText(getString(R.string.book_category) + book.getRemark());
			this.author.setText(getString(R.string.book_author) + book.getIntro());
			this.announcer.setText(getString(R.string.book_announcer) + book.getCoverUrl());
			this.sections.setText(getString(R.string.book_sections) + book.getFlag());
			// Rank 1 selects the not-ended state text; any other rank selects the ended text.
			if (book.getRank() == 1) {
				this.state.setText(getString(R.string.book_state_noend));
			} else {
				this.state.setText(getString(R.string.book_state_end));
			}
			this.playCount.setText(getString(R.string.book_play) + (book.getDuration() + book.getTime()));
			this.updateTime.setText(getString(R.string.book_update_time) + book.getLabel());
			this.profile.setText(book.getImage());
			//加载封面
			ImageLoader.getInstance().displayImage(
					NetworkUtils.getImageUrl(book.getTag(), ""), this.cover,
					NetworkUtils.getDisplayOptions(R.drawable.book_detail_cover));
			
			// The note is parsed as a float, so "4.5" gives a rating of 4.5; a null or unparsable
			// note leaves the rating at 0.
			float star = 0l;
			try{
				star = Float.valueOf(book.getNote()).floatValue();
			}catch(Exception ex){
				
			}			
			this.ratingBar.setRating(star);
		}
	}	
	
	/**
	 * 取得书本的封面的url地址
	 */
	public String getCoverUrl(){
		// The book's tag is the same value showBook uses to build the cover image URL; null until
		// a book has loaded.
		if(this.book != null){
			return this.book.getTag();
		}
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fragments made with the no-argument constructor have no context and do not load here.
		if(context != null){
			loadData();
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // A bundle overrides the constructor's book id; a bundle without "bookid" gives 0 from
	    // getInt.
	    Bundle bundle = getArguments();
	    if(bundle != null)
	    {
	      bookId = bundle.getInt("bookid");
	    }
	    if(container != null){
    		View v = inflater.inflate(R.layout.book_detail, container, false);
    	    bookName = (TextView) v.findViewById(R.id.book_name);
    		category = (TextView) v.findViewById( R.id.book_category); //类别
    		author = (TextView) v.findViewById(R.id.book_author); //作者
    		announcer = (TextView) v.findViewById(R.id.book_announcer); //演播
    		sections = (TextView) v.findViewById(R.id.book_sections);
    		state = (TextView) v.findViewById(R.id.book_state);
    		playCount = (TextView) v.findViewById(R.id.book_play_number);
    		updateTime = (TextView) v.findViewById(R.id.book_update_time);
    		profile = (TextView) v.findViewById(R.id.book_profile);
    		scrollView = (ScrollView) v.findViewById(R.id.scrollview_book_detail);
    		this.progressView = (LinearLayout) v.findViewById(R.id.progress_view);
    		cover = (ImageView) v.findViewById(R.id.bookImageView);
    		ratingBar = (RatingBar) v.findViewById(R.id.bookRatingBar);
    		
    		this.emptyView = (LinearLayout) v.findViewById(R.id.layout_empty_view);
    		this.emptyReason = (TextView) v.findViewById(R.id.text_empty_reason);
    		this.refreshButton = (Button) v.findViewById(R.id.btn_refresh);
    		this.refreshButton.setOnClickListener( new RetryClickListener(this));    		
    		
    		return v;
    	}
	    return container;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The image loader is shared, so stopping it and clearing its memory cache here also
		// affects images that other screens are loading.
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(context != null){
			this.retryIfFailed();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
