/*
 * Runs on the UI thread once ResumeAllThread has restarted its tasks, redrawing the rows and
 * closing the progress dialog.
 */
package dalsanex.tingshu.ui;

final class AfterResumeRunnable
        implements Runnable
{

    final ResumeAllThread thread;

    AfterResumeRunnable(ResumeAllThread resumeallthread)
    {
        thread = resumeallthread;
    }

    public final void run()
    {
        DownloadingList.adapter.notifyDataSetChanged();
        DownloadingList.dismissProgressDialog(thread.downloadingList);
    }
}
