/*
 * Main-thread handler for the search screen. Message 1, sent when keywords arrive, shows the
 * keyword area and lays out the first ten keywords. Each following message fills the next group
 * with up to ten more and then sends the next message, so the groups are built as a chain of
 * separate handler runs. Message 2 shows search results or a no-result state. Progress is shared
 * through the activity's keywordIndex and count fields, each start index being the sum of the
 * sizes reported by the groups already filled.
 */
package dalsanex.tingshu.ui;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

final class SearchResultHandler extends Handler
{

	final SearchActivity activity;

	SearchResultHandler(SearchActivity searchActivity)
	{
		this.activity = searchActivity;
	}

	// Messages 1 and 3 to 7 fill the keyword groups one after another, up to ten keywords each
	@SuppressWarnings("deprecation")
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;
		case 1:
			this.activity.progressView.setVisibility(View.GONE);
			this.activity.keywordsFlow.setVisibility(View.VISIBLE);
			this.activity.searchScrollView.setVisibility(View.VISIBLE);
			// With no keywords the keyword area is hidden again and no chain starts.
			if (this.activity.keywords.size() == 0)
			{
				this.activity.keywordsFlow.setVisibility(View.GONE);
				this.activity.searchScrollView.setVisibility(View.GONE);
				return;
			}
			// Always true after the empty check, so case 1 never falls through into case 3.
			if (this.activity.keywords.size() > 0)
			{
				int i;
				// At most ten keywords go in the first group; with 25 keywords, indexes 0 to 9 are
				// added.
				if (this.activity.keywords.size() > 10)
					i = 10;
				else
					i = this.activity.keywords.size();
				for (int j = 0; j < i; j++)
				{
					TextView keywordView = new TextView(this.activity);
					keywordView.setText((CharSequence) this.activity.keywords.get(j));
					keywordView.setBackgroundColor(0);
					keywordView.setClickable(true);
					ColorStateList textColors = this.activity.getResources().getColorStateList(
							R.color.textview);
					if (textColors != null)
						keywordView.setTextColor(textColors);
					// Every keyword shares the activity's click listener, which receives the
					// tapped TextView.
					keywordView.setOnClickListener(this.activity.clickListener);
					// Padding is converted from dp to pixels: the first keyword of the group gets
					// 16 dp left and 15 dp top padding, and the others get 15 dp left and 18 dp
					// top.
					int k = NetworkUtils.dipToPx(this.activity, 16.0F);
					int m = NetworkUtils.dipToPx(this.activity, 18.0F);
					int n = NetworkUtils.dipToPx(this.activity, 15.0F);
					int i1 = NetworkUtils.dipToPx(this.activity, 15.0F);
					if (j == 0)
						keywordView.setPadding(k, n, n, i1);
					else
						keywordView.setPadding(n, m, n, i1);
					// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so text sizes are in dp.
					keywordView.setTextSize(1, 20.0F);
					this.activity.keywordGroup1.addView(keywordView);
				}
				this.activity.handler.sendEmptyMessage(3);
				return;
			}
		case 3:
			// The next start index is what keywordGroup1's getSize reports. Example with 25
			// keywords and 10 reported: 10 + 10 = 20 is below 25, so keywords 10 to 19 are added
			// here.
			this.activity.keywordIndex = this.activity.keywordGroup1.getSize();
			if (this.activity.keywords.size() < this.activity.keywordIndex)
				return;
			int end;
			// The end is ten past the start, or the list end when fewer remain; if nothing remains
			// (start equals size), the chain stops without sending the next message.
			if ((this.activity.keywordIndex + 10) < this.activity.keywords.size())
				end = this.activity.keywordIndex + 10;
			else if ((this.activity.keywordIndex + 10) >= this.activity.keywords.size()
					&& (this.activity.keywordIndex + 1) <= this.activity.keywords.size())
				end = this.activity.keywords.size();
			else
				return;
			for (int b = this.activity.keywordIndex; b < end; b++)
			{
				TextView keywordView = new TextView(this.activity);
				keywordView.setText((CharSequence) this.activity.keywords.get(b));
				keywordView.setBackgroundColor(0);
				keywordView.setOnClickListener(this.activity.clickListener);
				keywordView.setClickable(true);
				ColorStateList textColors = this.activity.getResources().getColorStateList(R.color.textview);
				// A null color list leaves the default text color.
				if (textColors != null)
					keywordView.setTextColor(textColors);
				int c = NetworkUtils.dipToPx(this.activity, 16.0F);
				// In this group the first keyword gets 16 dp left padding and the rest 10 dp; top
				// 10, right 15 and bottom 18 apply to all.
				int d = NetworkUtils.dipToPx(this.activity, 10.0F);
				int e = NetworkUtils.dipToPx(this.activity, 15.0F);
				int f = NetworkUtils.dipToPx(this.activity, 18.0F);
				if (b == this.activity.keywordIndex)
				{
					keywordView.setPadding(c, d, e, f);
				}
				else
				{
					keywordView.setPadding(d, d, e, f);
				}
				// Gravity 17 is Gravity.CENTER.
				keywordView.setGravity(17);
				keywordView.setTextSize(1, 20.0F);
				this.activity.keywordGroup2.addView(keywordView);
			}
			this.activity.handler.sendEmptyMessage(4);
			return;
		case 4:
			this.activity.countA = this.activity.keywordGroup2.getSize();
			// The start index is recomputed from the filled groups. Continuing the example, 10 +
			// 10 = 20, and 30 is not below 25, so keywords 20 to 24 are added and end is the list
			// size.
			this.activity.countE = (this.activity.countA + this.activity.keywordIndex);
			if (this.activity.keywords.size() < this.activity.countE)
				return;
			if ((this.activity.countE + 10) < this.activity.keywords.size())
				end = this.activity.countE + 10;
			else if ((this.activity.countE + 10) >= this.activity.keywords.size()
					&& (this.activity.countE + 1) <= this.activity.keywords.size())
				end = this.activity.keywords.size();
			else
				return;
			for (int g = this.activity.countE; g < end; g++)
			{
				TextView keywordView = new TextView(this.activity);
				keywordView.setText((CharSequence) this.activity.keywords.get(g));
				keywordView.setBackgroundColor(0);
				keywordView.setClickable(true);
				ColorStateList textColors = this.activity.getResources().getColorStateList(R.color.textview);
				if (textColors != null)
					keywordView.setTextColor(textColors);
				keywordView.setOnClickListener(this.activity.clickListener);
				int h = NetworkUtils.dipToPx(this.activity, 16.0F);
				int i = NetworkUtils.dipToPx(this.activity, 18.0F);
				int j = NetworkUtils.dipToPx(this.activity, 15.0F);
				int k = NetworkUtils.dipToPx(this.activity, 15.0F);
				if (g != this.activity.countE)
				{
					keywordView.setPadding(j, i, j, k);
				}
				else
				{
					keywordView.setPadding(h, j, j, k);
				}
				keywordView.setGravity(17);
				// From group three on the text shrinks: 18 dp for groups three and four, 14 dp for
				// groups five and six.
				keywordView.setTextSize(1, 18.0F);
				this.activity.keywordGroup3.addView(keywordView);
			}
			this.activity.handler.sendEmptyMessage(5);
			return;
		case 5:
			this.activity.countB = this.activity.keywordGroup3.getSize();
			// In the example countB is 5, so countE is 25; 25 + 1 exceeds 25, so the chain stops
			// here and groups four to six stay empty.
			this.activity.countE = (this.activity.countA + this.activity.keywordIndex + this.activity.countB);
			if (this.activity.keywords.size() < this.activity.countE)
				return;
			if ((this.activity.countE + 10) < this.activity.keywords.size())
				end = this.activity.countE + 10;
			else if ((this.activity.countE + 10) >= this.activity.keywords.size()
					&& (this.activity.countE + 1) <= this.activity.keywords.size())
				end = this.activity.keywords.size();
			else
				return;
			for (int q = this.activity.countE; q < end; q++)
			{
				TextView keywordView = new TextView(this.activity);
				keywordView.setText((CharSequence) this.activity.keywords.get(q));
				keywordView.setBackgroundColor(0);
				keywordView.setOnClickListener(this.activity.clickListener);
				keywordView.setClickable(true);
				ColorStateList textColors = this.activity.getResources().getColorStateList(R.color.textview);
				if (textColors != null)
					keywordView.setTextColor(textColors);
				int m = NetworkUtils.dipToPx(this.activity, 16.0F);
				int n = NetworkUtils.dipToPx(this.activity, 10.0F);
				int i1 = NetworkUtils.dipToPx(this.activity, 15.0F);
				int i2 = NetworkUtils.dipToPx(this.activity, 18.0F);
				// Group four mirrors group two's padding, except that later keywords get 15 dp
				// left instead of 10.
				if (q == this.activity.countE)
				{
					keywordView.setPadding(m, n, i1, i2);
				}
				else
				{
					keywordView.setPadding(i1, n, i1, i2);
				}
				keywordView.setGravity(17);
				keywordView.setTextSize(1, 18.0F);
				this.activity.keywordGroup4.addView(keywordView);
			}
			this.activity.handler.sendEmptyMessage(6);
			return;
		case 6:
			this.activity.countC = this.activity.keywordGroup4.getSize();
			// Same rule as case 5, with group four's size added to the sum.
			this.activity.countE = (this.activity.countA + this.activity.keywordIndex + this.activity.countB + this.activity.countC);
			if (this.activity.keywords.size() < this.activity.countE)
				return;
			if ((this.activity.countE + 10) < this.activity.keywords.size())
				end = this.activity.countE + 10;
			else if ((this.activity.countE + 10) >= this.activity.keywords.size()
					&& (this.activity.countE + 1) <= this.activity.keywords.size())
				end = this.activity.keywords.size();
			else
				return;
			for (int t = this.activity.countE; t < end; t++)
			{
				TextView keywordView = new TextView(this.activity);
				keywordView.setText((CharSequence) this.activity.keywords.get(t));
				keywordView.setBackgroundColor(0);
				keywordView.setOnClickListener(this.activity.clickListener);
				keywordView.setClickable(true);
				ColorStateList textColors = this.activity.getResources().getColorStateList(R.color.textview);
				if (textColors != null)
					keywordView.setTextColor(textColors);
				int n = NetworkUtils.dipToPx(this.activity, 16.0F);
				int i1 = NetworkUtils.dipToPx(this.activity, 18.0F);
				int i2 = NetworkUtils.dipToPx(this.activity, 15.0F);
				int i3 = NetworkUtils.dipToPx(this.activity, 15.0F);
				if (t == this.activity.countE)
				{
					keywordView.setPadding(n, i2, i2, i3);
				}
				else
				{
					keywordView.setPadding(i2, i1, i2, i3);
				}
				keywordView.setGravity(17);
				keywordView.setTextSize(1, 14.0F);
				this.activity.keywordGroup5.addView(keywordView);
			}
			this.activity.handler.sendEmptyMessage(7);
			return;
		case 7:
			this.activity.countD = this.activity.keywordGroup5.getSize();
			this.activity.countE = (this.activity.countA + this.activity.keywordIndex + this.activity.countB
					+ this.activity.countC + this.activity.countD);
			if (this.activity.keywords.size() < this.activity.countE)
				return;
			if ((this.activity.countE + 10) < this.activity.keywords.size())
				end = this.activity.countE + 10;
			else if ((this.activity.countE + 10) >= this.activity.keywords.size()
					&& (this.activity.countE + 1) <= this.activity.keywords.size())
				end = this.activity.keywords.size();
			else
				return;
			for (int u = this.activity.countE; u < end; u++)
			{
				TextView keywordView = new TextView(this.activity);
				keywordView.setText((CharSequence) this.activity.keywords.get(u));
				keywordView.setBackgroundColor(0);
				keywordView.setOnClickListener(this.activity.clickListener);
				keywordView.setClickable(true);
				ColorStateList textColors = this.activity.getResources().getColorStateList(R.color.textview);
				if (textColors != null)
					keywordView.setTextColor(textColors);
				int i2 = NetworkUtils.dipToPx(this.activity, 16.0F);
				int i3 = NetworkUtils.dipToPx(this.activity, 15.0F);
				int i4 = NetworkUtils.dipToPx(this.activity, 15.0F);
				int i5 = NetworkUtils.dipToPx(this.activity, 18.0F);
				if (u == this.activity.countE)
				{
					keywordView.setPadding(i2, i3, i4, i5);
				}
				else
				{
					keywordView.setPadding(i3, i3, i4, i5);
				}
				keywordView.setGravity(17);
				keywordView.setTextSize(1, 14.0F);
				this.activity.keywordGroup6.addView(keywordView);
			}
			// Group six is the last one: no further message is sent after it is filled.
			return;
		case 2:
			// Message 2 replaces the keyword area with the results by hiding the title, the
			// keyword views and any progress view.
			this.activity.titleLayout.setVisibility(View.GONE);
			this.activity.keywordsFlow.setVisibility(View.GONE);
			this.activity.searchScrollView.setVisibility(View.GONE);
			if (this.activity.progressView != null)
				this.activity.progressView.setVisibility(View.GONE);
			// With no results the list is hidden, and the empty state depends on
			// Home.yisouSearchEnabled. When it is set, a toast shows and a search page built from
			// SearchActivity.lastQuery loads in the web view; otherwise the empty text is shown.
			if (this.activity.items.size() == 0)
			{
				this.activity.resultList.setVisibility(View.GONE);
				a.a(this.activity, "search_no_result");
				if (Home.yisouSearchEnabled)
				{
					Toast.makeText(this.activity, R.string.search_no_books_and_link_yisou, Toast.LENGTH_SHORT).show();
					String str = "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&wver=t&cid=YOUR_CHANNEL_ID&q="
							+ SearchActivity.lastQuery;
					this.activity.webView.setVisibility(View.VISIBLE);
					this.activity.webView.loadUrl(str);
					return;
				}
				this.activity.webView.setVisibility(View.GONE);
				this.activity.emptyView.setText(R.string.search_no_books);
				this.activity.emptyView.setVisibility(View.VISIBLE);
				return;
			}
		}
		// Only message 2 with results reaches this point, since default and every other case
		// return first: the web view is hidden and the result list is shown and refreshed.
		this.activity.webView.setVisibility(View.GONE);
		if (this.activity.resultList != null)
			this.activity.resultList.setVisibility(View.VISIBLE);
		if (this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}
}
