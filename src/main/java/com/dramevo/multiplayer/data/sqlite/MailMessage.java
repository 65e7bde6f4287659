/*
 * Holds one MAIL_MESSAGE row as plain fields that MailMessageDao maps to columns in constructor
 * order.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Mail item kept in MAIL_MESSAGE; status 1 is unread and sendDate is in milliseconds.
 */
public class MailMessage {

    /**
     * Null before the message is inserted; the DAO sets it from the new row id.
     */
    private Long id;
    private String title;
    private String content;
    /**
     * status and sendDate are primitives, so they always have a value and map to NOT NULL columns;
     * a message never given a date keeps 0.
     */
    private int status;
    private long sendDate;

    public MailMessage() {
    }

    public MailMessage(Long id, String title, String content, int status, long sendDate) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.status = status;
        this.sendDate = sendDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

}
