/*
 * Exercises DataManager's history paging and room storage on the app's instance. DataManager is a
 * singleton, so the @Before step clears its static field by reflection. That way each test gets a
 * manager built in its own Robolectric sandbox, not one left over from an earlier test.
 */
package com.dramevo.multiplayer.util;

import static org.junit.Assert.assertEquals;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.RoomDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Before
    public void freshSingleton() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance call build a new manager.
        instance.set(null, null);
    }

    @Test
    public void historyIsPagedNewestFirst() {
        DataManager manager = DataManager.getInstance(App.getInstance());
        // Times 1 to 3 give three rows whose order only the time decides.
        for (long time = 1; time <= 3; time++) {
            HistoryInto history = new HistoryInto();
            history.setGameName("game" + time);
            history.setTime(time);
            manager.insertHistory(history);
        }

        // Page 1 of size 2 is game3 then game2, and page 2 holds only game1. So history is newest
        // first and pages count from 1.
        assertEquals("game3", manager.getHistoryList(1, 2).get(0).getGameName());
        assertEquals("game1", manager.getHistoryList(2, 2).get(0).getGameName());
        manager.clearHistory();
        assertEquals(0, manager.getHistoryList(1, 2).size());
    }

    @Test
    public void storedRoomsAreReadBackAsRoomInfo() {
        DataManager manager = DataManager.getInstance(App.getInstance());
        // Port and address go in as strings, and RoomInfo returns them as numbers.
        RoomDb room = new RoomDb(4L, "Lobby", "Main hall", "127.0.0.1", "19132");
        manager.insertRoom(room);

        List<RoomInfo> rooms = manager.getRoomInfoList();
        assertEquals(1, manager.getRoomCount());
        assertEquals("Lobby", rooms.get(0).GetName());
        assertEquals(4, rooms.get(0).GetID());
        // The mask reads the port as an unsigned 16-bit value.
        assertEquals(19132, rooms.get(0).GetPort() & 0xFFFF);
        manager.clearRooms();
        // clearRooms must leave the count at 0.
        assertEquals(0, manager.getRoomCount());
    }
}
