/*
 * Lists comments filtered by whichever course, book, section and user ids the CommentParam
 * argument carries, and loads more pages as the list scrolls. loadMore builds a fresh query map,
 * appends each page and stores the returned meta, which decides the next page and the end of the
 * list. A ChangeCommentEvent triggers refreshData, which reuses that map with the page set to 1
 * and replaces the list. The floating button opens the comment editor with the same parameters,
 * and tapping a commenter's avatar or nickname opens that user. The fragment stays registered on
 * the event bus from initDatas until onDestroy.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.activity.EditCommentActivity;
import com.prisalio.a.activity.UserDetailActivity;
import com.prisalio.a.adapter.CommentAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.event.ChangeCommentEvent;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 评论列表
 * </pre>
 */
public class CommentFragment extends BaseCommonFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    /**
     * 适配器
     */
    private CommentAdapter adapter;

    /**
     * 请求参数
     */
    private Map<String, String> queryParams;

    /**
     * 分页信息
     */
    private ListResponse.Meta pageMeta;

    /**
     * 传入参数
     */
    private CommentParam param;

    /**
     * The parameter object goes into the argument bundle under Consts.P, where initDatas reads it
     * back.
     */
    public static CommentFragment newInstance(CommentParam param) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, param);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //给recycleview设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // The adapter is created here, so initListener, which attaches the child-click listener to
        // it, needs initViews to have run first.
        adapter = new CommentAdapter(R.layout.item_comment);
        rv.setAdapter(adapter);

        //监听上拉加载事件
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rv);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Registered here and released in onDestroy, so comment changes trigger a refresh even
        // while the fragment is stopped.
        EventUtil.register(this);

        param = (CommentParam) getArguments().getSerializable(Consts.P);
        //不需要显示发布按钮时隐藏
        if (!param.isShowAdd()) {
            // Only the button is hidden; its click handler stays bound.
            fab.setVisibility(View.GONE);
        }

        //加载评论数据
        loadMore();
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // A new map on each call, so no filter from an earlier request carries over.
        queryParams = new HashMap<>();

        //分页代码
        queryParams.put(Consts.PAGE,
                String.valueOf(ListResponse.Meta.nextPage(pageMeta)));

        //课程id
        String courseId = param.getCourseId();

        // Each id is sent only when it is non-empty, and several can be combined in one request,
        // for example a book id together with a section id.
        if (!TextUtils.isEmpty(courseId)) {
            queryParams.put(Consts.COURSE_ID, courseId);
        }

        //教程id
        String bookId = param.getBookId();
        if (!TextUtils.isEmpty(bookId)) {
            queryParams.put(Consts.BOOK_ID, bookId);
        }

        //节id
        String sectionId = param.getSectionId();
        if (!TextUtils.isEmpty(sectionId)) {
            queryParams.put(Consts.SECTION_ID, sectionId);
        }

        //用户id
        String user_id = param.getUser_id();
        if (!TextUtils.isEmpty(user_id)) {
            queryParams.put(Consts.USER_ID, user_id);
        }

        // The request filters by whatever ids were set above, with the page derived from the last
        // stored meta (pageMeta is still unset on the first call).
        ApiUtil.getInstance().comment(queryParams)
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在UI线程处理请求响应
                .subscribe(new HttpListener<ListResponse<Comment>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Comment> data) {
                        super.onSucceeded(data);

                        //根据返回结果判断是否还有更多数据
                        //保存分页信息，下次分页加载时使用
                        pageMeta = data.getMeta();

                        //告诉适配器上拉加载完成了
                        adapter.setUpFetching(false);

                        // Appends the page, then ends paging once the current page reaches the
                        // total: with current_page 3 and total_pages 3 the adapter shows the end,
                        // while 2 of 3 leaves it ready for another request.
                        adapter.addData(data.getData());

                        //是不是已经加载完所有数据？
                        if (pageMeta.getCurrent_page() >= pageMeta.getTotal_pages()) {
                            //已经是最后一页了
                            adapter.loadMoreEnd();
                        } else {
                            //还有更多数据
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailed(ListResponse<Comment> commentListResponse, Throwable e) {
                        // pageMeta is left unchanged, so a retry asks for the page derived from
                        // the same meta as the failed request.
                        super.onFailed(commentListResponse, e);

                        //显示上拉加载失败界面
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

        //监听条目中子控件点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, not the layout's row count.
                processItemChildClick(view, position);
            }
        });
    }

    /**
     * 条目按钮点击
     */
    private void processItemChildClick(View view, int position) {
        Comment item = adapter.getItem(position);
        // Only the avatar and nickname ids are handled; clicks on other child views registered for
        // the item do nothing here.
        switch (view.getId()){
            //用户头像和昵称
            case R.id.iv_user_avatar:
            case R.id.tv_user_nickname:
                //查看评论的用户
                startActivityExtraId(UserDetailActivity.class,item.getUser().getId());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeComment(ChangeCommentEvent event) {
        // Reloads from page 1 whatever the event's content is; queryParams already exists because
        // initDatas runs loadMore first.
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //请求数据
        //初始化请求参数
        queryParams.put(Consts.PAGE, String.valueOf(1));
        // Keeps the filters from the last loadMore and changes only the page to 1; there is no
        // onFailed override, so a failed refresh leaves the list as it was.
        ApiUtil.getInstance().comment(queryParams)
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在UI线程处理请求响应
                .subscribe(new HttpListener<ListResponse<Comment>>(getMainActivity()) {

                    @Override
                    public void onNext(ListResponse<Comment> data) {
                        super.onNext(data);

                        //保存分页信息，下次分页加载时使用
                        pageMeta = data.getMeta();

                        // Replaces the list instead of appending; the next loadMore derives its
                        // page from the page-1 meta stored just above.
                        adapter.setNewData(data.getData());
                    }
                });
    }

    @OnClick(R.id.fab)
    public void onFabButtonClick(View v) {
        // The editor receives the same CommentParam, so it sees the same course, book, section and
        // user ids used for this list.
        EditCommentActivity.start(getActivity(),param);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_comment, null);
    }

    /**
     * Unregisters the fragment that was registered in initDatas, so it stops receiving
     * ChangeCommentEvent once it is destroyed.
     */
    @Override
    public void onDestroy() {
        //解注册事件
        //页面销毁时使用
        EventUtil.destroy(this);

        super.onDestroy();
    }
}
