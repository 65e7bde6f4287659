/*
 * Stand-in for RongCloud IMLib 2.x io.rong.message.VoiceMessage (the SDK is not served): a voice
 * clip, "RC:VcMsg". encode() carries the audio file itself (Base64), so the sender may delete its
 * file once sent; the receiving side writes the audio to its cache and points getUri() at it.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.util.Base64;

import io.rong.common.ParcelUtils;
import io.rong.imkit.RongContext;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoiceMessage extends MessageContent {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String uri;
    private int duration;
    private String extra;

    protected VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri == null ? null : uri.toString();
        message.duration = duration;
        return message;
    }

    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, UTF8));
            duration = json.optInt("duration");
            extra = json.optString("extra", null);
            if (json.has("user"))
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            String audio = json.optString("content", null);
            if (audio != null)
                uri = saveAudio(Base64.decode(audio, Base64.NO_WRAP)).toString();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    public VoiceMessage(Parcel in) {
        uri = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            byte[] audio = readAudio();
            if (audio != null)
                json.put("content", Base64.encodeToString(audio, Base64.NO_WRAP));
            json.put("duration", duration);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(UTF8);
    }

    private byte[] readAudio() throws IOException {
        String path = uri == null ? null : Uri.parse(uri).getPath();
        if (path == null || !new File(path).isFile())
            return null;
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Uri saveAudio(byte[] audio) throws IOException {
        File dir = new File(RongContext.getInstance().getCacheDir(), "voice");
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("cannot create " + dir);
        File file = File.createTempFile("voice", ".amr", dir);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(audio);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uri);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            return new VoiceMessage(in);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
