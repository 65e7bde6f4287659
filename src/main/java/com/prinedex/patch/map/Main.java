/*
 * Program entry that only constructs a FlatMapGen with 12 and 67.
 */
package com.prinedex.patch.map;

public class Main {

    public static void main(String[] args) {
        new FlatMapGen(12,67);
    }
}
