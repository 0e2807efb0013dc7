/*
 * Handles the comment editor's cancel and commit buttons. Cancel goes back. Commit checks the
 * nickname, the text and the network, saves the nickname, and starts CommentSubmitThread to send
 * them.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 提交点评的按钮点击事件
 */
final class CommentSubmitClickListener implements View.OnClickListener
{
    final BookCommentsEditActivity activity;

    CommentSubmitClickListener(BookCommentsEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_cancel:
                activity.onBackPressed();
                break;
            case R.id.btn_commit:
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String s = activity.contentInput.getText().toString().trim();
                String s1 = activity.userNameInput.getText().toString().trim();
                // The nickname is checked before the content, so when both are empty only the
                // nickname toast is shown.
                if (s1 == null || s1.length() == 0)
                {
                    Toast.makeText(activity, R.string.toast_input_nickname, Toast.LENGTH_SHORT).show();
                } else
                {
                    if (s == null || s.length() == 0)
                    {
                        Toast.makeText(activity, R.string.toast_input_comments, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Without a network no thread is started, so the progress dialog only opens
                    // when a request will be sent.
                    if (!NetworkUtils.isNetworkAvailable(activity))
                    {
                        Toast.makeText(activity, R.string.toast_cannot_commit_comments_without_internet, Toast.LENGTH_SHORT).show();
                        return;
                    } else
                    {
                        BookCommentsEditActivity.showProgressDialog(activity);
                        // The nickname is stored before sending, whether or not the submission
                        // later succeeds; commit() writes it synchronously.
                        android.content.SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putString("user_nick_name", s1);
                        editor.commit();
                        (new CommentSubmitThread(this, s, s1)).start();
                    }
                }
                break;
        }
    }
}
