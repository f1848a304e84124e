package com.prisalio.a.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类，"Sort" means short
 */
public class ToastUtil {

    public static void showSortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
