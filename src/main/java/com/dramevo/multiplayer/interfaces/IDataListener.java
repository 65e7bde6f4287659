package com.dramevo.multiplayer.interfaces;

/**
 * Listener a list loader keeps for the screen that started it.
 */
public interface IDataListener<T> {
}
