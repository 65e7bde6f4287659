/*
 * Immutable pair of screen coordinates whose toString gives the stored form; for example, x 12.5
 * and y 300 yield "12.5:300.0", because a float always prints with a decimal point.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * A float icon's place on the screen, stored in the preferences as "x:y".
 */
public class Position
{
    private final float x;
    private final float y;

    public Position(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    @Override
    public String toString()
    {
        return x + ":" + y;
    }
}
