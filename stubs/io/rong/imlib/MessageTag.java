/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.MessageTag (the SDK is not served): names a message
 * type on the wire ("app:gift", "RC:TxtMsg"...) and says whether it is stored and counted as unread.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
