/*
 * Cancel-button callback of the service-start error dialog that MessageHandler shows for message
 * 2; it closes the dialog and does nothing else.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class ServiceErrorCancelListener implements DialogInterface.OnClickListener {
    final MessageHandler handler;

    ServiceErrorCancelListener(MessageHandler messageHandler) {
        this.handler = messageHandler;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
