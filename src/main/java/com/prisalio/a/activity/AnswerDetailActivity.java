/*
 * Shows one answer's rich-text content: start packs the answer id into the launching intent,
 * initDatas reads it back and requests the answer detail, and the success callback hands the
 * returned content to the web view. The request runs on the io scheduler and its result is
 * delivered on the main thread, so showData can touch the view directly.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.WebViewUtil;
import com.prisalio.a.view.MyWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 回答详情Activity (有富文本)
 */

public class AnswerDetailActivity extends BaseTitleActivity {

    private String id;
    @BindView(R.id.wv)
    MyWebView wv;

    /**
     * Callers pass the answer id under Consts.ID, the same key initDatas reads it back from.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra(Consts.ID, id);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
        // A transparent background lets the layout behind the web view show through around the
        // content.
        wv.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        id = getIntent().getStringExtra(Consts.ID);
        // Only onSucceeded is overridden here, so the web view is filled only when the request
        // succeeds, with the data's content passed straight to WebViewUtil.
        ApiUtil.getInstance().answerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Answer>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Answer> data) {
                        super.onSucceeded(data);
                        showData(data.getData());
                    }
                });
    }

    private void showData(Answer data) {
        WebViewUtil.showContent(wv, data.getContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
