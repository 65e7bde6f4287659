package com.dramevo.multiplayer.router;

import serialization.SerializedKey;

/**
 * The keys in the annotations are the serialized field names. IsVisitor and LevVIP are stored as
 * ints, not booleans.
 */
public class User {
    @SerializedKey(value = "id")
    public long ID;
    @SerializedKey(value = "name")
    public String NickName;
    @SerializedKey(value = "rid")
    public long RID;
    @SerializedKey(value = "rname")
    public String RoleName;
    @SerializedKey(value = "vst")
    public int IsVisitor;
    @SerializedKey(value = "vip")
    public int LevVIP;
    @SerializedKey(value = "pic")
    public String PicURL;
}
