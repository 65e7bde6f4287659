/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinedex.patch.map;

public class Dungeons{
	
}
