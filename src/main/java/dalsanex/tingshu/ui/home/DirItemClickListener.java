/*
 * Opens the screen for a tapped directory row, reading the row map that LoadDirThread built. A
 * "cat_type" of 1 marks a category: its "type" picks DirActivity for 0 or ViewPagerDirTabActivity
 * otherwise, which gets the title and "subtypeid" as "cat_id". Any other "cat_type" opens
 * ViewPagerBookDetailTabActivity with the title, "subtypeid" as the book id, and the section and
 * comment counts.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.ui.DirActivity;
import dalsanex.tingshu.ui.ViewPagerBookDetailTabActivity;
import dalsanex.tingshu.ui.ViewPagerDirTabActivity;

import java.util.Map;

/**
 * 目录项点击事件处理
 *
 */
final class DirItemClickListener implements
		AdapterView.OnItemClickListener {
	final DirListFragment owner;
	DirItemClickListener( DirListFragment fragment){
		this.owner = fragment;
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Without a context no intent can be built, so the tap is ignored.
		if(this.owner.context != null){
			int type = (Integer) this.owner.items.get(
					position).get("cat_type");
			int dirType = (Integer) this.owner.items.get(
					position).get("type");			 
			if (type == 1) {
				Intent intent = new Intent();
				if(dirType == 0){
					intent.setClass(this.owner.context, DirActivity.class);
				}	      
				else{
					intent.setClass(this.owner.context, ViewPagerDirTabActivity.class);
				}
				intent.putExtra("title", (String) this.owner.items
						.get(position).get("name"));
				intent.putExtra("cat_id", (Integer) this.owner.items
						.get(position).get("subtypeid"));
				this.owner.startActivity(intent);				
			} else {
				Intent intent = new Intent();
				intent.setClass(this.owner.context, ViewPagerBookDetailTabActivity.class);
				int bookId = (Integer) this.owner.items
						.get(position).get("subtypeid");
				intent.putExtra("title", (String) this.owner.items
						.get(position).get("name"));
				intent.putExtra("bookid", bookId);
				intent.putExtra("sections", (Integer) this.owner.items
						.get(position).get("sections"));
				intent.putExtra("commentcount", (Integer) this.owner.items
						.get(position).get("commentcount"));
				this.owner.startActivity(intent);				
			}  
		}
	}

}
