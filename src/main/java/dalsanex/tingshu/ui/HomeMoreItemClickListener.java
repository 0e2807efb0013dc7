/*
 * Opens a screen for the tapped HomeMore menu row, chosen only by its position. Positions 0 to 6
 * lead to ReComment, UserDonationCenter, Setting, DownloadingList, NormalQuestionActivity,
 * CommentsAndAdviceActivity and About, and any other position does nothing. Reordering menuTitles
 * or menuIcons in HomeMore therefore needs the same change here. Each intent is built on the
 * application context and started with startActivity, so none of these screens returns a result,
 * unlike the login and register buttons.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class HomeMoreItemClickListener implements AdapterView.OnItemClickListener {
	private final HomeMore moreActivity;
	
	HomeMoreItemClickListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	  /**
     * 进入下一个activity界面各个主菜单选项的方法
     * @param position 各个具体的主菜单选项位置
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)  {	    	
        switch (position) {
            case 0:{
        		Intent intent = new Intent();
        		intent.setClass(this.moreActivity.getApplicationContext(), ReComment.class);
        		this.moreActivity.startActivity(intent);
        		break;
        	}
	        case 1:{
	        	Intent intent = new Intent();
	        	intent.setClass(this.moreActivity.getApplicationContext(), UserDonationCenter.class);
	    		this.moreActivity.startActivity(intent);
        		break;
	        }
        	case 2:{
        		Intent intent = new Intent();
        		intent.setClass(this.moreActivity.getApplicationContext(), Setting.class);
        		this.moreActivity.startActivity(intent);
        		break;
        	}                 
            case 3:{
            	
            	Intent intent = new Intent();
        		intent.setClass(this.moreActivity.getApplicationContext(), DownloadingList.class);
        		this.moreActivity.startActivity(intent);
                break;
            }
            // Cases 4 and 5 pass the class to the Intent constructor instead of calling setClass;
            // both give the same explicit intent.
            case 4:{
                Intent intent = new Intent(this.moreActivity.getApplicationContext(), NormalQuestionActivity.class);
                this.moreActivity.startActivity(intent);
                break;
            }
            case 5:{
				Intent intent = new Intent(this.moreActivity.getApplicationContext(), CommentsAndAdviceActivity.class);
				this.moreActivity.startActivity(intent);
				break;
            }
            case 6:{
        		Intent intent = new Intent();
        		intent.setClass(this.moreActivity.getApplicationContext(), About.class);
        		this.moreActivity.startActivity(intent);
        		break;
        	}
        }
    }

}
