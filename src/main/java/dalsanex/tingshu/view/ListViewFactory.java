/*
 * Creates each page for the list switcher by inflating the list layout with no parent, so the
 * switcher adds the view and supplies its own layout parameters.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

import dalsanex.tingshutov.R;

public class ListViewFactory implements ViewSwitcher.ViewFactory {
    LayoutInflater mInflater;

    public ListViewFactory(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View makeView() {
        return mInflater.inflate(R.layout.listview, null);
    }
}
