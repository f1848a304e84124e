/*
 * Settings screen with three click handlers. One hands an update check to UpdateUtil, and the
 * other two fetch a server post by a fixed id and open it in BaseWebViewActivity. Those post
 * requests run on an IO thread and deliver their result on the main thread, so the success
 * callback can start an activity directly. The layout is set in onCreate, and once the base class
 * calls initViews the back menu is enabled.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Post;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initViews() {
        super.initViews();

        enableBackMenu();
    }

    @OnClick(R.id.tv_check_update)
    public void tv_check_update(View view) {
        // Passes the application context rather than the activity, so the update check keeps no
        // reference to this screen.
        UpdateUtil.checkUpdate(getApplicationContext());
    }

    /**
     * Opens the contact-us post from the server; the id is fixed in Consts.
     */
    @OnClick(R.id.tv_contact_us)
    public void tv_contact_us(View view) {
        // Nothing is sent until subscribe runs. subscribeOn puts the request on the IO scheduler,
        // and observeOn moves onSucceeded to the main thread, where starting an activity is
        // allowed.
        ApiUtil.getInstance()
                //传递文章id
                .postDetail(Consts.CONTACT_US_POST_ID)
                //指定子线程开始请求
                .subscribeOn(Schedulers.io())
                //指定主线程执行onNext，onCompleted等方法
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(new HttpListener<DetailResponse<Post>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Post> data) {
                        // The base listener's onSucceeded runs first, then the post is shown.
                        super.onSucceeded(data);

                        //展示数据
                        Post post = data.getData();
                        // The post's title and content are passed through; the third argument is
                        // given as null, so the content string is what the web screen receives.
                        BaseWebViewActivity.start(SettingsActivity.this.getActivity(),
                                post.getTitle(),
                                null,
                                //网页内容
                                post.getContent());
                    }
                });

    }

    /**
     * Same flow as contact us but with the about-us post; keep both handlers in step if the
     * request chain changes.
     */
    @OnClick(R.id.tv_about_us)
    public void tv_about_us(View view) {
        ApiUtil.getInstance()
                //传递文章id
                .postDetail(Consts.ABOUT_US_POST_ID)
                //指定子线程开始请求
                .subscribeOn(Schedulers.io())
                //指定主线程执行onNext，onCompleted等方法
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(new HttpListener<DetailResponse<Post>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Post> data) {
                        super.onSucceeded(data);

                        //展示数据
                        Post post = data.getData();
                        // Same call as in the contact-us handler; only the post id above differs.
                        BaseWebViewActivity.start(SettingsActivity.this.getActivity(),
                                post.getTitle(),
                                null,
                                //网页内容
                                post.getContent());
                    }
                });
    }

}
