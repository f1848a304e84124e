/*
 * Shows a web page in a titled screen from three extras packed by start: a url to load or, failing
 * that, raw content rendered through WebViewUtil. initDatas reads the extras, sets the title, and
 * closes the screen when neither url nor content is given.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.WebViewUtil;
import com.prisalio.a.view.MyWebView;

/**
 * 需要显示网页的基类Activity
 * <p>
 * 有些Activity需要显示一些在线的网页
 */

public class BaseWebViewActivity extends BaseTitleActivity {

    //传递的网页数据
    private String title;
    private String url;
    private String content;

    @BindView(R.id.wv)
    MyWebView wv;

    /**
     * Either url or content may be null or empty; initDatas decides which one is shown.
     */
    public static void start(Activity activity, String title, String url, String content) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra(Consts.TITLE, title);
        intent.putExtra(Consts.URL, url);
        intent.putExtra(Consts.CONTENT, content);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        title = getIntent().getStringExtra(Consts.TITLE);
        url = getIntent().getStringExtra(Consts.URL);
        content = getIntent().getStringExtra(Consts.CONTENT);

        setTitle(title);

        //先判断URL是否有值
        if (!TextUtils.isEmpty(url)) {
            // A non-empty url wins even when content is also set.
            wv.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            WebViewUtil.showContent(wv, content);
        } else {
            // With neither a url nor content there is nothing to display, so the activity closes
            // itself.
            finish();
        }
    }

}
