/*
 * Fetches a category's book list from the server off the main thread, turns each item into a row
 * map with the keys that the adapter and click listener read, and replaces the fragment's items.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.NewsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取图书目录
 * 
 */
final class LoadDirThread extends Thread {
	final DirListFragment owner;

	LoadDirThread(DirListFragment fragment) {
		this.owner = fragment;
	}

	public void run() {
		try {
			this.owner.books = ServerApi.getBookList(this.owner.categoryId,
					this.owner.dirType, 500, this.owner.context);
			ArrayList<Map<String, Object>> items =
					new ArrayList<Map<String, Object>>();
			NewsItem newitem;
			// A null result leaves the previous items in place, so the update step sees whatever
			// list was there before.
			if(this.owner.books != null){
				for (int i = 0; i < this.owner.books.size(); i++)
				{
					Map<String, Object> item = new HashMap<String, Object>();
					newitem = this.owner.books.get(i);
					item.put("name", newitem.getTitle());
					item.put("subtypeid", (int) newitem.getArticleId());
					item.put("cat_type", newitem.getLikes());
					item.put("sections", newitem.getCommentCount());
					item.put("type", newitem.getRank());
					item.put("announcer", newitem.getCover());
					item.put("hot", newitem.getPublishTime());
					item.put("commentcount", newitem.getLevel());
					item.put("updateTime", newitem.getFormattedDate());
					items.add(item);
				}
				this.owner.items = items;
			}				 
		} catch (Exception e) {
			// Errors are only logged; the UI update below still runs, so the progress view is
			// hidden either way.
			e.printStackTrace();
		}
		// 刷新显示界面
		((Activity) this.owner.context).runOnUiThread(new UpdateDirListRunnable(
				this));
	}	
}
