/*
 * Profile screen for one user. It takes the user id from the launching intent, falls back to the
 * signed-in user's id, and loads that user's details from the server. When the request succeeds,
 * UserUtil fills the header views, and only then is the tabbed pager built, so every page fragment
 * receives the id already resolved. Each of the seven pages is a list fragment that
 * TitlePagerAdapter creates from a param object carrying that user id, titled from titleNames.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.User;
import com.prisalio.a.fragment.BookFragment;
import com.prisalio.a.fragment.CommentFragment;
import com.prisalio.a.fragment.CourseFragment;
import com.prisalio.a.fragment.QuestionFragment;
import com.prisalio.a.params.BookParam;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.params.CourseParam;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserDetailActivity extends BaseTitleActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;

    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;

    @BindView(R.id.tv_user_description)
    TextView tv_user_description;

    @BindView(R.id.tv_user_position)
    TextView tv_user_position;

    /**
     * Resolved once in initDatas and read later by TitlePagerAdapter.getItem, so it must be set
     * before the pager is created.
     */
    private String id;

    /**
     * Page titles by position; the array length is the page count, and the order must match the
     * cases in getItem.
     */
    private static String[] titleNames = {
            "\u5b66\u7684\u8bfe",
            "\u8bb2\u8bfe\u7a0b",
            "\u8bfb\u7684\u4e66",
            "\u5199\u7684\u4e66",
            "\u63d0\u95ee",
            "\u56de\u7b54",
            "\u8bc4\u8bba"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();

        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // cases fall back to the stored user id.
        id = getIntent().getStringExtra(Consts.ID);

        if (TextUtils.isEmpty(id)) {
            id = sp.getUserId();
        }

        // The request runs on IO and its result is observed on the main thread, because showData
        // writes to views.
        ApiUtil.getInstance()
                .userDetail(id)
                //指定子线程开始请求
                .subscribeOn(Schedulers.io())
                //指定主线程执行onNext，onCompleted等方法
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<User>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<User> data) {
                        super.onSucceeded(data);

                        showData(data.getData());
                    }
                });
    }

    private void showData(User data) {
        UserUtil.showUser(getActivity(), data,
                iv_user_avatar,
                tv_user_nickname,
                tv_user_position,
                tv_user_description);

        //初始化视图页面
        initViewPager();
    }

    /**
     * Fills the tabs, attaches a new TitlePagerAdapter, links the tabs to the pager so tab taps
     * and swipes stay in step, and keeps four pages on each side of the current one alive so
     * nearby tabs are not rebuilt on every switch.
     */
    private void initViewPager() {
        //设置tabs
        for (String s : titleNames) {
            TabLayout.Tab tab = tabs.newTab().setText(s);
            tabs.addTab(tab);
        }

        TitlePagerAdapter adapter = new TitlePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        //tabs 指定 viewpager
        tabs.setupWithViewPager(vp);

        //设置预加载页面个数
        vp.setOffscreenPageLimit(4);
    }

    /**
     * Inner class so getItem can read the outer id. FragmentPagerAdapter keeps created fragments
     * in the FragmentManager and calls getItem only for a position it has not built yet.
     */
    class TitlePagerAdapter extends FragmentPagerAdapter {
        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 (the default branch) and position 2 set the model to Consts.USER_MODEL on
            // course and book params, while 1 and 3 leave it unset; for questions the order flips,
            // with 5 setting it and 4 not.
            switch (position) {
                case 1:
                    //我的课程
                    CourseParam courseParam = new CourseParam();
                    courseParam.setUser_id(id);
                    fragment = CourseFragment.newInstance(courseParam);
                    break;
                case 2:
                    BookParam userStudyBookParam = new BookParam();
                    userStudyBookParam.setUser_id(id);
                    userStudyBookParam.setModel(Consts.USER_MODEL);
                    fragment = BookFragment.newInstance(userStudyBookParam);
                    break;
                case 3:
                    BookParam bookParam = new BookParam();
                    bookParam.setUser_id(id);
                    fragment = BookFragment.newInstance(bookParam);
                    break;
                case 4:
                    QuestionParam questionParam = new QuestionParam();
                    questionParam.setUser_id(id);
                    fragment = QuestionFragment.newInstance(questionParam);
                    break;
                case 5:
                    QuestionParam userAnswerQuestionParam = new QuestionParam();
                    userAnswerQuestionParam.setUser_id(id);
                    userAnswerQuestionParam.setModel(Consts.USER_MODEL);
                    fragment = QuestionFragment.newInstance(userAnswerQuestionParam);
                    break;
                case 6:
                    CommentParam commentParam = new CommentParam();
                    commentParam.setUser_id(id);
                    // The comment page is created with setShowAdd(false), so the add option is
                    // turned off on this profile list.
                    commentParam.setShowAdd(false);
                    fragment = CommentFragment.newInstance(commentParam);
                    break;
                // Handles position 0; getCount keeps positions within 0 to 6, so no other value
                // reaches here.
                default:
                    //我的课程
                    CourseParam userStudyCourseParam = new CourseParam();
                    userStudyCourseParam.setUser_id(id);
                    userStudyCourseParam.setModel(Consts.USER_MODEL);
                    fragment = CourseFragment.newInstance(userStudyCourseParam);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            //标题个数
            return titleNames.length;
        }

        /**
         * Indexes titleNames directly, so the position must stay below getCount.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            //设置标题title
            return titleNames[position];
        }
    }

}
