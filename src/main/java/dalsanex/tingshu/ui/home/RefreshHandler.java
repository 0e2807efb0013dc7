/*
 * Runs showBook on the handler's thread for every message it receives, whatever its what value.
 */
package dalsanex.tingshu.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义处理器
 */
final class RefreshHandler extends Handler {
	final BookDetailFragment owner;
	RefreshHandler(BookDetailFragment fragment){
		super();
		this.owner = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.owner.showBook();
	}
}
