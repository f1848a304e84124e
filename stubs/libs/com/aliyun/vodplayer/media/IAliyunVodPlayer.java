// A small stand-in for the Aliyun VOD player (com.aliyun.vodplayer), written from the app's callers.
package com.aliyun.vodplayer.media;

/**
 * Holds the player's listener types.
 */
public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }
}
