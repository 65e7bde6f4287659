/*
 * Looks up an emotion's drawable through GeneralUtils by resource name, so the name a message
 * carries must match a drawable's name.
 */
package cf;

import android.content.Context;

import com.cd.minecraft.mclauncher.utils.GeneralUtils;

/**
 * An emotion's name, as a chat message carries it, to the drawable that shows it.
 */
public class EmotionResolver {

    public static int getResourceId(Context context, String name) {
        return GeneralUtils.getIdentifier(context, name, "drawable");
    }
}
