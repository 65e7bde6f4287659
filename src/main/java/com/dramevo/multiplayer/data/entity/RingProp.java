/*
 * Parses a level and an intimacy number from a ring item id; call invoke after construction and
 * before reading either value.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RingProp {
    private String itemId;
    private int intimacy;
    private int lv;

    public RingProp(String itemId) {
        this.itemId = itemId;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * Resets lv to 1, then matches the whole id: "props.ring.3.20" gives lv 3 and intimacy 20,
     * while "props.ring.3.100" fails and leaves lv 1 with intimacy unchanged (0 on a new object).
     */
    public RingProp invoke() {
        lv = 1;
        Pattern ringPattern = Pattern.compile("props.ring.(\\d{1}).(\\d{1,2})");
        Matcher ringLevel = ringPattern.matcher(itemId);
        if (ringLevel.matches()) {
            lv = Integer.parseInt(ringLevel.group(1));
            intimacy = Integer.parseInt(ringLevel.group(2));
        }
        return this;
    }
}
