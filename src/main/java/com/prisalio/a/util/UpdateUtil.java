/*
 * Starts Bugly upgrade checks and crash reporting with the id from Consts, flags the device as not
 * a development one, asks for an upgrade on demand and tags reports with a user id.
 */
package com.prisalio.a.util;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 应用更新工具类
 */
public class UpdateUtil {

  public static void init(Context context) {
    Bugly.init(context, Consts.BUGLY_KEY, false);
    CrashReport.setIsDevelopmentDevice(context, false);
    CrashReport.initCrashReport(context, Consts.BUGLY_KEY, false);
  }

  /**
   * 检查更新
   */
  public static void checkUpdate(Context context){
    Beta.checkUpgrade();
  }

  /**
   * 设置用户id
   */
  public static void setUserId(Context context, String id) {
    Bugly.setUserId(context, id);
  }


}
