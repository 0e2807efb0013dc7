/*
 * Synchronises favorite albums and recently listened albums between the server and LocalDatabase,
 * and runs on a background thread. In full mode it pulls both server lists into the local database
 * and remembers what arrived. It then walks local rows by updatetype to add or delete them on the
 * server, stores the date version and token that gate the next run, and broadcasts
 * FAVORITES_UPDATE_SUCCESS. In push mode it only pulls both lists and broadcasts
 * FAVORITES_UPDATE_SUCCESS_FOR_PUSH.
 */
package dalsanex.tingshu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import dalsanex.tingshu.data.AccountPrefs;
import dalsanex.tingshu.data.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <p> 功能描述：同步收藏和最近听过的专辑到服务器. </p>
 */

public final class FavoritesUpdater implements Runnable {
	
	Context context;
	boolean loggedIn;
	boolean fullUpdate;
	SharedPreferences prefs = null;
	
	/**
	 * Book ids and recent-item keys received from the server in this run. The upload loops skip
	 * entries found here, so the server is not sent back what it just returned.
	 */
	HashSet pushedBookIds = new HashSet();
	HashSet pushedItemKeys = new HashSet();
	
	public FavoritesUpdater(Context context) {
		this(context, true);
	}
	
	public FavoritesUpdater(Context context, boolean fullUpdate) {
		this.context = context;
		String account = AccountPrefs.getAccount(this.context, false);
		// A null account or the literal text "null" counts as logged out.
		this.loggedIn = (account == null || "null".equals(account.trim())) ? false : true;
		this.fullUpdate = fullUpdate;
		this.prefs = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
	}
	
	private void collectBooks(boolean loggedIn, boolean forPushUpdate) {
		ArrayList listObject = ServerApi.getCollectionBooks(this.context, forPushUpdate);
		if (listObject != null && listObject.size() > 0) {
			int count;
			if (this.loggedIn) {
				count = listObject.size();
			} else {
				// Logged-out users keep at most the first 20 server favorites; the upload loop in
				// run caps them at 40.
				count = Math.min(listObject.size(), 20);
			}
			for (int i = 0; i < count; i++) {
				HashMap map = (HashMap) listObject.get(i);
				LocalDatabase.getInstance().saveFavoriteFromMap(map, loggedIn);
				// Server maps use the key "bookId", while the local rows read in run use "bookid".
				pushedBookIds.add((Long) map.get("bookId"));
			}
		}
	}
	
	private void collectItems(boolean loggedIn, boolean forPushUpdate) {
		ArrayList listObject = ServerApi.getRecentListenBooks(this.context, forPushUpdate);
		if (listObject != null && listObject.size() > 0) {
			int count = listObject.size();
			for (int i = 0; i < count; i++) {
				HashMap map = (HashMap) listObject.get(i);
				LocalDatabase.getInstance().saveRecentFromMap(map, loggedIn);
				// Example: parenturl "123", listpos 4 and playpos 5000 give "123_4_5000", the same
				// form run builds for local rows.
				pushedItemKeys.add(((String) map.get("parenturl")) + "_" + (Integer) map.get("listpos") + "_" + (Integer) map.get("playpos"));
			}
		}
	}
	
	@Override
	public final void run() {
		if (this.fullUpdate == true) {
			long lastUpdateDateVersion = prefs.getLong("last_update_Favorites_date_version", 0);
			long dateVersion = NetworkUtils.getDateVersion(1);
			String lastUpdateToken = prefs.getString("last_update_Favorites_token", "");
			String token = AccountPrefs.getToken(this.context);
			// Syncs when the date version differs from the stored one or the token has changed, so
			// an account switch forces a new sync on the same day.
			if (lastUpdateDateVersion != dateVersion || (lastUpdateToken == null || lastUpdateToken.equals(token) == false)) {
				
				// 读取最新的收藏列表
				this.collectBooks(this.loggedIn, false);
				
				// 更新收藏列表到服务器
				ArrayList listObject = LocalDatabase.getInstance().getFavoriteBooksByUpdateType(2);
				if (listObject != null && listObject.size() > 0) {
					int count;
					if (loggedIn) {
						count = listObject.size();
					} else {
						count = Math.min(listObject.size(), 40);
					}
					for (int i = 0; i < count; i++) {
						Map map = (Map) listObject.get(i);
						long bookId = (Long) map.get("bookid");
						// Type 0 adds the book to the server and marks it 1 on success. Type 1
						// adds it again and ignores the result. Type 2 deletes it on the server
						// and removes the local row only on success.
						switch ((Integer) map.get("updatetype")) {
				            case 0:
				            	if (pushedBookIds.contains(bookId) == false) {
				            		boolean success = ServerApi.addCollection(this.context, bookId);
					            	if (success) {
			                            LocalDatabase.getInstance().updateFavoriteUpdateType(bookId, 1);
			                        }
				            	}
			                    break;
				            case 1:
				            	if (pushedBookIds.contains(bookId) == false) {
				            		ServerApi.addCollection(this.context, bookId);
				            	}
			                    break;
				            case 2:
				            	boolean success = ServerApi.deleteCollection(this.context, bookId);
				            	if (success) {
				            		LocalDatabase.getInstance().removeFavorite(bookId);
				            	}
			                    break;
				        }
					}
				}
				
				// 读取最近听过专辑列表
				this.collectItems(this.loggedIn, false);
				
				// 更新最近听过专辑列表到服务器
				ArrayList recentItems = LocalDatabase.getInstance().getRecentItemsByUpdateType(2);
				if (recentItems != null && recentItems.size() > 0) {
					int recentCount = recentItems.size();
					for (int i = 0; i < recentCount; i++) {
						Map map = (Map) recentItems.get(i);
						String url = (String) map.get("parenturl");
						String itemKey = ((String) map.get("parenturl")) + "_" + (Integer) map.get("listpos") + "_" + (Integer) map.get("playpos");
						// Long.valueOf needs a numeric parenturl; otherwise the
						// NumberFormatException leaves run before the stamps below are written.
						long bookId = Long.valueOf(url);
						switch ((Integer)map.get("updatetype")) {
				            case 0:
				            	if (pushedItemKeys.contains(itemKey) == false) {
				            		boolean success = ServerApi.addRecentListen(this.context, map);
					            	if (success) {
			                            LocalDatabase.getInstance().updateRecentUpdateType(bookId, 1);
			                        }
				            	}
			                    break;
				            case 1:
				            	if (pushedItemKeys.contains(itemKey) == false) {
				            		ServerApi.addRecentListen(this.context, map);
				            	}
			                    break;
				            case 2:
				            	boolean success = ServerApi.deleteRecentListen(this.context, bookId);
				            	if (success) {
			                        LocalDatabase.getInstance().updateRecentParentUrl(url);
			                    }
			                    break;
				        }
					}
				}
				
				// The stamps are written only after both loops finish, so an earlier exception
				// leaves them unchanged and the next call syncs again.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("last_update_Favorites_date_version", dateVersion);
				editor.putString("last_update_Favorites_token", token);
				editor.commit();
				
				Intent intent = new Intent("FAVORITES_UPDATE_SUCCESS");
				context.sendBroadcast(intent);
			}
		} else {
			// 读取最新的收藏列表
			this.collectBooks(this.loggedIn, true);
			
			// 读取最近听过专辑列表
			this.collectItems(this.loggedIn, true);
			
			// 发送广播，由接收方统计有更新的专辑并通知用户
			Intent intent = new Intent("FAVORITES_UPDATE_SUCCESS_FOR_PUSH");
			// AlarmBrodcastReciver handles this broadcast. Push mode writes no stamps, so the
			// date-version gate never limits it.
			context.sendBroadcast(intent);
		}
	}
}
