/*
 * Shows favourite books from the local database in a list with a delete context menu. Each
 * onResume calls loadFavorites, which starts a DataLoadThread for this fragment, and
 * loadFromDatabase replaces the favorites list with the database query made with update type 1. A
 * receiver registered on the application context in onActivityCreated listens for two favourites
 * actions and is unregistered in onDestroy. Deleting an entry removes it from the database,
 * broadcasts a notification update and drops the row from the list.
 */
package dalsanex.tingshu.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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

import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收藏夹
 */
public final class FavoritesFragment extends ListFragment {
	Context context;
	LayoutAnimationController layoutAnimation;
	BookAdapter adapter;	

	ArrayList<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>(); // 列表
	ArrayList<NewsItem> cache = new ArrayList<NewsItem>();
	private ListView listView;

	public FavoritesFragment(Context context) {
		super();
		this.context = context;
	}

	public FavoritesFragment() {
		super();
	}

	/**
	 * 读取收藏的书本列表
	 */
	static void loadFromDatabase(FavoritesFragment fragment) {
		try {
			// The field is reassigned to a new list rather than filled in place; if the query
			// throws, the previous list stays.
			fragment.favorites = LocalDatabase.getInstance().getFavoriteBooksByUpdateType(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFavorites() {
		// No thread starts before a context is known; onActivityCreated falls back to the activity
		// when none was passed in.
		if (this.context != null) {
			new DataLoadThread(this).start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (this.context == null) {
			this.context = getActivity();
		}
		if (this.context != null) {
			this.adapter = new BookAdapter(this, context, favorites, new String[] {}, new int[] {});
			this.listView.setAdapter(adapter);
			// 设置动画
			AnimationSet set = new AnimationSet(true);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(100);
			set.addAnimation(animation);

			this.layoutAnimation = new LayoutAnimationController(set, 0.5f);
			this.listView.setLayoutAnimation(layoutAnimation);
			this.listView.setOnItemClickListener(itemClickListener);
			this.listView.setOnCreateContextMenuListener(this);

			// 注册刷新收藏夹的广播
			IntentFilter filter = new IntentFilter();
			filter.addAction("FAVORITES_UPDATE_SUCCESS");
			filter.addAction("FAVORITES_STATE_UPDATE_IN_NOTIFICATION");
			// Registered as not exported, so broadcasts from other apps are not delivered;
			// unregistering in onDestroy uses the same application context.
			this.context.getApplicationContext().registerReceiver(favoritesReceiver, new IntentFilter(filter), Context.RECEIVER_NOT_EXPORTED);
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new BookClickListener(this);
	private BroadcastReceiver favoritesReceiver = new RefreshReceiver(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.ListFragment#onContextItemSelected(android
	 * .view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Both tabs get every context item; only the list the menu was opened on acts on it.
		if (menuInfo.targetView.getParent() != this.listView) {
			return super.onContextItemSelected(item);
		}
		// The book id is read before the row is removed, because removal shifts later positions;
		// the entry must be a Long.
		long bookId = (Long) favorites.get(menuInfo.position).get("bookid");
		switch (item.getItemId()) {
		// Item id 0 is the delete entry, the only one that onCreateContextMenu adds.
		case 0:
			LocalDatabase.getInstance().removeFavorite(bookId);

			// The notification update action is sent after the database removal, so receivers see
			// the book already gone.
			Intent notificationIntent = new Intent("dalsanex.tingshu.musicservicecommand.notification.update");
			context.sendBroadcast(notificationIntent);
			// The row is dropped from the list at once rather than waiting for the next reload.
			this.favorites.remove(menuInfo.position);
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}

			break;
		}

		// Every path ends in the superclass call, including after a delete.
		return super.onContextItemSelected(item);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.ListFragment#onCreateContextMenu(android.view
	 * .ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The same single entry, with item id 0, is added for every row.
		menu.add(0, 0, 0, R.string.delete_favorites_book);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container != null) {
			View v = inflater.inflate(R.layout.home_favorites, container, false);
			this.listView = (ListView) v.findViewById(android.R.id.list);
			return v;
		}
		return container;
	}

	@Override
	public void onDestroy() {
		// Runs only when a context exists, so the application context used here is the one that
		// registered the receiver.
		if (this.context != null) {
			this.context.getApplicationContext().unregisterReceiver(favoritesReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新数据
		this.loadFavorites();
	}

}
