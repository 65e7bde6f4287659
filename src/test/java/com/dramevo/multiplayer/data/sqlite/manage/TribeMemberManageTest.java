/*
 * Tests TribeMemberManage storing members under their user id. After the singleton is cleared by
 * reflection, one member is stored twice with changed fields. Lookup, listing and bulk removal are
 * then checked.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dramevo.multiplayer.data.sqlite.TribeMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TribeMemberManageTest {

    @Before
    public void freshSingleton() throws Exception {
        Field instance = TribeMemberManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void memberIsFoundByUserIdAndReplacedWhenStoredAgain() {
        TribeMemberManage manage = TribeMemberManage.newInstance();
        TribeMember member = new TribeMember();
        member.setUserId(4711);
        member.setRole(20);
        manage.addTribeMember(member);
        member.setRole(10);
        member.setNickName("Chief");
        // The same object, now role 10 with a nickname, is stored again under 4711. One row with
        // the new values is expected, not two.
        manage.addTribeMember(member);

        TribeMember found = manage.findMemberById(4711);
        assertEquals(10, found.getRole());
        assertEquals("Chief", found.getNickName());
        assertEquals(1, manage.showTribeMember().size());
        // An id never stored reads as null.
        assertNull(manage.findMemberById(1));

        manage.removeTribeMember();
        assertEquals(0, manage.showTribeMember().size());
    }
}
