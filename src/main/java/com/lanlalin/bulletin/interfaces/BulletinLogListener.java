/*
 * Callback that receives log output as tag, level and content strings.
 */
package com.lanlalin.bulletin.interfaces;

public interface BulletinLogListener {

    void onOutputLog(String tag,String level,String logContent);

}
