/*
 * Stand-in for ShareSDK's Platform, one share target (SinaWeibo, Wechat, ...). Sharing is a service
 * that is not rebuilt: share() and followFriend() make no network call and answer at once, on the
 * caller's thread, through the listener's onComplete.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_FOLLOW = 1;
	private static final int ACTION_SHARE = 2;

	/** "platform:text" of the last share, so that a test can see what was sent. */
	public static volatile String lastShare;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void followFriend(String account) {
		if (listener != null) {
			listener.onComplete(this, ACTION_FOLLOW, new HashMap<String, Object>());
		}
	}

	public void share(ShareParams params) {
		lastShare = name + ":" + params.getText();
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** What to share, by key ("text", ...). */
	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getText() {
			Object text = params.get("text");
			return text == null ? null : text.toString();
		}
	}
}
