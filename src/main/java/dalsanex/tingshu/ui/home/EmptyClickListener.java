/*
 * Opens the screen for a tapped category. The view's tag is parsed as an index into categoryMaps;
 * type 0 opens DirActivity and any other type opens ViewPagerDirTabActivity, with cat_id and title
 * passed as extras.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.ui.DirActivity;
import dalsanex.tingshu.ui.ViewPagerDirTabActivity;

import java.util.Map;

final class EmptyClickListener implements View.OnClickListener
{
	final CategoryFragment fragment;

	EmptyClickListener(CategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) 
	{
		if(fragment.context!=null)
		 {
			// the tag of listener is position
			int position=Integer.parseInt(v.getTag().toString());
			// "type" must be present as an Integer for the unboxing to work.
			int type=(Integer)fragment.categoryMaps.get(position).get("type");
			Intent intent =new Intent();
			//根据分类类型打开相应的界面
			if(type==0)
			{
				intent.setClass(fragment.context , DirActivity.class);
			}else
			{
				intent.setClass(fragment.context , ViewPagerDirTabActivity.class);
			}
			intent.putExtra("cat_id", (Integer)fragment.categoryMaps.get(position).get("cat_id"));
			intent.putExtra("title", (String)fragment.categoryMaps.get(position).get("cat_name"));
			fragment.startActivity(intent);
		}
	}
}
