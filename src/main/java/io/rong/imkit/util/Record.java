/*
 * Records single-channel AMR voice clips into the app cache directory through one shared instance
 * and announces each clip with broadcasts. init builds the instance on first use and refreshes the
 * room, sender and nickname on every call, but the Context comes from the first call only.
 * startRec must run before stopRec. startRec stamps the start time, then creates and starts a
 * MediaRecorder. stopRec stops it, sends the file path and sender details, clears the shared
 * instance and then sends a stop event.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class Record {

    /**
     * Shared instance. It is null until init runs, and stopRec sets it back to null whenever a
     * recorder was active, so the next init builds a fresh object.
     */
    private static Record record;
    private MediaRecorder mMediaRecorder;
    private Context mContext;
    private AudioManager mAudioManager;
    /**
     * Holds the elapsedRealtime timestamp, in milliseconds, taken when startRec began, not a
     * length. stopRec subtracts it from the current time to get the duration.
     */
    private long mVoiceLength;
    private String chatRoomId;
    private String sendUserId;

    private String nickName;
    private Uri mCurrentRecUri;

    /**
     * An existing instance is reused, so a new Context passed here is ignored until stopRec clears
     * the instance. The other three values are overwritten each time and apply to the next
     * broadcast.
     */
    public static Record init(Context mContext, String chatRoomId, String sendUserId, String nickName ){
        if(record==null){
            record=new Record(mContext,chatRoomId,sendUserId,nickName);
        }
        record.chatRoomId=chatRoomId;
        record.sendUserId=sendUserId;
        record.nickName=nickName;
        return record;
    }

    public static Record getRecord(){
        return  record;
    }

    private Record(Context mContext, String chatRoomId, String sendUserId, String nickName){
        this.mContext=mContext;
        this.sendUserId=sendUserId;
        this.chatRoomId=chatRoomId;
        this.nickName=nickName;

        if(mAudioManager== null) {
            try {
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Any failure here, such as a missing audio service, is only logged, and the
                // object is still built.
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            } catch (Exception e) {
                Log.e("log",e.toString());
            }
        }
    }

    public synchronized void startRec(){
        // The timestamp is taken before setup, so preparing the recorder counts toward the
        // measured duration.
        mVoiceLength = SystemClock.elapsedRealtime();
        try {
            // Releases a recorder left by an earlier startRec that had no matching stopRec, so
            // only one recorder holds the microphone.
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_START_RECORD));
            mMediaRecorder = new MediaRecorder();
            // This inner try lets recording go on with device defaults if the sampling rate or bit
            // rate is rejected.
            try {
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioEncodingBitRate(7950);

            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 原始AMR
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Each recording gets a new file named by the wall-clock milliseconds plus
            // "temp.voice", so earlier files are not overwritten.
            mCurrentRecUri = Uri.fromFile(new File(mContext.getCacheDir(),
                    System.currentTimeMillis() + "temp.voice"));
            mMediaRecorder.setOutputFile(mCurrentRecUri.getPath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    // If any call in this cleanup throws, the inner catch still releases the
                    // recorder and clears the field.
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                Log.e("ChatRoom", "Exception e" + e.toString());
                // 启动失败需要销毁对象
            } catch (Exception e1) {
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    Log.e("ChatRoom", "Exception e" + e1.toString());
                }
            }
        }
    }

    public synchronized void stopRec(){
        // With no recorder, because startRec failed or never ran, only the stop broadcast below is
        // sent.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The field is cleared even when stop throws, for example when MediaRecorder has
                // received no audio.
                mMediaRecorder = null;
            }
            long mRecLength=SystemClock.elapsedRealtime() - mVoiceLength ;

            // recordings shorter than one second are dropped
            int time = (int) (mRecLength / 1000 + 400);
            // Integer division truncates the duration. 750 ms gives 0 + 400 = 400 and is dropped;
            // 2300 ms gives 2 + 400 = 402 and is kept.
            if (time == 400) {
                record=null;
                return ;
            }
            if (mCurrentRecUri != null) {

                if (mCurrentRecUri.getPath() == null) {
                    record=null;
                    return ;
                }
                File file =new File( mCurrentRecUri.getPath()) ;
                // Only a file that actually exists on disk is announced.
                if(!file.exists()){
                    record=null;
                    return ;
                }



                // The broadcast is limited to this app's package. It carries the room id, sender
                // id, file path, the mVoiceLength timestamp and the nickname.
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG)
                        .setPackage(mContext.getPackageName()).putExtra(Constant
                        .CHAT_ROOM_ID,chatRoomId).putExtra(Constant.SEND_USER_ID,sendUserId).putExtra(Constant.VOICE_URI,mCurrentRecUri.getPath()).putExtra(Constant.VOICE_LENGTH,mVoiceLength).putExtra(Constant.SENDER_NICKNAME,nickName));
            }
            record=null;
        }
        // Sent on every call, even when no recorder was active, so listeners can always leave the
        // recording state.
        mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));

    }


}
