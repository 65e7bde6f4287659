/*
 * Holds one read-only label int, which stays 0 unless set by parsing.
 */
package com.dramevo.multiplayer.data.parse;

/**
 * Moderation result of one picture; label 2 is accepted.
 */
public class NropFileList {
    private int label;

    public int getLabel() {
        return label;
    }
}
