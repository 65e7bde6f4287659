/*
 * Stores Black entries through BlacklistManage and checks counting, paging, the id list and
 * deletion. The expectations fix the rules: entries come newest first, and a visitor (isVisitor
 * "1") is left out of the paged list but kept in the count and the id list. A repeated user id is
 * stored once.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.Black;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlacklistManageTest {

    /**
     * isVisitor is a string flag, and the nickname is user plus the id.
     */
    private static Black black(long userId, String isVisitor) {
        Black black = new Black();
        black.setUserId(userId);
        black.setIsVisitor(isVisitor);
        black.setNickName("user" + userId);
        return black;
    }

    private static List<Long> userIds(List<Black> blacks) {
        List<Long> ids = new ArrayList<>();
        for (Black black : blacks) {
            ids.add(black.getUserId());
        }
        return ids;
    }

    @Test
    public void blacklistedUsersAreListedByPageWithoutVisitorsAndRemovedById() {
        BlacklistManage manage = new BlacklistManage(App.getInstance());
        manage.addBlackItem(black(5, "0"));
        manage.addBlackItem(black(7, "0"));
        manage.addBlackItem(black(9, "1"));
        // User 5 is added a second time, yet the count stays 3, so the repeat does not add a row.
        manage.addBlackItem(black(5, "0"));

        assertEquals(3, manage.getCount());
        // Pages start at 1. Page 1 of size 10 gives 7 then 5 without visitor 9, and page 2 of size
        // 1 gives the second of those, 5.
        assertEquals(Arrays.asList(7L, 5L), userIds(manage.showBlacklist(1, 10)));
        assertEquals(Arrays.asList(5L), userIds(manage.showBlacklist(2, 1)));
        // The id list keeps visitor 9 and runs newest first.
        assertEquals(Arrays.asList(9L, 7L, 5L), manage.getUserIdList());
        // No picture URL was set, and it reads back as the text null, not a null reference.
        assertEquals("null", manage.showBlacklist(1, 1).get(0).getPicUrl());

        // deleteItem takes a user id, and removeBlackAll empties the table.
        manage.deleteItem(7);
        assertEquals(Arrays.asList(5L), userIds(manage.showBlacklist(1, 10)));
        manage.removeBlackAll();
        assertEquals(0, manage.getCount());
    }
}
