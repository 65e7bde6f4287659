/*
 * Checks the local cloud map store. The test expects a map to count as uploaded under its name,
 * with letter case ignored, from the moment it is added. It also expects the stored copy to have
 * progress 0 and the upload flag set. After a delete the count drops to 0, and maps added without
 * an id still get one row each.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.CloudMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudMapManageTest {

    @Test
    public void mapCountsAsUploadedByItsNameUntilDeleted() {
        CloudMapManage manage = new CloudMapManage(App.getInstance());
        CloudMap map = new CloudMap();
        map.setId(12L);
        map.setMapName("Castle");
        map.setProgress(80);
        manage.addCloudMapItem(map);

        assertTrue(manage.isUpload("castle"));
        assertFalse(manage.isUpload("Village"));
        CloudMap stored = manage.showCloudMapList().get(0);
        // The map was added with progress 80, so this assert shows the store keeps its own
        // progress value of 0 rather than the caller's.
        assertEquals(0, stored.getProgress());
        assertTrue(stored.getIsUpload());

        manage.deleteItem(stored);
        assertEquals(0, manage.getCount());

        // maps just uploaded have no id yet, and each keeps its own row
        for (String name : new String[]{"Farm", "Mine"}) {
            CloudMap uploaded = new CloudMap();
            uploaded.setMapName(name);
            manage.addCloudMapItem(uploaded);
        }
        assertTrue(manage.isUpload("Farm"));
        assertEquals(2, manage.getCount());
    }
}
