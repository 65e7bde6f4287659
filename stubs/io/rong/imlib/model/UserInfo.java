/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.UserInfo (the SDK is not served): a chat
 * user's id, name and portrait.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * Fixed once built: this stub has no setters, while the RongCloud UserInfo also lets the name and
 * portrait be set after construction.
 */
public class UserInfo implements Parcelable {
    private String userId;
    private String name;
    private String portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri == null ? null : portraitUri.toString();
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri == null ? null : Uri.parse(portraitUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, portraitUri);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            String userId = ParcelUtils.readFromParcel(in);
            String name = ParcelUtils.readFromParcel(in);
            String portrait = ParcelUtils.readFromParcel(in);
            return new UserInfo(userId, name, portrait == null ? null : Uri.parse(portrait));
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
