/*
 * Confirms a purchase of a course or book. start packs the id, banner, title, price and model into
 * extras, and initDatas reads them back and shows them. The buy button sends an Order whose id
 * field depends on the model; on success the order detail screen opens with the new order's id and
 * this screen closes.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Order;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.ModelUtil;
import com.prisalio.a.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建订单页面
 */
public class CreateOrderActivity extends BaseTitleActivity {

    /**
     * Filled only from intent extras in initDatas; model decides whether id is sent as a course id
     * or a book id.
     */
    private String id;
    private double price;
    private String title;
    private String banner;
    private int model;

    //封面
    @BindView(R.id.iv)
    ImageView iv;
    //标题
    @BindView(R.id.item_title)
    TextView item_title;
    //价格
    @BindView(R.id.price)
    TextView tv_price;

    /**
     * 支付价格
     */
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;

    /**
     * 购买容器
     */
    @BindView(R.id.ll_buy_container)
    LinearLayout ll_buy_container;

    @BindView(R.id.bt)
    Button bt;

    /**
     * 启动Activity
     */
    public static void start(Activity activity, int model, String id, String banner, String title, Double price) {
        // Keys here must match the ones initDatas reads, with model stored under the INT key.
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        intent.putExtra(Consts.ID, id);
        intent.putExtra(Consts.BANNER, banner);
        intent.putExtra(Consts.TITLE, title);
        intent.putExtra(Consts.PRICE, price);
        intent.putExtra(Consts.INT, model);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
    }

    @Override
    protected void initViews() {
        // The buy bar is made visible and bt gets the confirm-order label.
        super.initViews();
        //设置购买容器可见
        ll_buy_container.setVisibility(View.VISIBLE);
        //设置按钮为确认订单
        bt.setText(R.string.confirm_order);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Missing extras fall back to model 0 and price 0, and the string fields become null.
        model = getIntent().getIntExtra(Consts.INT, 0);
        id = getIntent().getStringExtra(Consts.ID);
        banner = getIntent().getStringExtra(Consts.BANNER);
        title = getIntent().getStringExtra(Consts.TITLE);
        // The same price fills both the list price and the amount to pay, so both texts show one
        // formatted number and no discount is applied here.
        price = getIntent().getDoubleExtra(Consts.PRICE, 0);
        //显示封面
        ImageUtil.show(getActivity(), iv, banner);
        //标题
        item_title.setText(title);
        //显示价格
        tv_price.setText(getResources().getString(R.string.price, StringUtils.number2Scale(price)));

        //实付款价格
        tv_real_price.setText(getResources().getString(R.string.reel_pay_price,
                StringUtils.number2Scale(price)));
    }

    @OnClick(R.id.btn_buy)
    public void buy(View view) {
        //购买课程或电子书
        Order order = new Order();
        order.setModel(model);
        // At most one of course_id or book_id is set; a model matching neither sends an order
        // carrying only the model.
        if (ModelUtil.courseModel(model)) {
            //课程购买
            order.setCourse_id(id);
        } else if (ModelUtil.bookModel(model)) {
            //电子书购买
            order.setBook_id(id);
        }

        ApiUtil.getInstance()
                .createOrder(order)
                //线程调度
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Order>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Order> data) {
                        // finish runs after the detail screen is started, so going back skips this
                        // confirmation.
                        super.onSucceeded(data);
                        //启动订单详情页面
                        startActivityExtraId(OrderDetailActivity.class, data.getData().getId());
                        //关闭本页面
                        finish();
                    }
                });
    }

}
