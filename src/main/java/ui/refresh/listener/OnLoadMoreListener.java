/*
 * Single-method callback invoked when loading more should begin.
 */
package ui.refresh.listener;

public interface OnLoadMoreListener {

    /**
     * 当让你开始加载更多时被调用
     */
    void onLoadMore();
}
