/*
 * Pair of calls a page implements so its container can start and stop it.
 */
package dalsanex.tingshu.common;

/**
 * 页面被选中时开始（加载、自动滚动），离开时停止。
 */
public interface AutoScrollable {

	void startAutoScroll();

	void stopAutoScroll();
}
