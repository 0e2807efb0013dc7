/*
 * Shows the broadcast's "toast_text" extra as a long Toast in the receiving context, once per
 * received broadcast.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 接收广播并显示其中的Toast信息
 */
public class ToastReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Toast.makeText(context, intent.getStringExtra("toast_text"), Toast.LENGTH_LONG).show();

	}
}
