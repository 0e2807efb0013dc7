/*
 * Runs the comment upload off the UI thread. It masks sensitive words in the content and nickname,
 * posts the comment with the rating, then hands the server result to CommentCommitResultRunnable
 * on the UI thread.
 */
package dalsanex.tingshu.ui;

import java.util.HashMap;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.storage.SensitiveWordsLoader;

final class CommentSubmitThread
        extends Thread
{
    final CommentSubmitClickListener listener;
    private final String content;
    private final String nickname;

    CommentSubmitThread(CommentSubmitClickListener btnClickListener, String s, String s1)
    {
        listener = btnClickListener;
        content = s;
        nickname = s1;
    }

    public final void run()
    {
        HashMap hashmap;
        String as[] = SensitiveWordsLoader.loadSensitiveWords(listener.activity);
        String s = content;
        String s1 = nickname;
        // With no word list the text is sent unchanged; otherwise every occurrence of each word
        // becomes "***", e.g. "abc" in "xabcx" gives "x***x".
        if (as != null && as.length > 0)
        {
            int j = as.length;
            for (int i = 0; i < j; i++)
            {
                String s2 = as[i];
                s = s.replace(s2, "***");
                s1 = s1.replace(s2, "***");
            }

        }
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        hashmap = ServerApi.addComment(listener.activity, listener.activity.bookId, s, (int) listener.activity.ratingBar.getRating(), s1);
        listener.activity.runOnUiThread(new CommentCommitResultRunnable(this, hashmap, s1, s));
    }
}
