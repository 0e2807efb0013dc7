/*
 * Opens ViewPagerSongList for the tapped recent book. It titles the screen with the item's author,
 * parses the book id from parenturl, adds the stored book's total as book_sort_type, and clears
 * the book's favourite and recent update flags. The saved section count, page and play positions
 * are passed along as extras.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.utils.LocalDatabase;

import java.util.Map;

final class RecentlyItemClickListener implements AdapterView.OnItemClickListener {
	final RecentlyFragment fragment;

	RecentlyItemClickListener(RecentlyFragment recentfragment) {
		super();
		this.fragment = recentfragment;
	}

	/**
	 * 点击相应的列表项，跳转到节目列表界面
	 */
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) 
	{
		//set intent
		Intent intent = new Intent();		
		intent.setClass(fragment.context.getApplicationContext(), ViewPagerSongList.class);
		intent.putExtra("title", (String)((Map)fragment.items.get(position)).get("author"));
		//put bookid bundle
		try
		{
			// parenturl must be a numeric string; any failure in this block prints the trace and
			// returns without opening the screen.
			int bookid=Integer.parseInt((String)((Map)fragment.items.get(position)).get("parenturl"));
			intent.putExtra("bookid",bookid);
			ProgramInfo book= LocalDatabase.getInstance().getBookDetail(bookid);
			if(book!=null)
			{
				// book_sort_type is set only when the database holds details for this book.
				intent.putExtra("book_sort_type", book.getTotal());
			}
			// The flags are cleared before the screen opens, and only if the id parsed.
			LocalDatabase.getInstance().resetFavoriteUpdateStatus((long)bookid);
			LocalDatabase.getInstance().resetRecentUpdateStatus((long)bookid);
		}catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		//put sections bundle
		intent.putExtra("sections",  (Integer)((Map)fragment.items.get(position)).get("sum"));
		intent.putExtra("pageNumber", (Integer)((Map)fragment.items.get(position)).get("pagenum"));
		// startPlayPos is listpos minus one, so a stored listpos of 5 becomes 4.
		intent.putExtra("startPlayPos", (Integer)((Map)fragment.items.get(position)).get("listpos")-1);
		intent.putExtra("playpos", (Integer)((Map)fragment.items.get(position)).get("playpos"));
		fragment.startActivity(intent);
	}
};
