/*
 * Holds the title, icon and clickable layout for the left ("one") and right ("two") slots of a
 * two-entry ranking row. RankingDirAdapter keeps it in the row's tag.
 */
package dalsanex.tingshu.ui.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RankingDirViewHolder {
    TextView oneTitle;
    TextView twoTitle;
    ImageView oneImage;
    ImageView twoImage;
    LinearLayout oneLayout;
    LinearLayout twoLayout;
    
    final RankingListFragment owner;

    public RankingDirViewHolder(RankingListFragment _owner) {
        super();
        owner = _owner;
    }

}
