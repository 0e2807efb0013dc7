/*
 * Shows recently played books from LocalDatabase. onActivityCreated binds a RecentlyAdapter to
 * items, fetches the database, sets the entrance animation, click and context-menu handling, and
 * registers a receiver for FAVORITES_UPDATE_SUCCESS. onResume and that broadcast both call
 * loadRecently, which rereads items on a RecentlyLoadThread. Deleting an entry from the context
 * menu goes through a confirmation dialog, and the receiver is unregistered in onDestroy.
 */
package dalsanex.tingshu.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 最近收听界面
 */
public final class RecentlyFragment extends ListFragment implements View.OnCreateContextMenuListener
{
	/** the list view */
	private ListView listView;
	/**
	 * Set by the constructor or taken from the host activity; RecentlyLoadThread casts it to
	 * Activity.
	 */
	Context context;
	/**
	 * Row maps read by key, such as parenturl, author, sum, pagenum, listpos and playpos;
	 * RecentlyLoadThread replaces the list as a whole.
	 */
	ArrayList items = new ArrayList();
	/** the Items <-> views adapter for this list */
	 RecentlyAdapter adapter;
	/**
	 * Kept in a field so that onDestroy unregisters the same instance that was registered.
	 */
	private BroadcastReceiver updateReceiver = new RecentlyUpdateReceiver(this);
	AdapterView.OnItemClickListener itemClickListener = new RecentlyItemClickListener(this);

	/** 用来实现ListView的item动画 **/
	LayoutAnimationController layoutAnimation = null;
	/** 数据库操作类实例 **/
	LocalDatabase database;
	
	public RecentlyFragment()
	{
		
	}
	
	public RecentlyFragment(Context context )
	{
		this.context=context;
	}

	/**
	 * 加载用户数据
	 */
	public final void loadRecently() {
		// Each call starts a new thread, so a resume and a broadcast close together each trigger a
		// reload.
		new RecentlyLoadThread(this).start();
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(context==null)
		{
			context=getActivity();
		}
		if(context!=null)
		{	
			adapter = new RecentlyAdapter(this,context, items,new String[]{}, new int[]{});
			listView.setAdapter(adapter);
			
			// database has to be set before loadRecently runs; onResume comes after
			// onActivityCreated, so its reload finds it assigned.
			database=LocalDatabase.getInstance();
			
			//animation
			final AnimationSet set = new AnimationSet(true);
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
			listView.setOnItemClickListener(itemClickListener);		
			/** 为Activity的ListView添加上下文菜单 */
			listView.setOnCreateContextMenuListener(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("FAVORITES_UPDATE_SUCCESS");
			// Registered on the application context as not exported, so only broadcasts from this
			// app arrive, and onDestroy has to unregister from the same application context.
			context.getApplicationContext().registerReceiver(updateReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);		
		}
	}

	/** 选择创建上下文菜单的哪一项 */
	public final boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Both tabs get every context item; only the list the menu was opened on acts on it.
		if (menuInfo.targetView.getParent() != listView) {
			return super.onContextItemSelected(item);
		}
		// The parenturl of the long-pressed row is read before the dialog opens, so the confirm
		// listener gets a fixed value.
		final String parentUrl=(String)((Map)items.get(menuInfo.position)).get("parenturl");
		switch (item.getItemId()) 
		{
		// Item id 0 is the only item onCreateContextMenu adds.
		case 0://删除播放信息
			CustomDialog.Builder builder=new CustomDialog.Builder(context,R.style.dialogs);
			builder.setTitle(R.string.warning)		
            .setMessage(R.string.delete_recently_read_comfirm)		
            .setOkButton(R.string.confirm, new DeleteConfirmListener(this,parentUrl, menuInfo))		
       		.setCancelButton(R.string.cancel, new DeleteCancelListener(this))			
       		.create().show();
			break;		
		}		
		return super.onContextItemSelected(item);
	}
	
	/** 创建上下向菜单 **/
	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		//添加菜单项
		 menu.add(0, 0, 0,R.string.delete_recently_read);	
	}
	
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=null;
		// listView is assigned only when a container is given; otherwise null is returned.
		if (container != null) {
         v= inflater.inflate(R.layout.home_recently, container, false);
         listView=(ListView)v.findViewById(android.R.id.list); 
		}
		return v;
	}
	
	public final void onDestroy(){
		// Same context condition as the registration, so unregistering happens only when
		// registering could have happened.
		if(context!=null)
		{
			context.getApplicationContext().unregisterReceiver(updateReceiver); 
		}
		super.onDestroy();
	}
	
	public final void onPause(){
		super.onPause();
	}
	
	public final void onResume(){
		super.onResume();
		// Reloading on every resume brings in playback recorded while the fragment was hidden.
		loadRecently();
	}
}
