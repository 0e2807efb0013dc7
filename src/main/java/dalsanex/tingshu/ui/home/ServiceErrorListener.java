/*
 * First-button callback of the service-start error dialog that MessageHandler shows for message 2;
 * it holds that handler.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class ServiceErrorListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ServiceErrorListener(MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
