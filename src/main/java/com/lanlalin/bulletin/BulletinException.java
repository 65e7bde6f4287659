/*
 * Unchecked exception for address, connection, authentication and command failures; Client reads
 * its message to decide whether to retry.
 */
package com.lanlalin.bulletin;

public class BulletinException extends RuntimeException {
    public BulletinException() {
    }

    public BulletinException(Throwable e) {
        super(e);
    }

    public BulletinException(String msg) {
        super(msg);
    }

    public BulletinException(String msg, Throwable e) {
        super(msg, e);
    }
}
