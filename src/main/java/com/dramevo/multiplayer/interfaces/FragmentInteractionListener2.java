/*
 * Callback with a success message, an error message and a signal that carries no data;
 * PlatformCallback.onPayResult and setPayListener take it.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told how a purchase or another paid action ended, and when the shown state must be redrawn.
 */
public interface FragmentInteractionListener2 {

    void onSuccess(String msg);

    void onError(String errorMsg);

    void onUiChange();
}
