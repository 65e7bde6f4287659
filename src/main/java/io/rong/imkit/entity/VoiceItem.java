/*
 * Holds a voice clip's Uri together with a nickname string as a mutable pair; the constructor sets
 * both, and each getter and setter reads or replaces one field.
 */
package io.rong.imkit.entity;

import android.net.Uri;

public class VoiceItem {
    private Uri mUri;
    private String mNickname;
    public VoiceItem(Uri uri, String nickname) {
        mUri = uri;
        mNickname = nickname;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }
}
