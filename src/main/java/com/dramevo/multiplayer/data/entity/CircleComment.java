/*
 * Empty class with no fields or methods, so it carries only its type.
 */
package com.dramevo.multiplayer.data.entity;

public class CircleComment {
}
