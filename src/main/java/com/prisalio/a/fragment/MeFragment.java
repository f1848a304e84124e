/*
 * Shows the logged-in user's profile and links to that user's orders, questions, answers and the
 * settings screen. initDatas reads the saved user id, fetches the user's details and fills the
 * four bound views when the reply arrives. The question and answer entries reuse that same id to
 * build a QuestionParam for QuestionActivity, so they depend on initDatas having run first.
 */
package com.prisalio.a.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalio.a.R;
import com.prisalio.a.activity.OrderActivity;
import com.prisalio.a.activity.QuestionActivity;
import com.prisalio.a.activity.SettingsActivity;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.User;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.SharedPreferencesUtil;
import com.prisalio.a.util.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的：当前用户信息和个人入口
 */
public class MeFragment extends BaseCommonFragment {
    /**
     * Filled by UserUtil.showUser once the detail request succeeds; until then they show whatever
     * the layout sets.
     */
    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.tv_user_position)
    TextView tv_user_position;
    @BindView(R.id.tv_user_description)
    TextView tv_user_description;

    /**
     * Set in initDatas and read by the click handlers; null if no user id has been saved.
     */
    private String userId;

    @Override
    protected void initDatas() {
        super.initDatas();

        // getCurrentInstance returns null until getInstance has been called, so this needs the
        // preferences set up at start-up.
        userId = SharedPreferencesUtil.getCurrentInstance().getUserId();
        // The request runs on an io thread and its result is observed on the main thread, because
        // the callback touches views.
        ApiUtil.getInstance()
                .userDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<User>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<User> data) {
                        // The parent call hides the loading indicator before the views are filled.
                        super.onSucceeded(data);
                        UserUtil.showUser(getMainActivity(), data.getData(),
                                iv_user_avatar,
                                tv_user_nickname,
                                tv_user_position,
                                tv_user_description);
                    }
                });
    }

    /**
     * Opens the order list with no extras, so the user is implied rather than passed.
     */
    @OnClick(R.id.tv_my_order)
    public void myOrder(View view) {
        startActivity(new Intent(getActivity(), OrderActivity.class));
    }

    /**
     * Same filter as the question tab of UserDetailActivity.
     */
    @OnClick(R.id.tv_my_question)
    public void myQuestion(View view) {
        QuestionParam param = new QuestionParam();
        param.setUser_id(userId);
        // Model stays null here, unlike the answers entry below.
        param.setTitle("我的提问");
        QuestionActivity.start(getActivity(), param);
    }

    /**
     * USER_MODEL lists the questions the user answered, as the answer tab of UserDetailActivity.
     */
    @OnClick(R.id.tv_my_answer_question)
    public void myAnswerQuestion(View view) {
        QuestionParam param = new QuestionParam();
        param.setUser_id(userId);
        // The only difference from myQuestion apart from the title.
        param.setModel(Consts.USER_MODEL);
        param.setTitle("我的回答");
        QuestionActivity.start(getActivity(), param);
    }

    @OnClick(R.id.tv_settings)
    public void tv_settings(View view) {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, null);
    }
}
