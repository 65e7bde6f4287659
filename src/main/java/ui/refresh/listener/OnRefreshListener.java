/*
 * Single-method callback invoked when a refresh should begin.
 */
package ui.refresh.listener;

public interface OnRefreshListener {

    /**
     * 当让你开始刷新时被调用
     */
    void onRefresh();
}
