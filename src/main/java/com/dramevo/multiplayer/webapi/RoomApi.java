/*
 * Makes one blocking GET for the room list JSON, parses it with Gson into an area object and
 * returns that object's room entries. It must run off the main thread.
 */
package com.dramevo.multiplayer.webapi;

import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.sqlite.RoomDb;

import java.util.ArrayList;
import java.util.List;

/** The mobile online rooms, read from the room list the server publishes. */
public class RoomApi {

    /** The rooms of the published area, or null when the list could not be read. */
    public static List<RoomDb> getRoomList() {
        try {
            // The current time in milliseconds is appended straight onto the address with no
            // separator, so each request uses a new URL.
            HttpRequest request = HttpRequest.get(ServerHost.url(UrlConstant.getMobileOnlineRoom()) + System.currentTimeMillis()).accept("application/json");
            if (!request.ok()) {
                return null;
            }
            GetArea area = new Gson().fromJson(request.body(), GetArea.class);
            // null means failure, while an empty list means the server answered with no rooms, so
            // callers can tell the two apart.
            if (area == null) {
                return null;
            }
            return area.getRoomInfo() != null ? area.getRoomInfo() : new ArrayList<RoomDb>();
        } catch (Exception e) {
            Log.e("RoomApi", e.toString());
            return null;
        }
    }
}
