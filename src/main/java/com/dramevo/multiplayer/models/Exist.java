/*
 * Serializable holder for one Boolean flag that stays null until setExsit is called.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Exist implements Serializable {
    private Boolean exist;

    public Boolean getExist() {
        return exist;
    }

    public void setExsit(Boolean exist) {
        this.exist = exist;
    }
}
