/*
 * Shows a two-column grid of tutorials fetched page by page from the book API, and opens the
 * detail screen for a tapped item. loadMore builds a fresh query map from the BookParam argument
 * (the page derived from the saved meta, plus an optional user id and model) and appends each
 * result page. Pull-to-refresh reuses that map with the page forced to 1 and replaces the whole
 * list. Both handlers overwrite pageMeta, which decides the next page and whether the adapter
 * shows the end of the list.
 */
package com.prisalio.a.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.activity.BookDetailActivity;
import com.prisalio.a.adapter.BookAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.params.BookParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 教程列表
 * </pre>
 */
public class BookFragment extends BaseCommonFragment {

    @BindView(R.id.erl)
    EasyRefreshLayout erl;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * 适配器
     */
    private BookAdapter adapter;

    /**
     * 请求参数
     */
    private HashMap<String, String> queryParams;

    /**
     * 分页信息
     */
    private ListResponse.Meta pageMeta;

    /**
     * 传入参数
     */
    private BookParam param;

    /**
     * The parameter object goes into the argument bundle under Consts.P, where initDatas reads it
     * back.
     */
    public static BookFragment newInstance(BookParam param) {
        Bundle args = new Bundle();
        args.putSerializable(Consts.P, param);
        BookFragment fragment = new BookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();

        //禁止自动加载
        erl.setLoadMoreModel(LoadModel.NONE);

        //初始化recyclerview
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(layoutManager);
        // The adapter is created here, so the listeners attached to it in initListener need
        // initViews to have run first.
        adapter = new BookAdapter(R.layout.item_book);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Every loadMore reads param, so this fragment needs arguments set through newInstance.
        param = (BookParam) getArguments().getSerializable(Consts.P);
    }

    @Override
    protected void initListener() {
        super.initListener();

        //监听上拉加载和下拉刷新代码
        erl.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            // Left empty because the refresh layout's own load-more is switched off; paging runs
            // through the adapter's load-more listener instead.
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                refreshData();
            }
        });

        //监听条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's data, so the tapped book's id is what the detail
                // screen receives.
                Book item = adapter.getItem(position);

                //要打开教程详情页面了
                startActivityExtraId(BookDetailActivity.class, item.getId());
            }
        });

        //监听上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The first loadMore call, in initListener, depends on param having been read in
                // initDatas.
                loadMore();
            }
        }, rv);

        //默认加载数据
        loadMore();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        //请求数据
        //初始化请求参数
        queryParams.put(Consts.PAGE, String.valueOf(1));

        // Reuses the map left by the last loadMore, so the user id and model filters are kept and
        // only the page changes to 1; this relies on loadMore having created queryParams first.
        ApiUtil.getInstance().book(queryParams)
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在UI线程处理请求响应
                .subscribe(new HttpListener<ListResponse<Book>>(getMainActivity()) {

                    @Override
                    public void onNext(ListResponse<Book> data) {
                        super.onNext(data);

                        //关闭下拉刷新视图
                        erl.refreshComplete();

                        //保存分页信息，下次分页加载时使用
                        pageMeta = data.getMeta();

                        // Replaces the list instead of appending; the next loadMore then derives
                        // its page from the page-1 meta stored just above.
                        adapter.setNewData(data.getData());
                    }

                    @Override
                    public void onFailed(ListResponse<Book> listResponse, Throwable e) {
                        // On failure only the spinner closes; the list and pageMeta keep their
                        // previous values.
                        super.onFailed(listResponse, e);

                        //关闭下拉刷新视图
                        erl.refreshComplete();
                    }
                });

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // A new map on each call, so no key from an earlier request carries over.
        queryParams = new HashMap<>();

        //分页代码
        queryParams.put(Consts.PAGE,
                String.valueOf(ListResponse.Meta.nextPage(pageMeta)));

        //用户id
        if (!TextUtils.isEmpty(param.getUser_id())) {
            //加载特定用户发布的教程
            queryParams.put(Consts.USER_ID, param.getUser_id());
        }

        // A null model sends no model key; otherwise it is sent in its string form.
        if (param.getModel() != null) {
            //学习模式
            queryParams.put(Consts.MODEL, String.valueOf(param.getModel()));
        }

        ApiUtil.getInstance().book(queryParams)
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在UI线程处理请求响应
                .subscribe(new HttpListener<ListResponse<Book>>(getMainActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Book> data) {
                        super.onSucceeded(data);

                        //根据返回结果判断是否还有更多数据
                        //保存分页信息，下次分页加载时使用
                        pageMeta = data.getMeta();

                        //告诉适配器上拉加载完成了
                        adapter.setUpFetching(false);

                        // Appends the page, then the check below ends paging when the current page
                        // reaches the total: with current_page 3 and total_pages 3 the adapter
                        // shows the end, while 2 of 3 leaves it ready for another request.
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
                    public void onFailed(ListResponse<Book> listResponse, Throwable e) {
                        // pageMeta is left unchanged, so a retry asks for the page derived from
                        // the same meta as the failed request.
                        super.onFailed(listResponse, e);

                        //显示上拉加载失败界面
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_book, null);
    }
}
