/*
 * Tests that RequestMessageDbManager keeps one friend request per sender. Requests go in through
 * the manager but are read back by opening the database file directly through DaoMaster. The rows
 * come back sorted by sender, so the asserts see what was really stored rather than what the
 * manager reports.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestMessageDbManagerTest {

    @Before
    public void freshSingleton() throws Exception {
        Field instance = RequestMessageDbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static RequestMessage request(long sender, long time, String text, boolean accepted, int status) {
        RequestMessage message = new RequestMessage();
        message.setSender(sender);
        message.setReceiver(100);
        message.setTime(time);
        message.setText(text);
        message.setIsAccept(accepted);
        message.setStatus(status);
        return message;
    }

    private static List<RequestMessage> stored() {
        // A new DevOpenHelper opens mc-friend-msg-db on every call, and the name must match the
        // manager's database. Sorting by sender makes rows 0, 1 and 2 belong to senders 1, 2 and
        // 3.
        return new DaoMaster(new DaoMaster.DevOpenHelper(App.getInstance(), "mc-friend-msg-db", null).getWritableDatabase())
                .newSession().getRequestMessageDao().queryBuilder().orderAsc(RequestMessageDao.Properties.Sender).list();
    }

    @Test
    public void onlyTheNewestRequestOfASenderIsKeptAndAnAcceptedOneGetsStatusOne() {
        RequestMessageDbManager manager = RequestMessageDbManager.getInstance();
        manager.addRequestMessage(request(1, 2000, "second", false, 0));
        // Sender 1's older request (time 1000) arrives after the newer one (2000). "second" is
        // still expected, so an older arrival does not overwrite a newer row.
        manager.addRequestMessage(request(1, 1000, "first", false, 0));
        // An accepted request with status 0 is expected to be stored with status 1. Sender 3's
        // accepted request with status 3 keeps status 3.
        manager.addRequestMessage(request(2, 1000, "hi", true, 0));
        manager.addRequestMessage(request(3, 1000, "gone", true, 3));

        List<RequestMessage> rows = stored();
        assertEquals(3, rows.size());
        assertEquals("second", rows.get(0).getText());
        assertEquals(1, rows.get(1).getStatus());
        assertEquals(3, rows.get(2).getStatus());

        // Time 3000 is newer than the stored 2000, so "third" replaces it and the row count stays
        // 3.
        manager.addRequestMessage(request(1, 3000, "third", false, 2));
        rows = stored();
        assertEquals(3, rows.size());
        assertEquals("third", rows.get(0).getText());
    }
}
