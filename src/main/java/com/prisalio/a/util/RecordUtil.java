/*
 * Reports video and book progress to the server and keeps it locally when the request fails. Each
 * method builds the domain object, sends it through ApiUtil on an io thread and handles the reply
 * on the Android main thread. On failure it logs the values to Bugly and saves the same values
 * through OrmUtil.getCurrentInstance, which needs OrmUtil.getInstance to have run first.
 */
package com.prisalio.a.util;

import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Progress;
import com.prisalio.a.domain.Record;
import com.prisalio.a.reactivex.HttpListener;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecordUtil {

  private static final String TAG = "RecordUtil";

  public static void saveVideoRecord(String course_id, String section_id, int end, String userId) {
    // userId is not put on the request object; it only feeds the error log and the local fallback.
    Record data = new Record();
    data.setCourse_id(course_id);
    data.setSection_id(section_id);
    data.setEnd(end);
    ApiUtil.getInstance()
      //创建记录
      .createRecord(data)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new HttpListener<DetailResponse<Record>>(null) {
        @Override
        public void onSucceeded(DetailResponse<Record> data) {
          super.onSucceeded(data);
          L.d("save record course success");
        }


        @Override
        public void onFailed(DetailResponse<Record> recordDetailResponse, Throwable e) {
          // Failure handling ends here without calling the superclass handler, so the local save
          // is the only recovery step.
          BuglyLog.e(TAG, "save record course error:"+course_id+","+section_id+","+end+","+ userId, e);
          //保存到本地数据库
          OrmUtil.getCurrentInstance().saveVideoRecord(course_id, section_id, end, userId);
        }
      });
  }

  public static void saveBookRecord(String book_id, String section_id, String userId) {
    // As with video records, the payload carries no user id; only the fallback knows the user.
    Progress data = new Progress();
    data.setBook_id(book_id);
    data.setSection_id(section_id);
    ApiUtil.getInstance()
      //创建记录
      .createProgress(data)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new HttpListener<DetailResponse<Progress>>(null) {

        @Override
        public void onSucceeded(DetailResponse<Progress> data) {
          L.d("save record book success:"+book_id+","+section_id+","+userId);

          super.onSucceeded(data);
        }

        @Override
        public void onFailed(DetailResponse<Progress> recordDetailResponse, Throwable e) {
          BuglyLog.e(TAG, "save record book error:"+book_id+","+section_id+","+userId, e);
          //保存到本地数据库
          OrmUtil.getCurrentInstance().saveBookRecord(book_id, section_id, userId);
        }
      });
  }
}
