/*
 * Keeps an in-memory list of download rows mirrored from LocalDatabase and notifies listeners of
 * each change. Reads go through getAllItems, which copies the list while holding its lock, so the
 * filters and lookups iterate without holding it. Writes update the database first and then the
 * cache. Listeners are called after the lock is released, on the caller's thread. The constructor
 * loads the cache through refresh, so the first getInstance call reads the database.
 */
package dalsanex.tingshu.download;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.LocalDatabase;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * t_download_list 在内存中的缓存（单例）。写操作同时写数据库和缓存，并通知 DownloadListener：
 * 1 新增, 2 进度（状态为 1）, 3 状态改变（其他状态）, 4 删除, 5 重新载入。
 * 缓存只在 items 上同步，不占用本对象的锁（DownloadService 会在持有本对象的锁时删除条目）。
 */
public final class DownloadManager {

	private static DownloadManager instance;

	private final ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();

	/**
	 * A copy-on-write list lets a listener add or remove itself during a notification without
	 * breaking the loop.
	 */
	private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

	private final LocalDatabase database = LocalDatabase.getInstance();

	private DownloadManager() {
		refresh();
	}

	/**
	 * Synchronized on the class so that concurrent first calls create only one instance.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void addListener(DownloadListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	private void notifyListeners(int reason, DownloadItem item) {
		for (DownloadListener listener : listeners) {
			listener.onDownloadStateChanged(reason, item);
		}
	}

	/** 缓存中的对象本身（不是副本）组成的新列表 */
	public ArrayList<DownloadItem> getAllItems() {
		synchronized (items) {
			return new ArrayList<DownloadItem>(items);
		}
	}

	/** 排队或正在下载（状态 1）的条目 */
	public ArrayList<DownloadItem> getWaitingItems() {
		ArrayList<DownloadItem> result = new ArrayList<DownloadItem>();
		for (DownloadItem item : getAllItems()) {
			if (item.getType() == 1) {
				result.add(item);
			}
		}
		return result;
	}

	/** 未完成（状态不是 5）的条目 */
	public ArrayList<DownloadItem> getTasks() {
		ArrayList<DownloadItem> result = new ArrayList<DownloadItem>();
		for (DownloadItem item : getAllItems()) {
			if (item.getType() != 5) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Linear scan by music id that returns the first match, or null if no cached item has that id.
	 */
	public DownloadItem getItem(long id) {
		for (DownloadItem item : getAllItems()) {
			if (item.getMusicId() == id) {
				return item;
			}
		}
		return null;
	}

	/** ids 中是 Long */
	public ArrayList<DownloadItem> getItemsByIds(ArrayList ids) {
		ArrayList<DownloadItem> result = new ArrayList<DownloadItem>();
		for (Object id : ids) {
			DownloadItem item = getItem((Long) id);
			if (item != null) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * The id returned by the database insert becomes the item's music id before the item joins the
	 * cache, so later lookups by id find it.
	 */
	public long insertItem(DownloadItem item) {
		long id = database.insertDownloadItem(item);
		item.setMusicId(id);
		synchronized (items) {
			items.add(item);
		}
		notifyListeners(1, item);
		return id;
	}

	/** 缓存中同一 id 的条目换成 item，缓存中没有的不再加入 */
	public void updateItem(DownloadItem item) {
		database.updateDownloadItem(item);
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				// There is no break, so every cached entry with this id is replaced.
				if (items.get(i).getMusicId() == item.getMusicId()) {
					items.set(i, item);
				}
			}
		}
		// Example: an item with type 1 gives reason 2 (progress); type 4 or 5 gives reason 3.
		notifyListeners(item.getType() == 1 ? 2 : 3, item);
	}

	public void deleteItem(long id) {
		database.deleteDownloadItem(id);
		// Looked up after the database delete. If the id is not cached, item is null, nothing is
		// removed, and listeners still get reason 4 with a null item.
		DownloadItem item = getItem(id);
		synchronized (items) {
			items.remove(item);
		}
		notifyListeners(4, item);
	}

	/** 只改缓存：在 LocalDatabase.syncDownloadItems 的事务中调用，行已由它删除 */
	public void deleteItems(ArrayList<DownloadItem> list) {
		for (DownloadItem removed : list) {
			// Matching is by id against the cache, so the cached object is removed even when the
			// list holds different instances.
			DownloadItem item = getItem(removed.getMusicId());
			synchronized (items) {
				items.remove(item);
			}
			notifyListeners(4, item);
		}
	}

	public void refresh() {
		// A null result from the database leaves the cache empty; listeners then get reason 5 with
		// no item.
		ArrayList all = database.getAllDownloadItems();
		synchronized (items) {
			items.clear();
			if (all != null) {
				items.addAll(all);
			}
		}
		notifyListeners(5, null);
	}

	/** 已完成条目的文件不在了：删除该条目，歌曲列表随后把这一章当作未下载 */
	public void queueDownload(long id) {
		// Delegates to deleteItem, so the row is deleted and listeners see reason 4.
		deleteItem(id);
	}
}
