/*
 * Binds one answer per list row: the author's avatar as a circle, the nickname, the answer text
 * and the creation time formatted by TimeUtil.
 */
package com.prisalio.a.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.TimeUtil;

//回答列表适配器
public class AnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {


    public AnswerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer item) {
        // getUser is dereferenced for both avatar and nickname, so each Answer must carry its
        // user.
        ImageUtil.showCircle(mContext, (ImageView) helper.getView(R.id.iv_user_avatar), item.getUser().getAvatar());

        //昵称
        helper.setText(R.id.tv_user_nickname, item.getUser().getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        //创建时间
        helper.setText(R.id.tv_time, TimeUtil.formatDateTime(item.getCreated_at()));
    }

}
