/*
 * Tests that PropsManage stores and finds records by key. After the static field mMe is cleared,
 * one PropsItem and one Realms record are stored, read back by their keys and compared field by
 * field. The test then removes them by id and in bulk.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PropsManageTest {

    @Before
    public void freshSingleton() throws Exception {
        Field me = PropsManage.class.getDeclaredField("mMe");
        me.setAccessible(true);
        me.set(null, null);
    }

    @Test
    public void propsAndRealmsAreFoundAgainByTheirKeys() {
        PropsManage manage = PropsManage.newInstance();
        // The second argument, "ring.1", is the key that findById and deleteItem use below.
        manage.insertOrReplace(new PropsItem("diamond", "ring.1", "Ring", "A ring", 9.5, "ring", "7", "url", 1, 2, 3, 4, 5));
        Realms realms = new Realms();
        realms.setType("1005");
        realms.setGameName("Bed Wars");
        realms.setDescIcons(Arrays.asList("a.png", "b.png"));
        realms.setShowRankList(true);
        // Realms are looked up by type "1005". The icon list and the boolean flag must come back
        // unchanged, since the asserts compare them whole.
        manage.insertOrReplace(realms);

        PropsItem ring = manage.findById("ring.1");
        assertEquals("Ring", ring.getPropsName());
        // A delta of 0 demands exactly 9.5 back from storage.
        assertEquals(9.5, ring.getPropsPrice(), 0);
        Realms found = manage.findRealmsByType("1005");
        assertEquals("Bed Wars", found.getGameName());
        assertEquals(Arrays.asList("a.png", "b.png"), found.getDescIcons());
        assertEquals(true, found.isShowRankList());

        manage.deleteItem("ring.1");
        assertNull(manage.findById("ring.1"));
        manage.removeAllRealms();
        assertEquals(0, manage.showRealms().size());
    }
}
