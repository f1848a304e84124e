/*
 * Lists questions vertically, one page at a time, filtered by the course, book, section, user and
 * model in a QuestionParam. loadMore builds the query map and appends each page, using pageMeta
 * for the next page and the end of the list. refreshData reuses that map with page 1 and replaces
 * the list. The fragment also listens on the event bus and reloads whenever a question or answer
 * change event arrives, and the floating button opens the editor with the same param.
 */
package com.prisalio.a.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.activity.EditQuestionActivity;
import com.prisalio.a.activity.QuestionDetailActivity;
import com.prisalio.a.activity.UserDetailActivity;
import com.prisalio.a.adapter.QuestionAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.domain.Question;
import com.prisalio.a.event.ChangeAnswerEvent;
import com.prisalio.a.event.ChangeQuestionEvent;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程问题列表
 */
public class QuestionFragment extends BaseCommonFragment {
    @BindView(R.id.erl)
    EasyRefreshLayout erl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * null until the first page arrives.
     */
    private ListResponse.Meta pageMeta;
    /**
     * Built by loadMore and reused by refreshData, which only changes the page.
     */
    private Map<String, String> queryParams;
    private QuestionAdapter adapter;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private QuestionParam param;
    private int model;

    /**
     * A default param, so no filters are sent and the add button stays unless the param hides it.
     */
    public static QuestionFragment newInstance() {
        return newInstance(new QuestionParam());
    }

    public static QuestionFragment newInstance(QuestionParam param) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, param);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(R.layout.item_question);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's typed adapter field instead of the listener's raw adapter,
                // so getItem returns a Question without a cast.
                Question data = QuestionFragment.this.adapter.getItem(position);
                QuestionDetailActivity.start(getActivity(), data.getId());
            }
        });
        rv.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //   加载更多数据
                loadMore();
            }
        }, rv);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        //防止多次注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventUtil.register(this);
        }

        param = (QuestionParam) getArguments().getSerializable(Consts.P);

        // The add button is hidden unless the param allows adding.
        if (!param.isShowAdd()) {
            fab.setVisibility(View.GONE);
        }

        //模式
        if (param.getModel() != null) {
            // The adapter gets the model too, alongside sending it as a query filter.
            adapter.setModel(param.getModel());
        }

        loadMore();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pull-to-refresh follows the param; load more comes from the adapter footer, hence
        // LoadModel.NONE and the empty onLoadMore.
        erl.setEnablePullToRefresh(param.isRefresh());
        erl.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                refreshData();
            }
        });
        erl.setLoadMoreModel(LoadModel.NONE);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                processItemChildClick(view, position);
            }
        });
    }

    /**
     * Tapping the avatar or the nickname opens the poster's profile by user id; other child views
     * are ignored.
     */
    private void processItemChildClick(View view, int position) {
        Question item = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_user_avatar:
            case R.id.tv_user_nickname:
                startActivityExtraId(UserDetailActivity.class, item.getUser().getId());
                break;
            default:
                break;
        }
    }

    /**
     * Example: with pages 1 and 2 loaded, the page is reset to 1 while the filters stay. On
     * success the list is replaced and pageMeta points to page 1, so the next load more asks for
     * page 2.
     */
    private void refreshData() {
        queryParams.put(Consts.PAGE, String.valueOf(1));
        ApiUtil.getInstance().question(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Question>>(getMainActivity()) {
                    // Handles the response in onNext and calls super first.
                    @Override
                    public void onNext(ListResponse<Question> data) {
                        super.onNext(data);

                        erl.refreshComplete();
                        pageMeta = data.getMeta();

                        //设置数据
                        adapter.setNewData(data.getData());
                    }

                    @Override
                    public void onFailed(ListResponse<Question> questionListResponse, Throwable e) {
                        super.onFailed(questionListResponse, e);

                        // The spinner is stopped on failure as well, so the refresh indicator does
                        // not stay up.
                        erl.refreshComplete();
                    }
                });
    }

    private void loadMore() {
        // A fresh map on each call, so stale filters never carry over.
        queryParams = new HashMap<>();
        queryParams.put(Consts.PAGE, String.valueOf(ListResponse.Meta.nextPage(pageMeta)));

        // Each filter is added only when it is non-empty, so an empty id means that filter is not
        // sent.
        if (!TextUtils.isEmpty(param.getCourseId())) {
            queryParams.put(Consts.COURSE_ID, param.getCourseId());
        }

        if (!TextUtils.isEmpty(param.getBookId())) {
            queryParams.put(Consts.BOOK_ID, param.getBookId());
        }

        if (!TextUtils.isEmpty(param.getSectionId())) {
            queryParams.put(Consts.SECTION_ID, param.getSectionId());
        }

        //用户id
        if (!TextUtils.isEmpty(param.getUser_id())) {
            queryParams.put(Consts.USER_ID, param.getUser_id());
        }

        //有模式
        if (param.getModel() != null) {
            queryParams.put(Consts.MODEL, String.valueOf(param.getModel()));
        }

        ApiUtil.getInstance().question(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Question>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Question> data) {
                        super.onSucceeded(data);

                        // Stored before the end-of-list check below, which reads it.
                        pageMeta = data.getMeta();

                        //加载更多数据后,应该关闭加载
                        adapter.setUpFetching(false);

                        //添加数据
                        adapter.addData(data.getData());

                        // Example: current_page 4 of total_pages 4 calls loadMoreEnd and stops
                        // paging; 1 of 4 calls loadMoreComplete so page 2 can be requested.
                        if (pageMeta.getCurrent_page() >= (pageMeta.getTotal_pages())) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailed(ListResponse<Question> questionListResponse, Throwable e) {
                        super.onFailed(questionListResponse, e);

                        // Shows the retry footer. The next attempt asks for the same page, because
                        // pageMeta was not advanced.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_question, null);
    }

    /**
     * Delivered on the main thread because refreshData updates views. Both change events trigger
     * the same reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQuestion(ChangeQuestionEvent event) {
        //问题改变
        //刷新数据
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAnswer(ChangeAnswerEvent event) {
        //回答改变
        //刷新数据
        refreshData();
    }

    @OnClick(R.id.fab)
    public void onFabButtonClick(View view) {
        // The editor receives the same param this list was opened with.
        EditQuestionActivity.start(getActivity(), param);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super ensures no later event reaches refreshData once the fragment
        // is destroyed.
        EventUtil.destroy(this);

        super.onDestroy();
    }
}
