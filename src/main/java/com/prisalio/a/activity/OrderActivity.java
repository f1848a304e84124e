/*
 * Lists the user's orders in pages and opens the detail screen for a tapped one. initDatas
 * registers for events and loads the first page; each load asks for the page after pageMeta,
 * replaces or extends the list, and tells the adapter whether more pages remain, so scrolling to
 * the end calls loadOrders again. An OrderStatusChangedEvent resets pageMeta and reloads from the
 * start, and onDestroy unregisters.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.adapter.OrderAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.domain.Order;
import com.prisalio.a.event.OrderStatusChangedEvent;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.EventUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单列表
 */
public class OrderActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initViews and dereferenced by initListener and loadOrders, so both must run after
     * initViews.
     */
    private OrderAdapter adapter;

    /**
     * Meta of the last page received; null means the next request is page 1.
     */
    private ListResponse.Meta pageMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("我的订单");
        enableBackMenu();

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter(R.layout.item_order);
        rv.setAdapter(adapter);
        //上拉加载下一页
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        }, rv);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Registered here and unregistered in onDestroy, so orderStatusChanged only runs while
        // this screen exists.
        EventUtil.register(this);
        loadOrders();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                showOrder(position);
            }
        });
        //去支付按钮，只有未支付的订单才注册
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The pay button leads to the same detail screen as a row tap, which holds the buy
            // button.
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                showOrder(position);
            }
        });
    }

    private void showOrder(int position) {
        // The row's order id is passed as the extra the detail screen reads.
        startActivityExtraId(OrderDetailActivity.class, adapter.getItem(position).getId());
    }

    /**
     * Loads the page after pageMeta. Page 1 replaces the list, so a reload after a payment starts
     * over; later pages are appended.
     */
    private void loadOrders() {
        // With pageMeta null this is 1; after page 2 was loaded (current_page 2) it is 3.
        final int page = ListResponse.Meta.nextPage(pageMeta);
        // The request runs on an io thread and the reply is handled on the main thread, where the
        // adapter may be changed.
        ApiUtil.getInstance()
                .order(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Order>>(getActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Order> data) {
                        super.onSucceeded(data);
                        // Stored first so the next loadOrders continues from this reply's
                        // current_page.
                        pageMeta = data.getMeta();
                        // page was fixed when the request was made, so a reply to page 1 always
                        // replaces the list even if pageMeta changed meanwhile.
                        if (page == 1) {
                            adapter.setNewData(data.getData());
                        } else {
                            adapter.addData(data.getData());
                        }
                        // For example current_page 3 of total_pages 3 ends loading for good; 2 of
                        // 3 allows another load. An empty result with total_pages 0 also ends it.
                        if (pageMeta.getCurrent_page() >= pageMeta.getTotal_pages()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailed(ListResponse<Order> orderListResponse, Throwable e) {
                        super.onFailed(orderListResponse, e);
                        //显示上拉加载失败界面，重试时请求同一页
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * An order was paid somewhere, so its status here is stale: reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChanged(OrderStatusChangedEvent event) {
        // With pageMeta null, nextPage returns 1 and the reply replaces the whole list.
        pageMeta = null;
        loadOrders();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event arrives while the activity is being torn down.
        EventUtil.destroy(this);
        super.onDestroy();
    }
}
