/*
 * Shows a dialog as soon as the activity is created and sets no layout of its own. The OK button
 * goes to a listener that takes this activity, and the cancel button goes to another.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

public class DialogActivity extends Activity
{
  private CustomDialog dialog;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.dialogs);
    this.dialog = builder.setTitle(R.string.dialog_title_token_expired).setMessage(R.string.dialog_message_token_expired).setOkButton(R.string.dialog_button_token_expired, new UserCenterDialogListener(this)).setCancelButton(R.string.dialog_button_token_expired1, new DialogFinishListener(this)).create();
    // The back key and outside taps cannot close it, so one of the two buttons has to be pressed.
    this.dialog.setCancelable(false);
    this.dialog.show();
  }
}
