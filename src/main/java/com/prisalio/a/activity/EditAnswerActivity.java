/*
 * Lets the user write or revise an answer to a question. The ID extra is the question id, and ID2,
 * when present, is the existing answer's id, which also turns on pre-filling the editor with the
 * STRING extra. The save menu item checks the HTML, trims it, and then either updates or creates
 * the answer. Either success shows a toast, posts ChangeAnswerEvent and closes the screen.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.event.ChangeAnswerEvent;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.StringUtils;
import com.prisalio.a.util.ToastUtil;
import com.prisalio.a.view.EditView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改回答页面
 */
public class EditAnswerActivity extends BaseTitleActivity {

    /**
     * Question id; every submitted Answer carries it.
     */
    private String id;
    @BindView(R.id.et_content)
    EditView et_content;
    private String content;
    /**
     * Present only when editing; when null, a new answer is created.
     */
    private String answerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_answer);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        id = getIntent().getStringExtra(Consts.ID);
        answerId = getIntent().getStringExtra(Consts.ID2);
        //我的回答
        String data = getIntent().getStringExtra(Consts.STRING);
        // Existing HTML is shown only in edit mode; in create mode any STRING extra is ignored.
        if (hasMyAnswer()) {
            et_content.setHtml(data);
        }
    }

    /**
     * 是否有我的回答
     */
    private boolean hasMyAnswer() {
        // Both initDatas and createOrUpdateAnswer use this test, so the pre-fill and the chosen
        // request agree.
        return answerId != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //创建菜单
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The save item is consumed here; every other item goes to super.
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

    /**
     * 提交
     */
    private void save() {
        // StringUtils.isHtmlStringEmpty checks the raw HTML, and only when that check passes is
        // the trimmed HTML stored and sent.
        if (StringUtils.isHtmlStringEmpty(et_content.getHtml())) {
            ToastUtil.showShortToast(getActivity(), R.string.hint_enter_content);
        } else {
            content = et_content.getHtml().trim();
            //不为空
            createOrUpdateAnswer();
        }
    }

    /**
     * 回答问题
     */
    private void createOrUpdateAnswer() {
        // A new Answer is sent in both modes; for an update the answer id travels as a separate
        // argument, not in the body.
        Answer answer = new Answer();
        answer.setQuestion_id(id);
        answer.setContent(content);
        //新增或修改问题回答
        if (hasMyAnswer()) {
            //更新回答
            ApiUtil.getInstance()
                    .updateAnswer(answerId, answer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpListener<DetailResponse<Answer>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Answer> data) {
                            super.onSucceeded(data);
                            ToastUtil.showShortToast(getActivity(), "更新成功！");
                            //关闭当前页面，并且回到详情页面
                            setResult();
                        }
                    });
        } else {
            //创建回答
            ApiUtil.getInstance()
                    .createAnswer(answer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpListener<DetailResponse<Answer>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Answer> data) {
                            super.onSucceeded(data);
                            ToastUtil.showShortToast(getActivity(), "创建成功！");
                            setResult();
                        }
                    });
        }

    }

    /**
     * No activity result is set here; the previous screen learns of the change through
     * ChangeAnswerEvent, which is posted before finish.
     */
    private void setResult() {
        //关闭当前页面，并且回到详情页面
        //发送事件
        EventUtil.post(new ChangeAnswerEvent());
        finish();
    }

}
