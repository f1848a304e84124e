/*
 * Binds a course row: title, order count and price in formatted string resources, then the banner
 * image through ImageUtil. It follows the same steps as BookAdapter, reading orders_count, price
 * and banner from Course instead.
 */
package com.prisalio.a.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Course;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.StringUtils;

//课程列表适配器
public class CourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * BaseQuickAdapter calls this for every row it binds, reused rows included, so each view is
     * set on every call. getPrice is unboxed to a double and must not be null.
     */
    @Override
    //会调用此方法,为每个Item 绘制界面
    protected void convert(BaseViewHolder helper, Course item) {
        //简单讲 BaseViewHolder 就是缓存了每个item 里面布局控件操作。这样就不需要每次都调用类似findViewById 方法了

        //给对应控件设置数据

        //标题
        //根据控件id 给控件设置值
        helper.setText(R.id.item_title, item.getTitle());

        //学习人数
        helper.setText(R.id.study_count, mContext.getString(R.string.study_count, item.getOrders_count()));

        //设置价格
        helper.setText(R.id.price, mContext.getString(R.string.price, StringUtils.number2Scale(item.getPrice().doubleValue())));

        //在这里给这个Item加载banner
        ImageUtil.show(mContext, (ImageView) helper.getView(R.id.iv), item.getBanner());

    }
}
