/*
 * Stands in for the 3D dress renderer (the model and texture drawing), which is not part of this
 * project; EchoesGLSurfaceView lists the dress parts instead of drawing them.
 */
package com.lanlalin.clothes;

public class EchoesRenderer {
}
