/*
 * Screen offering database backup and restore; both buttons share one click listener. The static
 * helpers let other classes open a confirmation dialog or start either job. Each job runs a new
 * DatabaseBackupTask with a command string. Starting a job, and each pause and resume, also calls
 * into com.umeng.a.a.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import dalsanex.tingshu.utils.DatabaseBackupTask;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

public class DataBackupAndRecoveryActivity extends Activity
{
  private ImageView backButton;
  private Button backupButton;
  private Button recoveryButton;
  private View.OnClickListener clickListener = new BackupRecoveryClickListener(this);

  static void startBackup(DataBackupAndRecoveryActivity activity)
  {
    com.umeng.a.a.a(activity, "data_backup");
    new DatabaseBackupTask(activity).execute("backupDatabase");
  }

  static void showConfirmDialog(DataBackupAndRecoveryActivity activity, boolean isBackup, int messageId)
  {
    // The OK listener receives !isBackup, so passing true gives it false; the cancel listener gets
    // only the activity.
    new CustomDialog.Builder(activity, R.style.dialogs).setTitle(R.string.dialog_title_manual_register_info)
        .setMessage(messageId).setOkButton(R.string.confirm, new BackupDialogClickListener(activity, !isBackup))
        .setCancelButton(R.string.cancel, new BackupDialogDismissListener(activity)).create().show();
  }

  static void startRecovery(DataBackupAndRecoveryActivity activity)
  {
    com.umeng.a.a.a(activity, "data_recovery");
    // The command is the literal "restroeDatabase", passed exactly as written.
    new DatabaseBackupTask(activity).execute("restroeDatabase");
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.more_data_backup);
    this.backupButton = ((Button)findViewById(R.id.button_data_backup));
    this.backupButton.setOnClickListener(this.clickListener);
    this.recoveryButton = ((Button)findViewById(R.id.button_data_recovery));
    this.recoveryButton.setOnClickListener(this.clickListener);
    this.backButton = ((ImageView)findViewById(R.id.iv_title_back));
    this.backButton.setOnClickListener(new DataBackupBackClickListener(this));
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
    com.umeng.a.a.a(this);
  }

  protected void onResume()
  {
    super.onResume();
    com.umeng.a.a.b(this);
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }
}
