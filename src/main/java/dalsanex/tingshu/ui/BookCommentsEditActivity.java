/*
 * Form for writing a comment on one book. It fills in the name from the stored nickname, starts
 * the rating at five of five stars, and sends both the commit and cancel clicks to one shared
 * listener. The static helpers and the package-visible fields let code outside the class show and
 * hide a non-cancelable progress dialog and read the form.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

public class BookCommentsEditActivity extends Activity
{
    private Button commitButton;
    private Button cancelButton;
    private ImageView backButton;
    SharedPreferences prefs;
    MyProgressDialog progressDialog;
    long bookId;
    private String nickName;
    RatingBar ratingBar;
    EditText userNameInput;
    EditText contentInput;
    private View.OnClickListener clickListener = new CommentSubmitClickListener(this);

    /**
     * Creates a new dialog only when none exists or the last one is hidden, so repeated calls
     * don't stack dialogs.
     */
    static void showProgressDialog(BookCommentsEditActivity activity)
    {
        if (activity.progressDialog == null || !activity.progressDialog.isShowing())
        {
            activity.progressDialog = MyProgressDialog.show(activity, null, activity.getString(R.string.book_committing_comments),
                    true, false, null);
            activity.progressDialog.setCancelable(false);
        }
    }

    /**
     * Does nothing when no dialog was ever shown or it is already gone.
     */
    static void dismissProgressDialog(BookCommentsEditActivity activity)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Leaving with the back key still reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.book_comments_edit);
        this.prefs = getSharedPreferences("Tingshu", Activity.MODE_PRIVATE);
        this.nickName = this.prefs.getString("user_nick_name", "");
        // Read as an int and widened to long. When the extra is missing, or was stored as a long,
        // the value is -1.
        this.bookId = getIntent().getIntExtra("bookid", -1);
        this.ratingBar = ((RatingBar)findViewById(R.id.ratingBar1));
        this.contentInput = ((EditText)findViewById(R.id.feedback_content));
        this.userNameInput = ((EditText)findViewById(R.id.user_name));
        // With a saved nickname, the name field is filled and focus moves to the comment text.
        if ((this.nickName != null) && (!"".equals(this.nickName)))
        {
            this.userNameInput.setText(this.nickName);
            this.contentInput.requestFocus();
        }
        this.commitButton = ((Button)findViewById(R.id.btn_commit));
        this.commitButton.setOnClickListener(this.clickListener);
        this.cancelButton = ((Button)findViewById(R.id.btn_cancel));
        this.cancelButton.setOnClickListener(this.clickListener);
        this.ratingBar.setNumStars(5);
        this.ratingBar.setRating(5.0f);
        this.backButton = ((ImageView)findViewById(R.id.iv_title_back));
        this.backButton.setOnClickListener(new BookCommentsEditBackListener(this));
    }
    public void onResume()
    {
        super.onResume();
    }
}
