/*
 * One-method callback, called with no data once some setup is done.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told when an initialisation has finished.
 */
public interface InitListener {

    void OnInitFinished();
}
