/*
 * Fetches the book from the server off the main thread into the fragment's book field, then
 * signals the fragment's handler to show it.
 */
package dalsanex.tingshu.ui.home;

import dalsanex.tingshu.data.ServerApi;

/**
 * 获取书本详细信息
 */
final class LoadBookThread extends Thread {
	final BookDetailFragment owner;

	LoadBookThread(BookDetailFragment fragment) {
		super();
		this.owner = fragment;
	}

	public void run() {
		owner.book = ServerApi.getBookDetail(owner.bookId, owner.context);
		owner.handler.sendEmptyMessage(0);
	}
}
