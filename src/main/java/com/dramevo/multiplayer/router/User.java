/*
 * Holds one user as Gson reads it, each SerializedName giving the short JSON key a field maps to,
 * such as "rid" for RID.
 */
package com.dramevo.multiplayer.router;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public long ID;
    @SerializedName("name")
    public String NickName;
    @SerializedName("rid")
    public long RID;
    @SerializedName("rname")
    public String RoleName;
    @SerializedName("vst")
    public int IsVisitor;
    @SerializedName("vip")
    public int LevVIP;
    @SerializedName("pic")
    public String PicURL;
}
