/*
 * Form for asking a question or, when the QuestionParam carries a question id, editing one. In
 * edit mode the existing title, HTML content and category and subject ids are fetched and shown.
 * The pair can be changed through SelectCategoryActivity, whose choice comes back over the event
 * bus as a ChangeCategoryEvent. Saving checks the title, content and subject, then sends either an
 * update for the id or a create tied to the param's course, book and section. After success it
 * posts a ChangeQuestionEvent and closes. Event registration happens in initDatas and is undone in
 * onDestroy.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Category;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Question;
import com.prisalio.a.event.ChangeCategoryEvent;
import com.prisalio.a.event.ChangeQuestionEvent;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.StringUtils;
import com.prisalio.a.util.ToastUtil;
import com.prisalio.a.view.EditView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提问或修改问题页面；param 带问题 id 时是修改
 */
public class EditQuestionActivity extends BaseTitleActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    /**
     * This is an EditView holding HTML, so its value is read and written with getHtml and setHtml,
     * not as plain text.
     */
    @BindView(R.id.et_content)
    EditView et_content;
    @BindView(R.id.tv_category)
    TextView tv_category;

    private QuestionParam param;
    /**
     * categoryId and subjectId are set from the loaded question or from a ChangeCategoryEvent; for
     * a new question they stay null until a pair is picked.
     */
    private String categoryId;
    private String subjectId;

    public static void start(Activity activity, QuestionParam param) {
        Intent intent = new Intent(activity, EditQuestionActivity.class);
        intent.putExtra(Consts.P, param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_question);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        //接收选择分类页面的结果
        EventUtil.register(this);
        param = (QuestionParam) getIntent().getSerializableExtra(Consts.P);
        // isEdit reads param, so param must be assigned first.
        if (isEdit()) {
            loadQuestion();
        }
    }

    private boolean isEdit() {
        // A null id means a new question; any non-null id means edit mode.
        return param.getId() != null;
    }

    /**
     * 加载要修改的问题
     */
    private void loadQuestion() {
        ApiUtil.getInstance()
                .questionDetail(param.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Question>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Question> data) {
                        super.onSucceeded(data);
                        Question question = data.getData();
                        // The fields are filled only when the request succeeds; until then the
                        // form stays empty.
                        et_title.setText(question.getTitle());
                        et_content.setHtml(question.getContent());
                        // The ids are kept separately from the titles on screen, because save
                        // sends the ids.
                        categoryId = question.getCategory_id();
                        subjectId = question.getSubject_id();
                        showCategory(question.getCategory(), question.getSubject());
                    }
                });
    }

    private void showCategory(Category category, Category subject) {
        // Both the category and the subject must be non-null; for example, titles "A" and "B" show
        // as "A / B".
        tv_category.setText(category.getTitle() + " / " + subject.getTitle());
    }

    /**
     * Passes the current ids as "ID" and "ID2"; the picked pair comes back as a
     * ChangeCategoryEvent.
     */
    @OnClick(R.id.tv_category)
    public void selectCategory(View view) {
        Intent intent = new Intent(getActivity(), SelectCategoryActivity.class);
        // The current ids, null for a new question, are passed so the picker can start from them.
        intent.putExtra(Consts.ID, categoryId);
        intent.putExtra(Consts.ID2, subjectId);
        startActivity(intent);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so tv_category can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCategory(ChangeCategoryEvent event) {
        // Both ids are replaced together, overriding any that were loaded from the server.
        categoryId = event.getCategory().getId();
        subjectId = event.getSubject().getId();
        showCategory(event.getCategory(), event.getSubject());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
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
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast(getActivity(), "请输入标题!");
        } else if (StringUtils.isHtmlStringEmpty(et_content.getHtml())) {
            ToastUtil.showShortToast(getActivity(), R.string.hint_enter_content);
        } else if (TextUtils.isEmpty(subjectId)) {
            ToastUtil.showShortToast(getActivity(), R.string.hint_select_category);
        } else {
            Question question = new Question()
                    .setTitle(title)
                    .setContent(et_content.getHtml().trim())
                    .setCategory_id(categoryId)
                    .setSubject_id(subjectId);
            Observable<DetailResponse<Question>> request;
            // The update request does not carry course, book or section ids; only the create
            // branch sets them.
            if (isEdit()) {
                request = ApiUtil.getInstance().updateQuestion(param.getId(), question);
            } else {
                //新问题属于列表所在的课程、图书或小节
                question.setCourse_id(param.getCourseId())
                        .setBook_id(param.getBookId())
                        .setSection_id(param.getSectionId());
                request = ApiUtil.getInstance().createQuestion(question);
            }
            // Both branches share this one subscription, so success is handled the same way for
            // create and update.
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpListener<DetailResponse<Question>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Question> data) {
                            super.onSucceeded(data);
                            //问题列表和详情收到事件后刷新
                            EventUtil.post(new ChangeQuestionEvent());
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with EventUtil.register in initDatas and runs before the base onDestroy
        // unbinds the views.
        EventUtil.destroy(this);
        super.onDestroy();
    }
}
