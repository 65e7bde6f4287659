/*
 * Pairs an item id with a result code; isSuc is true only for code 1.
 */
package com.dramevo.multiplayer.router;

public class UseItemResult {
    public String itemId;
    public int result;
    public boolean isSuc;

    public UseItemResult(String itemId, int result) {
        this.itemId = itemId;
        this.result = result;
        isSuc = result == 1;
    }
}
