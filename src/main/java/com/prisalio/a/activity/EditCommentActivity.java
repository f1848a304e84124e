/*
 * Lets the user write a comment for the course, book or section named in the CommentParam. The
 * save menu item sends it as a create request; on success the screen posts a ChangeCommentEvent
 * and closes. The param arrives as a serializable extra and is read in initDatas, which
 * BaseCommonActivity runs from setContentView, so it is set before any menu item can be tapped.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.event.ChangeCommentEvent;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 发表评论页面
 */
public class EditCommentActivity extends BaseTitleActivity {
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Set from the extra written by start; save reads it, so this screen must be opened with a
     * param.
     */
    private CommentParam param;

    /**
     * The comment goes to the course, book and section ids of the param.
     */
    public static void start(Activity activity, CommentParam param) {
        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra(Consts.P, param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also binds et_content and runs initViews and then initDatas, in that
        // order.
        setContentView(R.layout.activity_edit_comment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The back arrow is handled by BaseTitleActivity.onOptionsItemSelected, which finishes the
        // screen.
        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The extra name must match the one start writes, Consts.P.
        param = (CommentParam) getIntent().getSerializableExtra(Consts.P);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Returning true makes the inflated menu, with its save item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only menu_save is handled here; any other item, including the back arrow, goes to the
        // base.
        switch (item.getItemId()) {
            case R.id.menu_save:
                save();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void save() {
        // The text is trimmed before the check, so input of only spaces or newlines gets the hint
        // and no request is sent.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(getActivity(), R.string.hint_enter_content);
        } else {
            // The setters chain on the same Comment; the three ids are copied from the param as
            // they are.
            Comment comment = new Comment()
                    .setContent(content)
                    .setCourse_id(param.getCourseId())
                    .setBook_id(param.getBookId())
                    .setSection_id(param.getSectionId());
            // The request runs on the io scheduler and its result handler runs on the main thread,
            // where posting the event and finishing are done.
            ApiUtil.getInstance()
                    .createComment(comment)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpListener<DetailResponse<Comment>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Comment> data) {
                            super.onSucceeded(data);
                            //评论列表收到事件后重新加载
                            EventUtil.post(new ChangeCommentEvent());
                            // The event is posted before finishing, so screens listening for it
                            // reload while this one closes.
                            finish();
                        }
                    });
        }
    }
}
