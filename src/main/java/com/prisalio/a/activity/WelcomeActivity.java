/*
 * Splash screen shown full screen for three seconds before routing the user. initDatas posts a
 * delayed runnable that sends an empty message, and the Handler then calls next. next opens
 * MainActivity for a signed-in user and LoginActivity otherwise, finishing this screen either way.
 * For a signed-in user it also starts UploadRecordService when the local store holds video or book
 * progress records. onDestroy drops whatever is still queued, so a closed splash never navigates.
 */
package com.prisalio.a.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.prisalio.a.LoginActivity;
import com.prisalio.a.R;
import com.prisalio.a.UploadRecordService;
import com.prisalio.a.util.UpdateUtil;

public class WelcomeActivity extends BaseCommonActivity {
    /**
     * Non-static Handler; the lint warning is suppressed, and it holds the activity until the
     * delayed message runs or onDestroy removes it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            next();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //requestWindowFeature方法一定要在setContentView前面一行
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Flags and mask are both FLAG_FULLSCREEN, so only that bit is set and other window flags
        // are left untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        //3秒钟后进行判断用户是否登录。如果登录之后跳转到主界面。否则跳转到登录界面。
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable only relays to handleMessage, which ignores the -1 what value.
                mHandler.sendEmptyMessage(-1);
            }
        }, 3000);
    }

    private void next() {
        //检测用户是否登录
        if (sp.isLogin()) {
            //设置用户id
            UpdateUtil.setUserId(getApplicationContext(), sp.getUserId());

            //跳转到首页
            startActivityAfterFinishThis(MainActivity.class);

            //是否有学习进度记录
            boolean videoRecordProgress = orm.hasVideoRecords(sp.getUserId());
            boolean bookRecordProgress = orm.hasBookRecords(sp.getUserId());

            // The upload service starts when either check finds records for this user; with
            // neither, nothing is uploaded.
            if (videoRecordProgress || bookRecordProgress) {
                UploadRecordService.startActionUploadRecord(getApplicationContext(), sp.getUserId());
            }
        } else {
            //跳转到登录界面
            startActivityAfterFinishThis(LoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        //退出时取消还没执行的跳转
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
