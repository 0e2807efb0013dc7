/*
 * Fetches the consumption records from the server off the UI thread and stores them on the
 * activity. It then posts ConsumeRecordsUpdateRunnable to the UI thread to redraw the list.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class ConsumeRecordsLoadThread extends Thread
{
    final UserConsumeRecordsActivity activity;

    ConsumeRecordsLoadThread(
            UserConsumeRecordsActivity userconsumerecordsactivity)
    {
        super();
        activity = userconsumerecordsactivity;
    }

    @Override
    public final void run()
    {
		activity.records = ServerApi.getConsumptions(activity);
        activity.runOnUiThread(new ConsumeRecordsUpdateRunnable(this));
    }
}
