/*
 * Confirm handler for the delete-all dialog that removes every downloaded track of the activity's
 * book. If this book is the one in the playback service, it first broadcasts a pause. It then
 * deletes each track's file, drops the book from the data manager, clears the in-memory list and
 * closes the screen. All state is reached through the owning DeleteAllClickListener's activity.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.DialogInterface;
import android.content.Intent;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.Logger;

import java.io.File;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{

    final DeleteAllClickListener owner;
    
    ConfirmDeleteListener(DeleteAllClickListener owner)
    {
        this.owner = owner;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        // 正在播放此书时先暂停并退出播放
        if (owner.activity.playbackService != null && owner.activity.playbackService.getServiceInvoker() == 3
                && String.valueOf(owner.activity.bookId).equals(owner.activity.playbackService.getBookId()))
        {
            // The broadcast asks the service to pause and carries exit=true. It is sent only when
            // the service's invoker is 3 and the service's book id, compared as a string, matches
            // this book.
            Intent intent = new Intent("dalsanex.tingshu.musicservicecommand");
            intent.putExtra("command", "pause");
            intent.putExtra("exit", true);
            owner.activity.sendBroadcast(intent);
        }

        for (int k = 0; k < owner.activity.trackList.size(); k++)
        {
            Logger.logWithTag(Log.VERBOSE, null, "del k = " + k);
            DownloadItem tmp = owner.activity.trackList.get(k);

            // The item's url is used as a local file path, and files that no longer exist are
            // skipped.
            String fileName = tmp.getUrl();
            File file = new File(fileName);

            if (file.exists())
                file.delete();
        }

        // The book's record is removed only after the file loop has run over the whole list.
        owner.activity.dataManager.deleteDownloadedBook(owner.activity.bookId);
        owner.activity.trackList.clear();
        owner.activity.finish();
    }
}
