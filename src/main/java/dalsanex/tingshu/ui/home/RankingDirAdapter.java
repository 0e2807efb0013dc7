/*
 * Lays out ranking directories two per row: row n shows entries 2n and 2n+1. Each filled slot
 * shows the entry's name and loads its description value as an icon through ImageLoader. A click
 * goes to RankingDirClickListener, which finds the entry from the index stored in the slot
 * layout's tag.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.model.ProgressInfo;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 排行榜目录列表，每行显示两项
 */
final class RankingDirAdapter extends BaseAdapter {
    /**
     * Taken from the context given to the constructor and used to inflate each new row.
     */
    private LayoutInflater inflater = null;
    
    final RankingListFragment owner;

    public RankingDirAdapter(RankingListFragment _owner, Context context) {
        super();
        owner = _owner;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }

    /**
     * Rows are half the count, rounded up. For example, 5 rankings give 5/2 = 2 plus 1 for the odd
     * entry, so 3 rows; 4 give 2, and 0 give 0.
     */
    public final int getCount() {
        int size = owner.rankings.size() / 2;
        if (owner.rankings.size() > 0 && owner.rankings.size() % 2 != 0) {
            size += 1;
        }
        return size;
    }

    /**
     * Each row stands for two entries, so no single item or id is returned.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        
        RankingDirViewHolder holder;
        // A new row binds its six views once into a holder kept in the row's tag, and a recycled
        // row reads that holder back.
        if (convertView == null) {
            holder = new RankingDirViewHolder(owner);
            convertView = inflater.inflate(R.layout.home_rankingdir_item, null);
            holder.oneTitle = (TextView)convertView.findViewById(R.id.oneTitleTextView);
            holder.twoTitle = (TextView)convertView.findViewById(R.id.twoTitleTextView);
            holder.oneImage = (ImageView)convertView.findViewById(R.id.oneImageView);
            holder.twoImage = (ImageView)convertView.findViewById(R.id.twoImageView);
            holder.oneLayout = (LinearLayout)convertView.findViewById(R.id.oneLinearLayout);
            holder.twoLayout = (LinearLayout)convertView.findViewById(R.id.twoLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (RankingDirViewHolder)convertView.getTag();
        }
        
        if (owner.rankings == null || owner.rankings.size() == 0) {
            return convertView;
        }
        
        // Even rows use the "two" resources and odd rows the "one" resources, so adjacent rows
        // alternate.
        final int layoutBackgroundId = (position % 2 == 0) ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one;
        final int textBackgroundId = (position % 2 == 0) ? R.color.online_category_listview_item_bg_two : R.color.online_category_listview_item_bg_one;
        
        int index = position * 2;
        holder.oneTitle.setText(((ProgressInfo)owner.rankings.get(index)).getName());
        // The tag holds the entry index as an Integer, which RankingDirClickListener parses back.
        holder.oneLayout.setTag(index);
        holder.oneLayout.setOnClickListener(new RankingDirClickListener(owner));
        holder.oneLayout.setBackgroundResource(layoutBackgroundId);
        
        //图标地址为空时不加载
        if (((ProgressInfo)owner.rankings.get(index)).getDescription().hashCode() != 0) {
            ImageLoader.getInstance().displayImage(((ProgressInfo)owner.rankings.get(index)).getDescription(), holder.oneImage, NetworkUtils.getDisplayOptions(0));
        }

        if ((index + 1) < owner.rankings.size()) {
            holder.twoTitle.setText(((ProgressInfo)owner.rankings.get(index + 1)).getName());
            holder.twoLayout.setTag(index + 1);
            holder.twoLayout.setOnClickListener(new RankingDirClickListener(owner));
            holder.twoLayout.setBackgroundResource(layoutBackgroundId);
            
            // A recycled row may have had its right icon hidden as a blank slot, so the icon is
            // made visible again here.
            holder.twoImage.setVisibility(View.VISIBLE);
            if (((ProgressInfo)owner.rankings.get(index + 1)).getDescription().hashCode() != 0) {
                ImageLoader.getInstance().displayImage(((ProgressInfo)owner.rankings.get(index + 1)).getDescription(), holder.twoImage, NetworkUtils.getDisplayOptions(0));
            }
        } else if (owner.rankings.size() % 2 != 0 && (index + 1) == owner.rankings.size()) {
            holder.twoTitle.setText("");
            holder.twoLayout.setOnClickListener(null);
            holder.twoTitle.setBackgroundResource(textBackgroundId);
            holder.twoImage.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }

}
