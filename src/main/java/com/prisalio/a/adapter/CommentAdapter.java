/*
 * Binds a comment row: the author's circular avatar, nickname, text and formatted time. When the
 * comment belongs to a section, the row also shows that section's title inside a string resource.
 */
package com.prisalio.a.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.TimeUtil;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        //加载头像
        //TODO 加载等级图标
        ImageUtil.showCircle(mContext, (ImageView) helper.getView(R.id.iv_user_avatar), item.getUser().getAvatar());
        //昵称
        helper.setText(R.id.tv_user_nickname, item.getUser().getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        //创建时间
        helper.setText(R.id.tv_time, TimeUtil.formatDateTime(item.getCreated_at()));

        //TODO 点赞个数
        //TODO 点赞图标是够选中

        //评论所在章节
        if (item.getSection() == null) {
            //如果没有则设置空字符串。否则列表中会一直显示刚才复用者的值
            helper.setText(R.id.tv_section_title, "");
        } else {
            //TODO 跳转到评论界面
            helper.setText(R.id.tv_section_title, mContext.getString(R.string.form, item.getSection().getTitle()));
        }

        // Registers the avatar and the nickname as child views whose taps reach the adapter's
        // item-child click listener, which gets the row position and the id of the view that was
        // tapped.
        helper.addOnClickListener(R.id.iv_user_avatar).addOnClickListener(R.id.tv_user_nickname);
    }
}
