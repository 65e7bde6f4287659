/*
 * Holds a QQ user's nickname and one avatar address, with field names matching the reply's keys.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * QQ user profile reply.
 */
public class QQLoginUser {
    private String nickname;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
