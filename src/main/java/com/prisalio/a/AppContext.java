package com.prisalio.a;

import android.app.Application;
import android.content.Context;

import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.SharedPreferencesUtil;
import com.prisalio.a.util.UpdateUtil;

/**
 * The application; sets up the shared helpers before any screen or request runs.
 */
public class AppContext extends Application {

    /**
     * Set once in onCreate; null before the application is created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The helpers are created here, before any activity, because BaseCommonActivity only
        // fetches them with getCurrentInstance.
        OrmUtil.getInstance(this);
        SharedPreferencesUtil.getInstance(this);
        UpdateUtil.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
