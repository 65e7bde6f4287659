/*
 * Fills the FriendCache singleton with subjects, studios and skins, then checks what LoadStudio
 * and LoadSkins build from it when run synchronously through loadInBackground. Both loaders read
 * the same shared instance the test writes to. The @Before step clears the singleton's static
 * field by reflection so that getInstance in one test never hands back an instance another test
 * filled.
 */
package com.dramevo.multiplayer.data.loader;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.util.FriendCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CachedListLoadersTest {

    @Before
    public void freshCache() throws Exception {
        // The field is private, so setAccessible is needed before it can be set to null; the first
        // argument is null because the field is static.
        Field instance = FriendCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Studios differ only in id and subject type, and the name is studio plus the id, which lets
     * the assertions identify a studio by name.
     */
    private static Studio studio(long id, String subjectType) {
        return new Studio(id, "studio" + id, subjectType, "maps", null);
    }

    @Test
    public void cachedStudiosAreGroupedUnderTheirSubjectIgnoringCase() {
        FriendCache cache = FriendCache.getInstance();
        cache.saveSubject(new Subjects(1L, "PvP"));
        cache.saveSubject(new Subjects(2L, "Parkour"));
        // Studios 1 and 2 name the subject PvP in different case from the saved subject, and
        // studio 3 names Adventure, which no saved subject has.
        cache.saveStudio(studio(1, "pvp"));
        cache.saveStudio(studio(2, "PVP"));
        cache.saveStudio(studio(3, "Adventure"));

        List<Group<Studio>> groups = new LoadStudio(App.getInstance(), false, null).loadInBackground();

        // Two groups are expected. The first is PvP with an item count of 3, one more than its two
        // matching studios, and studio2 sits at index 2. The second group counts a single item.
        assertEquals(2, groups.size());
        assertEquals("PvP", groups.get(0).getGroupName());
        assertEquals(3, groups.get(0).getItemCount());
        assertEquals("studio2", ((Studio) groups.get(0).getItem(2)).getName());
        assertEquals(1, groups.get(1).getItemCount());
    }

    @Test
    public void skinTabOneServesFeaturedCachedSkinsOfTheCategory() {
        FriendCache cache = FriendCache.getInstance();
        // Skins a and c pass true as the fourth argument, which the test name treats as featured;
        // a and b share the category hero, so only a is both.
        cache.saveSkin(new WebSkinItem(1L, "a", "hero", true, null, 10L, 1, 1L, null));
        cache.saveSkin(new WebSkinItem(2L, "b", "hero", false, null, 10L, 1, 1L, null));
        cache.saveSkin(new WebSkinItem(3L, "c", "girl", true, null, 10L, 1, 1L, null));

        // Tab 1 with category hero should yield only skin a, while tab 0 with no category yields
        // all three cached skins.
        List<WebSkinItem> featured = new LoadSkins(App.getInstance(), 1, "hero", false).loadInBackground();
        List<WebSkinItem> all = new LoadSkins(App.getInstance(), 0, null, false).loadInBackground();

        assertEquals(1, featured.size());
        assertEquals("a", featured.get(0).getName());
        assertEquals(3, all.size());
    }
}
