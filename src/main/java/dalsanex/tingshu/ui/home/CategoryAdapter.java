/*
 * Lays out the CategoryFragment's categoryMaps two to a row, one category name in each half. Each
 * title's tag holds its index in categoryMaps, and clicks go to fragment.refreshListener, which
 * can read that tag. Rows alternate between two background styles, and an odd last category leaves
 * the right half blank.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

final class CategoryAdapter extends SimpleAdapter
{
	final CategoryFragment fragment;

	public CategoryAdapter(CategoryFragment fragment,Context context, List<? extends Map<String, ?>> data, String[] from, int[] to)
	{
		super(context, data, R.layout.home_onlinecat_item, from, to);
		this.fragment=fragment;
	}

	@Override
	public final int getCount() {
		// Example: 5 categories give 5/2 = 2 rows, and the odd remainder adds a third.
		int count=fragment.categoryMaps.size()/2;
		if(fragment.categoryMaps.size()>0&&fragment.categoryMaps.size()%2!=0)
		{
			count=count+1;
		}
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v=convertView;
		CategoryViewHolder holder;
		int bgId;
		int bgColorId;
		// A new row caches its two title views in a CategoryViewHolder kept in the view's tag.
		if(convertView==null)
		{	
			holder=new CategoryViewHolder();
			//defined and register holder view
			LayoutInflater inflater = (LayoutInflater)fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=inflater.inflate(R.layout.home_onlinecat_item, null);
			holder.oneTitle=(TextView)v.findViewById(R.id.oneTitleTextView);
			holder.twoTitle=(TextView)v.findViewById(R.id.twoTitleTextView);				
			v.setTag(holder);
		}else
		{
			holder=(CategoryViewHolder)v.getTag();
		}
		if(fragment.categoryMaps!=null&&fragment.categoryMaps.size()!=0)
		{
			// Even rows use the _two selector and colour, and odd rows use the _one pair.
			if(position%2==0)
			{
				bgId=R.drawable.online_category_listview_item_bg_selector_two;
				bgColorId=R.color.online_category_listview_item_bg_two;
			}else
			{
				bgId=R.drawable.online_category_listview_item_bg_selector_one;
				bgColorId=R.color.online_category_listview_item_bg_one;
			}
			// Row p shows categories 2p and 2p+1, so row 2 shows indices 4 and 5.
			int index=position*2;
			holder.oneTitle.setText((String) fragment.categoryMaps.get(index).get("cat_name"));
			// The index stored in the tag identifies the category when the title is clicked.
			holder.oneTitle.setTag(index);
			holder.oneTitle.setOnClickListener(fragment.refreshListener);	
			//动态改变item的背景色
			holder.oneTitle.setBackgroundResource(bgId);
			index=index+1;
			if(index<fragment.categoryMaps.size())
			{
				holder.twoTitle.setText((String) fragment.categoryMaps.get(index).get("cat_name"));
				holder.twoTitle.setTag(index);
				holder.twoTitle.setOnClickListener(fragment.refreshListener);
				//动态改变item的背景色
				holder.twoTitle.setBackgroundResource(bgId);
			}else
			{
				// This holds only when the list size is odd and this is its last row, for example
				// index 5 with 5 categories; the blank half gets a plain colour and loses its
				// listener so a recycled view cannot open a stale category.
				if(fragment.categoryMaps.size()%2!=0&&(index-1)+1==fragment.categoryMaps.size())
				{
					holder.twoTitle.setText("");
					holder.twoTitle.setOnClickListener(null);
					//动态改变item的背景色
					holder.twoTitle.setBackgroundResource(bgColorId);
				}
			}				
		}
		
		return v;
	}
}
