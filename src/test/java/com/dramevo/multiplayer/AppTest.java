/*
 * Checks that the Application created from the manifest is App and that both static accessors
 * return that same instance. It also checks that app_name agrees across the two R classes and the
 * package label. Finally it checks that the ResourceIds constants match the real resources: the
 * refresh header inflates with the expected ids, and the styleable index points at the drag_ratio
 * attribute.
 */
package com.dramevo.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    @Test
    public void appFromManifestServesTheHardCodedResourceIds()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertSame(app, App.getInstance());
        String name = app.getString(com.cd.minecraft.mclauncher.R.string.app_name);
        assertEquals(name, app.getString(com.dramevo.multiplayer.router.R.string.app_name));
        assertEquals(name, app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString());

        View header = LayoutInflater.from(app).inflate(ResourceIds.LayoutRes.refresh_header_layout, null);
        assertNotNull(header.findViewById(ResourceIds.IdRes.ivRefresh));
        assertEquals(ResourceIds.IdRes.swipe_refresh_header, header.getId());
        // The RefreshLayout array read at its drag_ratio index must hold the drag_ratio attribute
        // id, otherwise reading attributes through these constants would fetch the wrong value.
        assertEquals(ResourceIds.AttrRes.drag_ratio,
                ResourceIds.Styleable.RefreshLayout[ResourceIds.Styleable.RefreshLayout_drag_ratio]);
    }
}
