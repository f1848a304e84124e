/*
 * Binds a book row for BaseQuickAdapter: banner image, title, order count and price, with the
 * count and price placed into formatted string resources.
 */
package com.prisalio.a.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Book;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.StringUtils;

public class BookAdapter extends BaseQuickAdapter<Book, BaseViewHolder> {
    public BookAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Book item) {
        //加载图片
        ImageUtil.show(mContext, (ImageView) helper.getView(R.id.iv), item.getBanner());

        //标题
        helper.setText(R.id.item_title, item.getTitle());

        //学习人数
        helper.setText(R.id.study_count, mContext.getString(R.string.study_count, item.getOrders_count()));

        // The price is unboxed to a double and passed through StringUtils.number2Scale before
        // filling the price resource's placeholder, so getPrice must not be null.
        helper.setText(R.id.price, mContext.getString(R.string.price, StringUtils.number2Scale(item.getPrice().doubleValue())));
    }
}
