/*
 * Shows the owning DirActivity's dataList as a list, reading that field directly rather than the
 * list handed to the SimpleAdapter constructor. When the first entry has cat_type 1, getCount
 * halves the entry count, rounding up, and rows whose entry has cat_type 1 are built by
 * DirActivity.getRowView. Other entries each get one dir_item row, built through an
 * ItemViewHolder, that shows the name, section count, announcer and hot count on alternating
 * backgrounds.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * 目录专辑列表
 */
final class DirListAdapter extends SimpleAdapter
{
	/**
	 * Source of every count and row; it must stay non-null, and each entry needs an Integer under
	 * cat_type.
	 */
	final DirActivity activity;

	public DirListAdapter(DirActivity activity,Context context, List<? extends Map<String, ?>> data, String[] from, int[] to)
	{
		// The layout id passed here is not used for the rows built in getView, which inflates
		// dir_item itself.
		super(context, data, R.layout.dir_item, from, to);
		this.activity=activity;
	}

	@Override
	public final int getCount() {
		// Example: 7 entries whose first has cat_type 1 give 7/2 = 3, and the odd remainder raises
		// it to 4 rows; if the first entry is of another type, the count is all 7.
		int count=activity.dataList.size();
		// Only the first entry's cat_type decides the halving, so the list is expected to hold a
		// single kind of entry.
		if(activity.dataList.size()>0&&((Integer)activity.dataList.get(0).get("cat_type")).intValue()==1)
		{
			count=activity.dataList.size()/2;
			if(activity.dataList.size()>0&&activity.dataList.size()%2!=0)
			{
				count++;
			}			
		}
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v=convertView;
		ItemViewHolder holder;
		// Here the cat_type of the entry at this adapter position decides; getRowView receives the
		// same position and the recycled view.
		if(((Integer)activity.dataList.get(position).get("cat_type")).intValue()==1)
		{
			v=DirActivity.getRowView(activity,position,convertView);
		}else
		{
			// A fresh view gets a holder stored in its tag, so recycled views skip the
			// findViewById lookups.
			if(convertView==null)
			{	
				holder=new ItemViewHolder();
				//defined and register holder view
				LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=inflater.inflate(R.layout.dir_item, null);
				holder.title=(TextView)v.findViewById(R.id.dir_name);				
				holder.subtitle=(TextView)v.findViewById(R.id.dir_count);		
				holder.duration=(TextView)v.findViewById(R.id.book_announcer);
				holder.count=(TextView)v.findViewById(R.id.book_hot);
				holder.icon=(ImageView)v.findViewById(R.id.jiantou);
				v.setTag(holder);
			}else
			{
				holder=(ItemViewHolder)v.getTag();
			}                     
			// Guards against an empty list or a position past its end, in which case the view is
			// returned without binding.
			if(activity.dataList!=null&&activity.dataList.size()!=0&&position<activity.dataList.size())
			{
				if(((Integer)activity.dataList.get(position).get("cat_type")).intValue()==1)
				{
					holder.title.setText((String)activity.dataList.get(position).get("name"));
					holder.subtitle.setVisibility(View.GONE);
					holder.duration.setVisibility(View.GONE);
					holder.count.setVisibility(View.GONE);
					holder.icon.setVisibility(View.VISIBLE);
				}else
				{
					// Book entries need "sections" as an Integer, "announcer" as a String and
					// "hot" as a Long, or the casts fail.
					holder.title.setText((String)activity.dataList.get(position).get("name"));
					holder.subtitle.setVisibility(View.VISIBLE);
					holder.subtitle.setText(activity.getString(R.string.book_sections_nospace)+(Integer)activity.dataList.get(position).get("sections"));
					holder.duration.setText(activity.getString(R.string.book_announcer_nospace)+(String)activity.dataList.get(position).get("announcer"));
					holder.duration.setVisibility(View.VISIBLE);
					holder.count.setText(activity.getString(R.string.book_play_nospace)+String.valueOf((Long)activity.dataList.get(position).get("hot")));
					holder.count.setVisibility(View.VISIBLE);
					// The arrow icon is hidden for book rows, and the three detail fields are made
					// visible again because a recycled view may have hidden them.
					holder.icon.setVisibility(View.GONE);
				}

				// Even positions use the _two selector and odd ones the _one selector, so position
				// 0 gets _two and position 1 gets _one.
				v.setBackgroundResource(
					position%2==0?R.drawable.online_category_listview_item_bg_selector_two:
						R.drawable.online_category_listview_item_bg_selector_one);	
			}	
		}
		return v;
	}
}
