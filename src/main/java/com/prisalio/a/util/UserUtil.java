/*
 * Fills a user header from a User, or shows only the default avatar when there is none.
 */
package com.prisalio.a.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalio.a.R;
import com.prisalio.a.domain.User;

public class UserUtil {
    
    public static void showUser(Activity activity, User data, ImageView iv_user_avatar,
      TextView tv_user_nickname, TextView tv_user_position,TextView tv_user_description){
        // Null means signed out; only the avatar changes and the text views keep what they showed.
        if (data == null) {
            //未登录
            ImageUtil.showCircle(activity, iv_user_avatar, R.drawable.default_avatar);
        } else {
            // The avatar value goes to Glide as is, not through getImageURI.
            ImageUtil.showCircle(activity, iv_user_avatar, data.getAvatar());
            tv_user_nickname.setText(data.getNickname());
            // An empty position leaves the view's previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(data.getPosition())) {
                tv_user_position.setText(data.getPosition());
            }
            
            // The description view is optional; the five-argument overload passes null.
            if (tv_user_description != null) {
                if (!TextUtils.isEmpty(data.getDescription())) {
                    tv_user_description.setText(data.getDescription());
                }
            }
            
        }
    }
    
    /**
     * 显示用户信息，不显示描述
     */
    public static void showUser(Activity activity, User data, ImageView iv_user_avatar,
      TextView tv_user_nickname, TextView tv_user_position){
        UserUtil.showUser(activity, data, iv_user_avatar, tv_user_nickname, tv_user_position, null);
    }
}
