/*
 * Declares an empty Trees class with no fields or methods.
 */
package com.prinedex.patch.map;

public class Trees {}
