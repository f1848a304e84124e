/*
 * Binds each Question to a list row: author avatar and nickname, answer count, subject, title,
 * creation time, section and a preview of one answer. The mode passed to setModel picks which
 * answer is previewed. In Consts.USER_MODEL it is the user's own answer, otherwise the latest one.
 * When the chosen answer is null, the preview container is hidden.
 */
package com.prisalio.a.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalio.a.R;
import com.prisalio.a.domain.Question;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.TimeUtil;

public class QuestionAdapter extends BaseQuickAdapter<Question,BaseViewHolder> {


    /**
     * Read on every bind, so setModel should be called before the list is filled; until then the
     * field holds the int default.
     */
    private int model;


    public QuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        //用户头像
        ImageUtil.showCircle(mContext, (ImageView) helper.getView(R.id.iv_user_avatar), item.getUser().getAvatar());

        //用户昵称
        helper.setText(R.id.tv_user_nickname, item.getUser().getNickname());

        //回答数量
        helper.setText(R.id.tv_count, mContext.getString(R.string.answers_count,item.getAnswers_count()));

        //所属系列
        helper.setText(R.id.tv_category, mContext.getString(R.string.category, item.getSubject().getTitle()));

        //问题内容
        helper.setText(R.id.tv_content, item.getTitle());

        // Every branch sets the container's visibility explicitly, because a recycled row keeps
        // the state of the item it showed before.
        if (model == Consts.USER_MODEL){
            //用户模式下显示我的回答
            if (item.getUser_answer() == null){
                helper.getView(R.id.tv_last_answer_container).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_last_answer_container).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_last_answer_user, R.string.my_answer_nickname);
                helper.setText(R.id.tv_last_answer, item.getUser_answer().getContent());
            }
        }else{
            if (item.getLast_answer() == null){
                helper.getView(R.id.tv_last_answer_container).setVisibility(View.GONE);
            }else{
                //最新回答
                helper.getView(R.id.tv_last_answer_container).setVisibility(View.VISIBLE);

                //最新回答用户昵称
                helper.setText(R.id.tv_last_answer_user, mContext.getString(R.string.last_answer_nickname, item.getLast_answer().getUser().getNickname()));

                //最新回答内容
                helper.setText(R.id.tv_last_answer, item.getLast_answer().getContent());
            }
        }

        //发布时间
        helper.setText(R.id.tv_time, TimeUtil.formatDateTime(item.getCreated_at()));

        //所属栏目
        if (item.getSection() == null){
            // Setting an empty string, rather than skipping, clears a section title left over from
            // a recycled row.
            helper.setText(R.id.tv_section_title, "");
        }else{
            helper.setText(R.id.tv_section_title, mContext.getString(R.string.form,item.getSection().getTitle()));
        }

        //用户头像和昵称添加点击事件监听
        helper.addOnClickListener(R.id.iv_user_avatar).addOnClickListener(R.id.tv_user_nickname);
    }

    /**
     * Affects only later binds; rows already on screen keep their old preview until they are
     * rebound.
     */
    public void setModel(int model) {
        this.model = model;
    }
}
