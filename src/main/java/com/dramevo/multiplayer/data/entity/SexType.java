/*
 * Caches localized sex labels and sets sex icons on an ImageView; NewInstance must run before
 * getSexDate, which otherwise returns null.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cd.minecraft.mclauncher.R;

public class SexType {
    private static String[] sexType;

    public static void NewInstance(Context context) {
        // Built once, so later calls keep the labels from the first Context passed.
        if (sexType == null) {
            sexType = new String[]{
                    context.getString(R.string.sexGirl),
                    context.getString(R.string.sexBoy),
            };
        }
    }

    public static String[] getSexDate() {
        return sexType;
    }

    public static void setSexIcon(int sex, ImageView image, Context context) {
        // Indices 0 and 1 follow the label order above; 2 shares the boy icon, and any other value
        // leaves the image unchanged.
        switch (sex) {
            case 0:
                image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_girl));
                break;
            case 1:
                image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy));
                break;
            case 2:
                image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy));
                break;
        }
    }
}
