// A small stand-in for the Aliyun VOD player (com.aliyun.vodplayer), written from the app's callers.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The display width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
