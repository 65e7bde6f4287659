/*
 * Checks that the cache page's clear button deletes files under the activity's cache directory and
 * then disables itself.
 */
package com.dramevo.multiplayer.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** "Clear the cache" empties the app's cache folder. */
@RunWith(RobolectricTestRunner.class)
public class CacheManageFragmentTest {

    @Test
    public void clearDeletesCachedFiles() throws Exception {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2048-byte file sits in a subfolder, so clearing must reach nested files, and the
        // cache is non-empty when the page opens.
        File cached = new File(launcher.getCacheDir(), "img/1.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();

        TemplateUtils.startTemplate(launcher, CacheManageFragment.class, "cache");
        // startTemplate starts an activity from the launcher. The started intent is taken from the
        // launcher's shadow and used to build TemplateActivity, which hosts the fragment.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        Button clear = (Button) page.findViewById(R.id.btnClearCache);
        // The button starts enabled because the cache holds a file, and is expected to turn
        // disabled once nothing is left.
        assertTrue(clear.isEnabled());
        clear.performClick();
        assertFalse(cached.exists());
        assertFalse(clear.isEnabled());
    }
}
