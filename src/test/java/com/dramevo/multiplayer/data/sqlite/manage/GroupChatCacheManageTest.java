/*
 * Caches GroupChat objects through the GroupChatCacheManage singleton and checks the key each is
 * stored under and what reads back. The key is the number after the dash in the group id, or the
 * owner id when there is no such number, so findCache matches any id ending in the same number.
 * The @Before step clears the static mMe so that newInstance gives each test a fresh manager.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.models.Friend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupChatCacheManageTest {

    @Before
    public void freshSingleton() {
        GroupChatCacheManage.mMe = null;
    }

    private static Friend member(long userId, String nickName) {
        Friend friend = new Friend();
        friend.setUserId(userId);
        friend.setNickName(nickName);
        return friend;
    }

    /**
     * Every group gets maxNum 15, members Ann (1) and Bob (2), and the tag pvp.
     */
    private static GroupChat group(String groupId, String name, long ownerId) {
        GroupChat group = new GroupChat();
        group.setGroupId(groupId);
        group.setGroupName(name);
        group.setGroupOwnerId(ownerId);
        group.setMaxNum(15);
        group.setGroupMember(Arrays.asList(member(1, "Ann"), member(2, "Bob")));
        group.setTags(new ArrayList<String>(Arrays.asList("pvp")));
        return group;
    }

    @Test
    public void groupChatIsKeyedByTheNumberAfterTheDashInItsGroupId() {
        GroupChatCacheManage manage = GroupChatCacheManage.newInstance();
        // The key for grp-123 is 123, so any-123 finds it. With no name given, the name reads back
        // as the members' nicknames joined by commas.
        manage.addGroupChatCacheItem(group("grp-123", null, 9));

        assertEquals(123L, manage.findCache("any-123").getId().longValue());
        GroupChat found = manage.findItem("grp-123");
        assertEquals("Ann,Bob", found.getGroupName());
        // Members and tags come back as stored.
        assertEquals(2, found.getGroupMember().size());
        assertEquals(Arrays.asList("pvp"), found.getTags());

        // Deleting by grp-123 removes the entry keyed 123.
        manage.deleteItem("grp-123");
        assertNull(manage.findCache("grp-123"));
    }

    @Test
    public void groupIdWithoutNumberIsKeptUnderTheOwnerId() {
        GroupChatCacheManage manage = GroupChatCacheManage.newInstance();
        // nodash has no dash, so owner id 77 becomes the key: x-77 finds the group and nodash
        // finds nothing. The given name Team is kept.
        manage.addGroupChatCacheItem(group("nodash", "Team", 77));

        List<GroupChat> list = manage.showGroupChatList();
        assertEquals(1, list.size());
        assertEquals("Team", list.get(0).getGroupName());
        assertNotNull(manage.findCache("x-77"));
        assertNull(manage.findCache("nodash"));
    }
}
