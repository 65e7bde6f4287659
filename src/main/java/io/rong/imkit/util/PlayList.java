/*
 * Queues voice clips and plays them one at a time from local files, using one process-wide
 * instance and a static MediaPlayer. play adds to the queue and calls playNext only when nothing
 * is playing and playback is not paused. playNext replaces the player, takes the head of the queue
 * and prepares it, and onCompletion frees the finished player and calls playNext again, so the
 * queue drains as a chain of completions. Each clip's start and end are announced by broadcast,
 * and played files are deleted unless they came through the float chat overload.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import io.rong.imkit.entity.VoiceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class PlayList implements MediaPlayer.OnCompletionListener {
    /**
     * FIFO of pending clips. The head is removed when it starts, so the clip now playing lives in
     * mCurrentVoice, not here.
     */
    private LinkedList<VoiceItem> list = new LinkedList<VoiceItem>();
    private static MediaPlayer mMediaPlayer;
    private VoiceItem mCurrentVoice;
    /**
     * While true, play only queues. resume clears it and restarts the paused player, whose
     * completion then carries on the chain.
     */
    private boolean isPause;
    private static PlayList object = null;
    private Context mContext = null;

    /**
     * Covers the whole queue, not one item. While true, completed files are kept, and it returns
     * to false only when a clip completes with the queue empty.
     */
    private Boolean isFromFloatChat = false;

    /**
     * The first Context passed is kept for the life of the instance, and later arguments are
     * ignored.
     */
    public static PlayList getInstance(Context mContext) {
        if (object == null) {
            object = new PlayList(mContext);
        }
        return object;
    }

    public PlayList(Context mContext) {
        this.mContext = mContext;
    }

    public void pause() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isPause = true;
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Has no effect unless pause stopped a playing clip. It never starts queued clips by itself.
     */
    public void resume() {
        if (isPause) {
            try {
                isPause = false;
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void play(VoiceItem voiceItem) {
        if (null != voiceItem) {
            list.add(voiceItem);
        }
        if (!isPause) {
            try {
                // A clip already playing will reach the new item through onCompletion, so starting
                // here would cut it off.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (IllegalStateException e) {
            }
            playNext();
        }
    }

    @SuppressWarnings("deprecation")
    public void play(VoiceItem voiceItem, Boolean isFromFloatChat) {
        this.isFromFloatChat = isFromFloatChat;
        if (null != voiceItem) {
            list.add(voiceItem);
        }
        if (!isPause) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (IllegalStateException e) {
            }
            playNext();
        }
    }

    public void playNext() {
        // With an empty queue, does nothing and leaves the old player in place.
        if (list.size() > 0) {
            try {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying() || mMediaPlayer.isLooping()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (RuntimeException e) {
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mCurrentVoice = list.remove();

            // Only local file paths are playable. A missing file is skipped by recursion, so three
            // missing files in a row mean three nested calls before a clip plays.
            File recVoicePath = new File(mCurrentVoice.getmUri().getPath());
            if (recVoicePath.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(recVoicePath);
                    mMediaPlayer.setDataSource(fis.getFD());
                    // Preparation runs on this thread, and the prepared listener set above is what
                    // calls start.
                    mMediaPlayer.prepare();
                    // The start-play broadcast goes out only for clips with a non-empty nickname.
                    if (mContext != null && mCurrentVoice.getmNickname() != null && !mCurrentVoice.getmNickname()
                            .isEmpty()) {
                        mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_START_PLAY_VOICE).putExtra(Constant
                                .SENDER_NICKNAME, mCurrentVoice.getmNickname()));
                    }
                } catch (IOException e) {
                    // On an IOException the clip is dropped and the chain stops until the next
                    // play call finds the player idle.
                    e.printStackTrace();
                }
            } else {
                playNext();
            }
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            if (mContext != null) {
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_PLAY_VOICE));
            }
            // Frees the finished player. The static field still refers to it until playNext
            // replaces it.
            mediaPlayer.reset();
            mediaPlayer.release();
            File recVoicePath = new File(mCurrentVoice.getmUri().getPath());
            // Files queued through the one-argument play are deleted once heard.
            if(!isFromFloatChat){
                if (recVoicePath.exists()) {
                    recVoicePath.delete();
                }
            }else if(list.isEmpty()){
                isFromFloatChat=false;
            }
            // Moves on to the next queued clip. Any exception in this method is swallowed, and
            // that also skips playNext.
            playNext();
        } catch (Exception e) {
        }
    }

}
