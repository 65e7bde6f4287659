/*
 * Immutable credentials pair: the constructor sets both fields once, and they are exposed only
 * through getters.
 */
package com.dramevo.multiplayer.models.form;

/**
 * Account id and password of a login.
 */
public class LoginForm {
    private String uid;
    private String password;

    public LoginForm(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}
