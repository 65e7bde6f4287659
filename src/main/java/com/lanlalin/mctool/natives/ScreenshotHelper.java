/*
 * Captures the game window into a PNG named with the current millisecond time, inside a folder
 * under external storage, and reports the result through the callback. The checked failures are a
 * missing game activity, a folder that can't be created, a view with no size and an IOException
 * while writing. Each calls OnFailed and returns before OnSuccesfull is reached.
 */
package com.lanlalin.mctool.natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of the game screen into a PNG file under the named folder of external storage
 * and hands the file to the callback (or tells it the capture failed).
 */
public class ScreenshotHelper {

    public static void takeScreenshot(String folderName, McPatch.TakeScreenCallBack callBack) {
        MainActivity game = MainActivity.mInstance;
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        File file = new File(folder, "screenshot_" + System.currentTimeMillis() + ".png");
        // Fails when there is no game activity, or when the folder neither exists nor can be
        // created.
        if (game == null || (!folder.isDirectory() && !folder.mkdirs())) {
            callBack.OnFailed();
            return;
        }
        View screen = game.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (screen.getWidth() <= 0 || screen.getHeight() <= 0) {
            callBack.OnFailed();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view onto a canvas over the bitmap copies everything the window's
        // views draw.
        screen.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            callBack.OnFailed();
            return;
        }
        callBack.OnSuccesfull(file);
    }
}
