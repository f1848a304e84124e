/*
 * Debug logging over android.util.Log: each method logs only when isDebug is true, and because
 * that is a false constant every call does nothing. Calls without a tag use the tag TAG; boolean
 * and int messages are turned into text by concatenation.
 */
package com.prisalio.a.util;

import android.util.Log;

public class L {
    public static final boolean isDebug = false;

    private static final String TAG = "TAG";

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, boolean msg) {
        if (isDebug) {
            Log.d(tag, msg + "");
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag,int msg) {
        if (isDebug) {
            Log.d(tag,msg+"");
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

}
