/*
 * Shows a book's comments in a list with a footer and a header line. onCreateView inflates the
 * views and the footer, and onActivityCreated attaches the footer, the CommentAdapter over
 * comments and an entrance animation. loadFirstPage starts a background HeaderRefreshThread
 * through loadComments. fetchComments is a static helper that queries ServerApi and turns each
 * BookComment into a map. onActivityResult puts a comment built from the returned intent at the
 * top of the list. The context falls back to the host activity wherever it is still null.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.BookComment;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class BookCommentsFragment extends ListFragment 
{
	/**
	 * Built and attached to the list in onActivityCreated.
	 */
	LayoutAnimationController layoutAnimation=null;
	 CommentAdapter adapter;
	 LinearLayout emptyLayout;
	TextView emptyReason;
	private Button refreshButton;
	 LinearLayout progressView;
	 LinearLayout userCommentsLine;
	 LinearLayout allCommentsLine;
	 ListView listView;
	/**
	 * Replaced by the constructor argument, and then by the "bookid" fragment argument if
	 * arguments are set.
	 */
	int bookId=889;
	/**
	 * Rows of the list, each a map with name, date, star, content and phone_type; fetchComments
	 * swaps in a new list instead of filling this one.
	 */
	ArrayList comments=new ArrayList();
	/**
	 * Raw result of the last ServerApi.getBookComments call, before conversion to maps.
	 */
	ArrayList bookComments=new ArrayList();
	Context context;
	/**
	 * Set to true only through setDataLoaded.
	 */
	boolean dataLoaded=false;
	int pageNo;
	View footerView=null;
	 ProgressBar footerProgressBar;
	 TextView footerText;
	 TextView emptyView;
	/**
	 * Shared by the header's user-comments line and the footer's all-comments line.
	 */
	private View.OnClickListener userCommentsListener = new BookCommentsClickListener(this);

	public BookCommentsFragment()
	{
		
	}
	
	/**
	 * A bookid in the fragment arguments still takes precedence over this bookId once onCreateView
	 * runs.
	 */
	public BookCommentsFragment(Context context,int bookId)
	{
		this.context=context;
		this.bookId=bookId;
	}

	/**
	 * 开始加载第一页数据
	 */
	public final void loadFirstPage()
	{
		// Lets the method work whether the constructor set a context or the fragment is already
		// attached.
		if(context==null)
		{
			context=getActivity();
		}
		// Loads only while no comments are held, so a filled list is never refetched; the first
		// request asks for 20.
		if(context!=null&&(comments==null||comments.size()==0))
		{
			//check network first
			if(!NetworkUtils.isNetworkAvailable(context))
			{
				Toast.makeText(context,
						R.string.toast_network_unconnect,
						Toast.LENGTH_SHORT).show();
			}else
			{
				loadComments(20);
			}		
		}
	}

	/**
	 * 加载数据
	 */
	final void loadComments(int num)
	{
		// The fetch of num comments runs on a new HeaderRefreshThread, off the UI thread.
		new HeaderRefreshThread(this,num).start();
	}

	/**
	 * 从服务器获取评论，并转换为列表数据
	 */
	static void fetchComments(BookCommentsFragment fragment, int offset, int count)
	{
		try
		{
			// offset and count are passed straight to the server call.
			fragment.bookComments=ServerApi.getBookComments(fragment.context, fragment.bookId, offset, count);
			ArrayList list=new ArrayList();
			// A null reply leaves comments as it was, and so does any exception, which is only
			// printed.
			if(fragment.bookComments!=null)
			{
				for(BookComment comment : (ArrayList<BookComment>)fragment.bookComments)
				{
					Map map=new HashMap();
					map.put("name", comment.getName());
					map.put("date", comment.getDate());
					map.put("star", comment.getStar());
					map.put("content", comment.getContent());
					map.put("phone_type", comment.getPhoneType());
					list.add(map);
				}
				// The reference is replaced as a whole, so anything already holding the previous
				// list does not see the new rows.
				fragment.comments=list;
				return;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 标记数据已加载
	 */
	static void setDataLoaded(BookCommentsFragment fragment)
	{
		fragment.dataLoaded=true;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		if(context==null)
		{
			context=getActivity();
		}
		if(context!=null)
		{
			a.a(context, "show_book_comments");
			// footerView and listView come from onCreateView and are set there only when a
			// container was given; on older ListView versions the footer has to be added before
			// the adapter is set.
			listView.addFooterView(footerView,null,false);
			// Empty from/to arrays, so SimpleAdapter's own key-to-view binding maps nothing.
			adapter=new CommentAdapter(this,context, comments,new String[]{}, new int[]{});
			this.setListAdapter(adapter);
			//animation
			AnimationSet set = new AnimationSet(true);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);

			set.addAnimation(animation);

			animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,
					0.0f,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,
							0.0f
					);
			animation.setDuration(100);

			set.addAnimation(animation);

			layoutAnimation = new LayoutAnimationController(set, 0.5f);	
			listView.setLayoutAnimation(layoutAnimation);
		}
	}

	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK result returns without change; any other result code adds a comment from the
		// intent extras.
		if(resultCode==Activity.RESULT_OK)
		{
			return;
		}
		// The local time of insertion stands in for the server date in the new entry.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
        Date curDate=new Date(System.currentTimeMillis());
        String time=sdf.format(curDate);
        Map map=new HashMap();
		map.put("name", data.getStringExtra("name"));
		map.put("date", time);
		// A missing star extra gives a rating of 3.
		map.put("star", data.getIntExtra("star", 3));
		map.put("content", data.getStringExtra("content"));
		// Device name is Build.MANUFACTURER and Build.MODEL joined by a hyphen.
		map.put("phone_type", Build.MANUFACTURER+"-"+Build.MODEL);
        // Inserting at index 0 puts the new comment first, and the empty layout is hidden because
        // the list now has at least one row.
        comments.add(0, map);
        emptyLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged(); 
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
	    if (args != null) {
	    	// Bundle.getInt gives 0 when arguments exist but carry no "bookid", which overwrites
	    	// any earlier id.
	    	bookId = args.getInt("bookid");
	    }
		View v=null;
		// With no container, null is returned and none of the view fields are assigned.
		if (container != null) {
			v= inflater.inflate(R.layout.book_comments_list, container, false);
			listView=(ListView)v.findViewById(android.R.id.list);
			progressView=(LinearLayout)v.findViewById(R.id.progress_view);
			userCommentsLine=(LinearLayout)v.findViewById(R.id.user_comments_line);	
			userCommentsLine.setOnClickListener(userCommentsListener);		
			emptyView=(TextView)v.findViewById(android.R.id.empty);
			// The standard empty view stays hidden; emptyLayout with its reason text and refresh
			// button is used instead.
			emptyView.setVisibility(View.GONE);
			emptyLayout=(LinearLayout)v.findViewById(R.id.layout_empty_view);
			emptyReason=(TextView)v.findViewById(R.id.text_empty_reason);
			refreshButton=(Button)v.findViewById(R.id.btn_refresh);
			// The refresh button retries the load through NetworkRetryListener.
			refreshButton.setOnClickListener(new NetworkRetryListener(this));
			// The footer is built only if a context, or the host activity, is known at this point.
			if(context==null)
			{
				context=getActivity();
			}
			if(context!=null)
			{
				LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				footerView=inf.inflate(R.layout.list_footer_view, null);
				
				allCommentsLine=(LinearLayout)footerView.findViewById(R.id.get_all_comments_line);
				allCommentsLine.setOnClickListener(userCommentsListener);		
				footerProgressBar=(ProgressBar)footerView.findViewById(R.id.progressbar_list_footer);
				footerText=(TextView)footerView.findViewById(R.id.text_list_footer);
			}
		}
		return v;
	}
	
	@Override
	public final void onPause(){
		super.onPause();
	}
	
	@Override
	public final void onResume(){
		super.onResume();
	}			
}
