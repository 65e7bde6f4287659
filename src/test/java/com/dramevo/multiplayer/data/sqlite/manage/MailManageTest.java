/*
 * Tests MailManage against the Robolectric database. Before each test, the static field me is
 * cleared through reflection. A helper builds MailMessage rows from id, status and send date, and
 * the tests store them with insertOrReplace. They then check expiry, order, the unread count and
 * replacement by id.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.data.sqlite.MailMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MailManageTest {
    /**
     * One day in milliseconds, so 16 * DAY puts mail 1 sixteen days before now.
     */
    private static final long DAY = 24 * 3600000L;

    @Before
    public void freshSingleton() throws Exception {
        Field me = MailManage.class.getDeclaredField("me");
        me.setAccessible(true);
        // Nulling the static field drops any manager kept from an earlier test.
        me.set(null, null);
    }

    private static MailMessage mail(long id, int status, long sendDate) {
        MailMessage mail = new MailMessage();
        mail.setId(id);
        mail.setStatus(status);
        mail.setSendDate(sendDate);
        return mail;
    }

    private static List<Long> ids(List<MailMessage> mails) {
        List<Long> ids = new ArrayList<>();
        for (MailMessage mail : mails) {
            ids.add(mail.getId());
        }
        return ids;
    }

    @Test
    public void mailOlderThanFifteenDaysIsPurgedAndTheRestKeptUnreadFirst() {
        MailManage manage = MailManage.newInstance();
        long now = System.currentTimeMillis();
        manage.insertOrReplace(mail(1, 1, now - 16 * DAY));
        manage.insertOrReplace(mail(2, 1, now - 14 * DAY));
        manage.insertOrReplace(mail(3, 0, now - 2 * DAY));
        manage.insertOrReplace(mail(4, 1, now));

        manage.removeExpiredMessages();

        // Mail 1 at 16 days is expected gone and mail 2 at 14 days kept, so the cutoff lies
        // between them. Status 0 mail 3 comes first, then the status 1 mails newest first (4
        // before 2). Only those two status 1 mails count as unread.
        assertEquals(Arrays.asList(3L, 4L, 2L), ids(manage.show()));
        assertEquals(2, manage.unreadMessageNumber());
    }

    @Test
    public void mailStoredAgainUnderItsIdReplacesTheOldRow() {
        MailManage manage = MailManage.newInstance();
        long now = System.currentTimeMillis();
        manage.insertOrReplace(mail(7, 1, now));
        manage.insertOrReplace(mail(7, 2, now));

        // Id 7 stored again with status 2 leaves one row, and status 2 does not count as unread.
        assertEquals(0, manage.unreadMessageNumber());
        assertEquals(1, manage.show().size());
        manage.removeAllMail();
        assertEquals(0, manage.show().size());
    }
}
