/*
 * List screen whose icon and title resource ids sit in two four-entry field arrays. The adapter is
 * built with an empty item list and empty mapping arrays, and item taps go to a listener given
 * this activity.
 */
package dalsanex.tingshu.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

import java.util.ArrayList;

public class CommentsAndAdviceActivity extends ListActivity
{
  private ImageView backButton;
  private CommentsMenuAdapter mAdapter;
  private ArrayList items = new ArrayList();

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.comments_and_advice);
    this.backButton = ((ImageView)findViewById(R.id.iv_title_back));
    this.backButton.setOnClickListener(new CommentsBackClickListener(this));
    this.mAdapter = new CommentsMenuAdapter(this, this, this.items, new String[0], new int[0]);
    setListAdapter(this.mAdapter);
    getListView().setOnItemClickListener(this.itemClickListener);
  }
  public void onResume()
  {
    super.onResume();
  }

  int[] iconIds = { R.drawable.more_about, R.drawable.more_advice, R.drawable.more_donation_center, R.drawable.more_recomments };
  /**
   * Field initializers run before onCreate, so this listener already exists when onCreate attaches
   * it, even though it is declared below.
   */
  AdapterView.OnItemClickListener itemClickListener = new CommentsItemClickListener(this);
  int[] titleIds = { R.string.ask_books, R.string.feedback, R.string.soft_comments, R.string.recommended };
  
}
