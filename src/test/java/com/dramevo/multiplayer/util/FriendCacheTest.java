/*
 * Checks FriendCache's friend paging and removal, and its rows for locally scanned files. The
 * @Before step nulls the singleton's static field by reflection, so each test starts from a new
 * cache.
 */
package com.dramevo.multiplayer.util;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.models.Friend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendCacheTest {

    @Before
    public void freshSingleton() throws Exception {
        Field instance = FriendCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds a Friend with only an id and a nickname derived from it, enough to page and remove by
     * id.
     */
    private static Friend friend(long userId) {
        Friend friend = new Friend();
        friend.setUserId(userId);
        friend.setNickName("f" + userId);
        return friend;
    }

    @Test
    public void friendsArePagedByUserIdAndRemovedOneByOne() {
        FriendCache cache = FriendCache.getInstance();
        List<Friend> friends = new ArrayList<>();
        for (long id = 1; id <= 5; id++) {
            friends.add(friend(id));
        }
        cache.addFriends(friends);
        // Adding id 3 again must not create a sixth entry, as the count of 5 below shows.
        cache.addFriend(friend(3));

        assertEquals(5, cache.getFriendCount());
        // Ids 1 to 5 in pages of 2 give [1,2], [3,4], [5], so page 3 starts with 5.
        assertEquals(5L, cache.getFriendsPage(3, 2).get(0).getUserId());
        cache.cacheFriendIds(Arrays.asList(2L, 4L));
        // With ids 2 and 4 cached, page 2 of size 1 is the second of them, 4.
        assertEquals(4L, cache.getDeletedFriendsPage(2, 1).get(0).getUserId());
        cache.removeFriend(5);
        // Once 5 is removed only four friends remain, so page 3 of size 2 is empty.
        assertEquals(0, cache.getFriendsPage(3, 2).size());
        cache.clear();
        assertEquals(0, cache.getFriendCount());
    }

    @Test
    public void aRescannedLocalFileKeepsOneRowPerPathAndType() {
        FriendCache cache = FriendCache.getInstance();
        // Saving the same path and type twice imitates a second scan of the same world.
        for (int scan = 0; scan < 2; scan++) {
            LocalToolsItem item = new LocalToolsItem();
            item.setLevelName("World");
            item.setPath("/sdcard/games/com.mojang/minecraftWorlds/World");
            item.setType(0);
            cache.saveLocalTool(item);
        }

        List<LocalToolsItem> worlds = cache.getLocalTools(0);
        assertEquals(1, worlds.size());
        // Nothing was saved with type 1, so rows are kept per type.
        assertEquals(0, cache.getLocalTools(1).size());
        cache.deleteLocalTool(worlds.get(0));
        assertEquals(0, cache.getLocalTools(0).size());
    }
}
