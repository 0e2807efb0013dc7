/*
 * Schedules and announces favorite-album update pushes. On each minute tick it checks whether
 * pushing is switched on and whether the configured number of hours has passed since the stored
 * last push time. If both hold, it starts a FavoritesUpdater in push mode on a new thread. That
 * updater later sends FAVORITES_UPDATE_SUCCESS_FOR_PUSH, which comes back here and leads to one
 * notification that opens Home.
 */
package dalsanex.tingshu.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import dalsanex.tingshu.ui.Home;
import dalsanex.tingshutov.R;

import java.util.HashSet;

public class AlarmBrodcastReciver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
			// 检查是否开启自动推送功能
			String isPushOpen = com.umeng.a.a.b(context, "auto_push_favorites_switch");
			String updatetime = com.umeng.a.a.b(context, "auto_push_favorites_time");
			// Pushing is on unless the switch value is exactly "0"; a missing (null) value also
			// counts as on.
			if (isPushOpen == null || "0".equals(isPushOpen) == false) {
				int uptime = 24;  // 默认更新频率
				try {
					// The interval is in hours; an empty, missing or non-numeric setting keeps the
					// default of 24.
					if (updatetime != null && !"".equals(updatetime)) {
						uptime = Integer.valueOf(updatetime);
					}
				} catch (NumberFormatException e) {
					// 如果获取到的不是数字（参数配置有问题，则使用默认值24小时更新推送一次）
				}
				SharedPreferences prefs = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
				// 检查是否已经到了推送的单位时间
				long currentTime = System.currentTimeMillis();
				// Defaulting to the current time makes a first run, with nothing stored, take the
				// equal branch: it only records the time, so the first push comes one full
				// interval later.
				long lastPushTime = prefs.getLong("last_push_time", currentTime);
				if (currentTime == lastPushTime) {
					// 说明是首次开启推送功能，更新完成则直接忽略本次推送
					prefs.edit().putLong("last_push_time", currentTime).commit();
				} else if (currentTime - lastPushTime >= uptime * 60 * 60 * 1000) {
					// 到了推送的时间了
					prefs.edit().putLong("last_push_time", currentTime).commit();
					// With uptime 24 the threshold is 24*60*60*1000 = 86,400,000 ms. The stamp is
					// written before the thread starts, so later ticks wait a full interval even
					// while this update runs.
					new Thread(new FavoritesUpdater(context, false)).start();
				}
			}
		} else if ("FAVORITES_UPDATE_SUCCESS_FOR_PUSH".equals(intent.getAction())) {
			// 检查有多少更新的专辑，如果有则发送通知
			try {
				// Recent parent urls and favorite book ids share one set, so its size counts
				// distinct entries, and that count goes into the message.
				HashSet ids = new HashSet();
				LocalDatabase.getInstance().loadRecentParentUrls(ids);
				LocalDatabase.getInstance().loadFavoriteBookIds(ids);
				int updateBooks = ids.size();
				Intent notifIntent = new Intent(context, Home.class);
				notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notifIntent.putExtra("book_update_notify", true);
				// An empty set posts nothing, and any exception in this branch is swallowed, which
				// also leaves no notification.
				if (updateBooks > 0) {
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					if (android.os.Build.VERSION.SDK_INT > 10) {
						Notification notif = new Notification.Builder(context)
							.setContentTitle(context.getString(R.string.notify_book_update_title))
							.setContentText(context.getString(R.string.notify_book_update_message, updateBooks))
							.setSmallIcon(R.drawable.icon)
							.setContentIntent(PendingIntent.getActivity(context, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
							.setAutoCancel(true)
							.getNotification();
						// Both paths use id -100, so a new notice replaces the previous one
						// instead of stacking.
						nm.notify(-100, notif);
					} else {
						RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.statusbar);
						contentView.setImageViewResource(R.id.icon, R.drawable.icon);
						contentView.setTextViewText(R.id.trackname, context.getString(R.string.notify_book_update_title));        	        
						contentView.setTextViewText(R.id.artistalbum, context.getString(R.string.notify_book_update_message, updateBooks));
						Notification notif = new Notification();
						notif.contentView = contentView;
						notif.flags |= Notification.FLAG_AUTO_CANCEL;
						notif.icon = R.drawable.icon;
						notif.contentIntent = PendingIntent.getActivity(context, 0, notifIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
						nm.notify(-100, notif);
					}
				}
			} catch (Exception e) {
				
			}
		}
	}
}
