/*
 * Row of page-indicator dots. initUI rebuilds one image per page and highlights the selected one,
 * and updateView moves the highlight. Selection is 1-based, so checked 1 marks the first dot, and
 * any value outside 1..page count leaves every dot plain. initUI must run before updateView, which
 * reads its list and count.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dalsanex.tingshutov.R;

import java.util.ArrayList;

public class MyLinearLayout extends LinearLayout{

	private ArrayList imageViewList;
	private Context context;
	private int pageCount;
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBackgroundDrawable(null);
	}

	public void initUI(int poisum, int isChecked,int dpi){
		imageViewList = new ArrayList(); 
		pageCount = poisum;
		removeAllViews();
		// Dots are 30x4 px by default, 25x4 at low or medium density and 40x5 at extra or
		// extra-extra high density; other densities keep the default.
		LinearLayout.LayoutParams tmpIvLayoutParams = new LinearLayout.LayoutParams(30, 4);
		switch (dpi) {
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
			tmpIvLayoutParams = new LinearLayout.LayoutParams(25, 4);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
		case DisplayMetrics.DENSITY_XXHIGH:
			tmpIvLayoutParams = new LinearLayout.LayoutParams(40, 5);
			break;
		default:
			break;
		}
		for (int i = 0; i < poisum; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(tmpIvLayoutParams);
			imageView.setPadding(3, 0, 3, 0);

			// isChecked 3 highlights the dot at index 2.
			if (i == isChecked - 1) {
				imageView.setImageResource(R.drawable.page_current);
			} else {
				imageView.setImageResource(R.drawable.page_point);
			}
			this.addView(imageView);
			imageViewList.add(imageView);
		}
		
	
	}
	
	public void updateView(int checked){
		for (int i = 0; i < pageCount ; i++) {
			if (i == checked - 1) {
				((ImageView) imageViewList.get(i)).setImageResource(R.drawable.page_current);
			}else{
				((ImageView) imageViewList.get(i)).setImageResource(R.drawable.page_point);
			}
		}
	}
}
