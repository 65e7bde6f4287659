/*
 * Callback for a changed value of type T, with two strings alongside it; TribeInfoFragment ignores
 * both strings.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told that a value changed, with the label and price of a paid choice where there is one.
 */
public interface DataChangeListener<T> {

    void onDataChange(T data, String paidLabel, String price);
}
