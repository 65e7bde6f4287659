package ui.refresh.listener;

/**
 * 加载更多处理器，如果你想接管加载更多对View的操作
 */
public interface OnLoadMoreHandler {

    /**
     * 当View需要加载更多的时候被调用
     */
    void onLoadMore();
}
