package ui.refresh.listener;

/**
 * 刷新处理器，如果你想接管刷新对View的操作
 */
public interface OnRefreshHandler {

    /**
     * 当View需要刷新的时候被调用
     */
    void onRefresh();
}
