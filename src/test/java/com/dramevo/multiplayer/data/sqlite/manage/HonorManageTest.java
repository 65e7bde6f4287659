/*
 * Stores HonorWall groups through the HonorManage singleton, which is reset by reflection before
 * each test. It checks honor name lookups, how stored honors read back, and how initDefaultHonor
 * fills a list of shown honors. wall gives every honor its wall's group id, which lets a lookup
 * tie an honor back to its wall's name.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorWall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HonorManageTest {

    @Before
    public void freshSingleton() throws Exception {
        // The singleton field me is private, so it is made accessible and set to null so that
        // newInstance builds a fresh manager.
        Field me = HonorManage.class.getDeclaredField("me");
        me.setAccessible(true);
        me.set(null, null);
    }

    /**
     * Each honor's icon is icon- plus its id and its name is Honor plus its id; every honor is
     * given 5 and true.
     */
    private static HonorWall wall(int groupId, int type, String name, String... honorIds) {
        HonorWall wall = new HonorWall(0, groupId, type, 3, name, null);
        for (String id : honorIds) {
            wall.getItem().add(new Honor(0, groupId, 5, id, "icon-" + id, "Honor " + id, null, true, false, null));
        }
        return wall;
    }

    private static List<String> ids(List<Honor> honors) {
        List<String> ids = new ArrayList<>();
        for (Honor honor : honors) {
            ids.add(honor.getId());
        }
        return ids;
    }

    @Test
    public void honorsAreStoredPerGroupAndNamedWithTheirGroupName() {
        HonorManage manage = HonorManage.newInstance();
        manage.insertOrReplace(wall(1, 0, "Clan", "cup.clan.1", "cup.clan.2"));
        manage.insertOrReplace(wall(2, 0, "", "cup.x.1"));

        // A full name is the wall name, a space and the honor's name. An empty wall name gives the
        // honor's name alone, with no leading space, and an unknown id gives null.
        assertEquals("Clan Honor cup.clan.1", manage.findHonorName("cup.clan.1"));
        assertEquals("Honor cup.x.1", manage.findHonorName("cup.x.1"));
        assertNull(manage.findHonorName("cup.none"));

        List<HonorWall> walls = manage.showTotalHonorWall();
        assertEquals(2, walls.size());
        Honor stored = walls.get(0).getItem().get(0);
        // The stored honor reads back with num 0 and display false, whatever wall passed in.
        assertEquals(0, stored.getNum());
        assertEquals(false, stored.isDisplay());
    }

    @Test
    public void defaultHonorsFollowTheDailyWallAndStopAtFour() {
        HonorManage manage = HonorManage.newInstance();
        // A type 1 wall holds d.1 to d.5, and the shown list already holds d.2.
        manage.insertOrReplace(wall(3, 1, "Daily", "d.1", "d.2", "d.3", "d.4", "d.5"));
        List<Honor> shown = new ArrayList<>();
        shown.add(new Honor(0, 3, 1, "d.2", null, "mine", null, true, false, null));

        // The wall's honors are added in order, skipping d.2, which is already present, until the
        // list holds four: d.2, d.1, d.3, d.4, so d.5 is left out.
        manage.initDefaultHonor(shown);

        assertEquals(4, shown.size());
        List<String> expected = new ArrayList<>();
        expected.add("d.2");
        expected.add("d.1");
        expected.add("d.3");
        expected.add("d.4");
        assertEquals(expected, ids(shown));
    }
}
