package com.prisalio.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.prisalio.a.domain.Progress;
import com.prisalio.a.domain.Record;
import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.RecordUtil;

import java.util.ArrayList;

/**
 * 上传播放记录的后台服务
 */
public class UploadRecordService extends IntentService {
    /**
     * Both actions are matched in onHandleIntent; an intent with any other action is ignored.
     */
    private static final String ACTION_UPLOAD_RECORD = "com.prisalio.a.action.UPLOAD_RECORD";
    private static final String ACTION_BAZ = "com.prisalio.a.action.BAZ";
    private static final String EXTRA_PARAM_USER_ID = "com.prisalio.a.extra.EXTRA_PARAM_USER_ID";

    /**
     * IntentService needs a no-argument constructor; the string names its worker thread.
     */
    public UploadRecordService() {
                super("UploadRecordService");
    }

    /**
     * Starts this service to upload the local records of the given user. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    @SuppressWarnings("unused")
    public static void startActionUploadRecord(Context context, String user_id) {
        // Each call queues one intent; IntentService handles them one at a time on its worker
        // thread.
        Intent intent = new Intent(context, UploadRecordService.class);
        intent.setAction(ACTION_UPLOAD_RECORD);
        intent.putExtra(EXTRA_PARAM_USER_ID, user_id);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may deliver a null intent, so it is checked before reading the action.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_RECORD.equals(action)) {
                final String userId = intent.getStringExtra(EXTRA_PARAM_USER_ID);
                //来处理上传播放记录的任务
                handleActionUploadRecord(userId);
            } else if (ACTION_BAZ.equals(action)) {
                            }
        }
    }

    /**
     * Uploads the local video and book records of the given user in the
     * background thread and deletes them locally.
     */
    private void handleActionUploadRecord(String userId) {
        // Runs on the IntentService worker thread, so the upload and delete calls here may block.
        OrmUtil orm = OrmUtil.getCurrentInstance();
        //先获取课程的播放记录
        ArrayList<Record> videoRecords = orm.queryAllVideoRecord(userId);
        // Each record is deleted only after its save call returns, so a record whose save throws
        // stays stored locally.
        for (Record record : videoRecords) {
            //再上传到服务端
            RecordUtil.saveVideoRecord(record.getCourse_id(), record.getSection_id(), record.getEnd(), record.getUser_id());

            //删除本地对应的记录
            orm.deleteVideoRecord(record);
        }

        //获取本地图书上传的记录
        ArrayList<Progress> bookRecords = orm.queryAllBookRecord(userId);
        // Book progress is handled after all video records, so a failure in the video loop skips
        // the book loop for this run.
        for (Progress record : bookRecords) {
            //再上传到服务端
            RecordUtil.saveBookRecord(record.getBook_id(), record.getSection_id(), record.getUser_id());

            //删除本地对应的记录
            orm.deleteBookRecord(record);
        }
    }
}
