/*
 * Single-callback listener that lets the float layer chain VIP effects one after another.
 */
package cd;

/**
 * Told by the in-game float layer when it has finished playing a VIP enter or exit effect, so the
 * next queued effect can start.
 */
public interface McEventListener {

    void onVipAnimationDone();
}
