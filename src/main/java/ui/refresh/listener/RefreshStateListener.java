/*
 * Callbacks for each stage of the header view's lifecycle: reset, prepare, move with its offset
 * and flags, release and complete.
 */
package ui.refresh.listener;

public interface RefreshStateListener {

    /**
     * 当领头视图重置为初始状态的时候被调用
     */
    void onReset();

    /**
     * 当领头视图准备滑动的时候被调用
     */
    void onPrepare();

    /**
     * 当领头视图滑动的时候被调用，调用的时候视图的偏移量被回调
     */
    void onMove(int offset, boolean isComplete, boolean automatic);

    /**
     * 当领头视图滑动后被释放的时候被调用
     */
    void onRelease();

    /**
     * 当领头视图刷新完成后被调用
     */
    void onComplete();
}
