/*
 * Screen that shows the about layout and passes its two controls to listeners that take this
 * activity: the common-questions button and the title-bar back image.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

public class About extends Activity
{
  private Button question_list;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.more_about);
    this.question_list = ((Button)findViewById(R.id.btn_normal_question));
    this.question_list.setOnClickListener(new AboutQuestionClickListener(this));
    ((ImageView)findViewById(R.id.iv_title_back)).setOnClickListener(new AboutBackListener(this));
  }

  public void onResume()
  {
    super.onResume();
  }
}
