// A small stand-in for the Aliyun VOD player (com.aliyun.vodplayer), written from the app's callers.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * Decodes nothing: a dark box showing the title of the video being "played". It keeps the play
 * auth it is given, reports onPrepared (posted to the main thread), and counts the position in
 * SystemClock.uptimeMillis while playing.
 */
public class AliyunVodPlayerView extends FrameLayout {

    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AliyunPlayAuth playAuth;
    private boolean autoPlay;
    private boolean playing;
    private boolean stoppedWhilePlaying;
    /**
     * The position in ms when playing last started, and that start time.
     */
    private int position;
    private long playStart;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (autoPlay) {
                play();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * This stand-in has a single look.
     */
    public void setTheme(Theme theme) {
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * Nothing can fail here, so this listener is never called.
     */
    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
    }

    /**
     * Starts preparing this video from 0; onPrepared follows on the main thread.
     */
    public void setAuthInfo(AliyunPlayAuth playAuth) {
        this.playAuth = playAuth;
        playing = false;
        position = 0;
        titleView.setText(playAuth.getTitle());
        handler.removeCallbacks(prepared);
        handler.post(prepared);
    }

    /**
     * Read when preparing ends, so it may be set just after setAuthInfo.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void seekTo(int positionMs) {
        position = positionMs;
        playStart = SystemClock.uptimeMillis();
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete();
        }
    }

    public int getCurrentPosition() {
        // Grows without end while playing, unlike the Aliyun player, which stops at the video's
        // end.
        return playing ? position + (int) (SystemClock.uptimeMillis() - playStart) : position;
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    /**
     * Plays on if onStop paused it.
     */
    public void onResume() {
        if (stoppedWhilePlaying) {
            stoppedWhilePlaying = false;
            play();
        }
    }

    public void onStop() {
        stoppedWhilePlaying = playing;
        pause();
    }

    /**
     * Stops for good; a pending onPrepared is dropped.
     */
    public void onDestroy() {
        handler.removeCallbacks(prepared);
        pause();
        stoppedWhilePlaying = false;
    }

    /**
     * true means the player did not use the key, so the activity handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    private void play() {
        playStart = SystemClock.uptimeMillis();
        playing = true;
    }

    public enum Theme {
        Red
    }
}
