/*
 * Binds each Order to one list row. The row shows the cover image, the formatted order number, the
 * status text, the title and a price passed through StringUtils.number2Scale. The pay button
 * appears only for orders not yet bought, and its taps go to the adapter's child-click listener.
 */
package com.prisalio.a.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Order;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.StringUtils;

public class OrderAdapter extends BaseQuickAdapter<Order,BaseViewHolder> {
    public OrderAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        //封面图
        ImageView iv = helper.getView(R.id.iv);
        ImageUtil.show(mContext, iv, item.getBanner());

        //订单编号
        helper.setText(R.id.tv_order_number, mContext.getString(R.string.order_number, item.getNumber()));

        //订单状态
        helper.setText(R.id.tv_order_status, item.getStatusString());

        //标题
        helper.setText(R.id.item_title, item.getTitle());

        //价格
        helper.setText(R.id.price, mContext.getResources().getString(R.string.price, StringUtils.number2Scale(item.getPrice())));

        //支付相关字段
        if (item.isBuy()){
            //如果已经购买了课程，隐藏支付按钮
            helper.setGone(R.id.bt_pay, false);
        }else{
            // Rows are recycled, so a row that hid the button for a bought order must be made
            // visible again here.
            helper.setVisible(R.id.bt_pay, true);

            //添加点击事件监听
            helper.addOnClickListener(R.id.bt_pay);
        }
    }
}
