package com.prisalio.a.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the logged-in user's id and token.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "prisalio";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferencesUtil instance;

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        // The application context is kept, not the caller's, so the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the single instance; AppContext calls this at start-up.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        // Later calls return the first instance and ignore their context.
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    /**
     * Null until getInstance was called.
     */
    public static SharedPreferencesUtil getCurrentInstance() {
        return instance;
    }

    /**
     * Logged in while a token is saved; setToken(null) logs out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        // apply writes to disk later, but getUserId sees the new value at once.
        preferences.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        // Putting null removes the key, so after setToken(null) getToken returns null and isLogin
        // is false.
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
