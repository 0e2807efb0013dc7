/*
 * Keeps only the first key-down of a hardware media key and turns it into a broadcast limited to
 * this package. The action name is "dalsanex.tingshu.mediabutton." followed by next, prev, play or
 * stop. Headset-hook, play and play/pause keys all map to play; pause and stop keys map to stop;
 * other keys are ignored.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 清单中注册的媒体按键接收器，把按键转成应用内广播交给播放服务(MediaButtonActionReceiver)
 */
public class MediaButtonReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
		{
			return;
		}
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		// 只处理第一次按下
		if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0)
		{
			return;
		}
		String command;
		switch (event.getKeyCode())
		{
		case KeyEvent.KEYCODE_MEDIA_NEXT:
			command = "next";
			break;
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			command = "prev";
			break;
		case KeyEvent.KEYCODE_HEADSETHOOK:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_PLAY:
			command = "play";
			break;
		case KeyEvent.KEYCODE_MEDIA_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
			command = "stop";
			break;
		default:
			return;
		}
		// Example: KEYCODE_MEDIA_NEXT becomes the action dalsanex.tingshu.mediabutton.next.
		Intent i = new Intent("dalsanex.tingshu.mediabutton." + command);
		// 只发给本应用
		i.setPackage(context.getPackageName());
		context.sendBroadcast(i);
	}
}
