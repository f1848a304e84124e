/*
 * Shows one order, loaded by the id from the launching intent, and lets the user pay for it
 * through the Alipay SDK. The flow runs as follows. buy sends the order id and channel to the
 * server. A reply with a non-empty alipay string goes to preparePay, which checks the returned
 * channel and then runs PayTask.payV2 on a new thread. The result map is posted to mHandler on the
 * main thread. A success status there schedules a server query three seconds later, and only if
 * that query reports the order as bought does the screen post OrderStatusChangedEvent and finish.
 * The id field ties these steps together, so it must be set in initDatas before buy or the status
 * query run.
 */
package com.prisalio.a.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.AuthResult;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Order;
import com.prisalio.a.domain.Pay;
import com.prisalio.a.domain.PayResult;
import com.prisalio.a.event.OrderStatusChangedEvent;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.ModelUtil;
import com.prisalio.a.util.StringUtils;
import com.prisalio.a.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseTitleActivity {

    /**
     * Used as msg.what by the pay thread in toAlipay, so handleMessage can tell a payment result
     * from an authorization result.
     */
    private static final int ALIPAY_PAY_FLAG = 1;
    /**
     * Selects the authorization branch of handleMessage, which builds an AuthResult from the same
     * kind of result map.
     */
    private static final int ALIPAY_AUTH_FLAG = 2;
    //支付渠道
    private int currentChannel = 10;
    @BindView(R.id.bt)
    Button bt;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.item_title)
    TextView item_title;
    @BindView(R.id.price)
    TextView tv_price;
    @BindView(R.id.ll_buy_container)
    LinearLayout ll_buy_container;
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;
    @BindView(R.id.iv_alipay)
    CheckBox iv_alipay;

    /**
     * Order id taken from the Consts.ID extra; initDatas, buy and queryOrderStatus all send this
     * same value to the server.
     */
    private String id;

    /**
     * The handler is created during construction on the main thread, so handleMessage and the
     * delayed runnable from prepareQueryPayStatus both run there and may touch views. The pay
     * thread posts to it instead of updating the UI itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_PAY_FLAG: {
                    // msg.obj is the Map<String, String> that payV2 returned in toAlipay; the cast
                    // depends on that pairing of ALIPAY_PAY_FLAG with that object.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果,请求商户服务器做最终的支付结果,做最终支付成功的验证
                     */
                    String resultInfo = payResult.getResult();
                    // A client-side success status does not end the flow here; it only starts the
                    // server check in prepareQueryPayStatus. Any other status shows the failure
                    // toast at once.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 是9000 则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        prepareQueryPayStatus();
                    } else {
                        //支付失败
                        ToastUtil.showShortToast(getActivity(), "支付失败,请稍后再试!");
                    }
                }
                break;
                // Both resultStatus and resultCode must match for success. A success leaves the
                // screen unchanged, and anything else shows a toast.
                case ALIPAY_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”并且resultCode
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 授权成功
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast(getActivity(), "授权失败,请稍后再试!");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bt.setText(R.string.pay_now);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The id is stored before the request so that later calls to payOrder and orderDetail
        // reuse it.
        id = getIntent().getStringExtra(Consts.ID);
        //获取数据
        ApiUtil.getInstance().orderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Order>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Order> data) {
                        super.onSucceeded(data);
                        //显示数据
                        showData(data.getData());
                    }
                });
    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        super.initListener();
        iv_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    /**
     * 显示数据
     *
     * @param data 订单数据
     */
    private void showData(Order data) {
        //订单详情

        tv_order_number.setText(getResources().getString(R.string.order_number, data.getNumber()));
        // The status text is displayed as the server sends it; no mapping happens here.
        tv_order_status.setText(data.getStatusString());
        ImageUtil.show(getActivity(), iv, data.getBanner());
        item_title.setText(data.getTitle());
        //价格
        String priceString =
                getResources().getString(R.string.price, StringUtils.number2Scale(data.getPrice().doubleValue()));
        tv_price.setText(priceString);
        // The same isBuy flag is read again in queryOrderStatus to confirm that a payment went
        // through.
        if (data.isBuy()) {
            //已购买
            ll_buy_container.setVisibility(View.GONE);
        } else {
            //未购买
            ll_buy_container.setVisibility(View.VISIBLE);
            // The amount to pay is the same getPrice value shown in tv_price, formatted with
            // number2Scale and inserted into a different string resource.
            tv_real_price.setText(getResources().getString(R.string.reel_pay_price,
                    StringUtils.number2Scale(data.getPrice().doubleValue())));
        }
    }

    /**
     * 立即购买
     *
     * @param view A {@link Button} that saying "Buy Now".
     */
    @OnClick(R.id.bt)
    public void buy(View view) {
        // The request body carries only the channel and the order id; no other Order field is set.
        Order order = new Order();
        order.setChannel(currentChannel);
        order.setId(id);
        //支付订单
        ApiUtil.getInstance().payOrder(id, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Pay>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Pay> data) {
                        super.onSucceeded(data);
                        // Both a missing Pay object and an empty alipay string fall through to the
                        // error toast, so preparePay always receives a non-empty order string.
                        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getAlipay())) {
                            //支付
                            preparePay(data.getData());
                        } else {
                            ToastUtil.showShortToast(getActivity(), "支付参数错误,请稍后再试!");
                        }
                    }
                });
    }

    /**
     * 准备支付
     */
    private void preparePay(Pay data) {
        // The channel is the one the server returned in Pay, not currentChannel. Any channel that
        // ModelUtil.alipay rejects only shows a toast.
        if (ModelUtil.alipay(data.getChannel())) {
            //支付宝
            toAlipay(data.getAlipay());
        } else {
            ToastUtil.showShortToast(getActivity(), "支付渠道错误!");
        }
    }

    /**
     * 使用支付宝支付
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment UI returns a result, which is why this runs on
                // the separate thread started below rather than on the main thread.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = ALIPAY_PAY_FLAG;
                msg.obj = result;
                // The result crosses back to the main thread through mHandler; see the
                // ALIPAY_PAY_FLAG branch.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 准备查询支付状态
     */
    private void prepareQueryPayStatus() {
        //显示加载动画
        showLoading(R.string.pay_wait_status);

        //延迟3秒
        mHandler.postDelayed(new Runnable() {
            // Runs on the main thread 3000 ms after a client-reported success, so the server's
            // order state is checked only after that delay.
            @Override
            public void run() {
                //查询订单状态
                queryOrderStatus();
            }
        }, 3000);
    }

    /**
     * 查询订单支付结果
     */
    private void queryOrderStatus() {
        //请求接口查询订单状态
        ApiUtil.getInstance().orderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Order>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Order> data) {
                        super.onSucceeded(data);
                        hideLoading();
                        // There is a single query with no retry. If the order is not yet bought at
                        // that moment, the user sees the failure toast even though the SDK
                        // reported success.
                        if (data != null && data.getData() != null && data.getData().isBuy()) {
                            //支付成功
                            paySuccess();
                        } else {
                            ToastUtil.showShortToast(getActivity(), "支付失败,请稍后再试!");
                        }
                    }
                });
    }

    /**
     * 支付成功
     * 1.发送支付成功通知
     * 2.关闭当前页面
     */
    private void paySuccess() {
        //1.发送支付成功通知
        //订单状态发生改变
        EventUtil.post(new OrderStatusChangedEvent());
        //成功提示
        ToastUtil.showShortToast(getActivity(), "支付成功!");
        //2.关闭当前页面
        finish();
    }
}
