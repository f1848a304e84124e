/*
 * Shows one question as a list header placed above a paged list of its answers. initViews builds
 * the adapter and the header. initDatas registers for events, reads the question id and fetches
 * the question. showData then fills the header, rebuilds the options menu, loads the first answer
 * page and installs the load-more listener. pageMeta records the last page received: loadMore
 * requests the page after it and appends, while refreshAnswer starts over at page 1 and replaces
 * the list. ChangeAnswerEvent and ChangeQuestionEvent both reload the question and then the
 * answers. The event registration made in initDatas is undone in onDestroy.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.R;
import com.prisalio.a.adapter.AnswerAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.ListResponse;
import com.prisalio.a.domain.Question;
import com.prisalio.a.event.ChangeAnswerEvent;
import com.prisalio.a.event.ChangeQuestionEvent;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.TimeUtil;
import com.prisalio.a.util.WebViewUtil;
import com.prisalio.a.view.MyWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionDetailActivity extends BaseTitleActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * These views belong to the header layout inflated in addHeader, so they are looked up there
     * with findViewById and are null until addHeader runs.
     */
    private TextView tv_time;
    private TextView tv_section_title;
    private TextView tv_question_title;
    private MyWebView wv_question_content;
    private Button bt_my_answer;
    private TextView tv_category;
    private TextView tv_user_nickname;
    private ImageView iv_user_avatar;
    @BindView(R.id.erl)
    EasyRefreshLayout erl;
    /**
     * Question id from the Consts.ID extra; it is used for the question request, every answer page
     * and the intent sent to the answer editor.
     */
    private String id;
    private AnswerAdapter adapter;
    /**
     * Meta of the last answer page received. loadMore passes it to ListResponse.Meta.nextPage to
     * choose the page number, and refreshAnswer resets it to the meta of page 1.
     */
    private ListResponse.Meta pageMeta;
    /**
     * Null until the first question response arrives; hasMyAnswer and onCreateOptionsMenu read it.
     */
    private Question question;

    /**
     * 跳转到此界面
     *
     * @param activity 当前界面
     */
    public static void start(Activity activity, String id) {
        // The receiving screen reads the question id back from Consts.ID in initDatas.
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra(Consts.ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
        //设置禁止下拉刷新
        erl.setEnablePullToRefresh(false);
        //禁止加载更多
        erl.setLoadMoreModel(LoadModel.NONE);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        //创建适配器
        adapter = new AnswerAdapter(R.layout.item_answer);
        // Opens the detail screen for the tapped answer, using the id of the answer the adapter
        // returns for that position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Answer data = adapter.getItem(position);
                //跳转到回答详情界面
                AnswerDetailActivity.start(getActivity(), data.getId());
            }
        });
        rv.setAdapter(adapter);
        // Must run after the adapter exists, because the header is attached to the adapter and not
        // to the layout.
        addHeader();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        //显示加载动画
        showLoading();
        // Registers before any request starts, so change events posted while this screen is open
        // reach changeAnswer and changeQuestion; onDestroy removes the registration.
        EventUtil.register(this);
        //接收传递来的参数
        id = getIntent().getStringExtra(Consts.ID);
        //获取数据
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        ApiUtil.getInstance().questionDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Question>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Question> data) {
                        super.onSucceeded(data);
                        //显示数据
                        showData(data.getData());
                    }
                });
    }

    /**
     * 显示数据
     *
     * @param data 问题数据
     */
    private void showData(Question data) {
        // The loading shown in initDatas is hidden only after the question arrives.
        hideLoading();
        //显示问题
        showQuestion(data);
        // The edit item is added in onCreateOptionsMenu, which runs again now that the question
        // is known, whether the menu was created before the response or not.
        invalidateOptionsMenu();
        //加载更多
        loadMore();
        //设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // The listener is installed only after the question has loaded and the first loadMore
            // has started, so answer paging never runs ahead of the header.
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rv);
    }

    /**
     * 显示问题数据
     */
    private void showQuestion(Question data) {
        // Stored before the header is filled, because hasMyAnswer below and the rebuilt options
        // menu read this field.
        question = data;
        ImageUtil.showCircle(getActivity(), iv_user_avatar, data.getUser().getAvatar());
        tv_user_nickname.setText(data.getUser().getNickname());
        tv_category.setText(getActivity().getString(R.string.category, data.getSubject().getTitle()));
        tv_question_title.setText(data.getTitle());
        WebViewUtil.showContent(wv_question_content, data.getContent());
        tv_time.setText(TimeUtil.formatDateTime(data.getCreated_at()));
        //不为空时才显示
        if (data.getSection() != null) {
            // When the section is null, the text is left as the layout or the previous call set
            // it.
            tv_section_title.setText(
                    getActivity().getString(R.string.form, data.getSection().getTitle()));
        }
        // The button label depends on whether the server returned an answer by the current user;
        // it is recomputed on every refresh.
        if (hasMyAnswer()) {
            bt_my_answer.setText("修改我的回答");
        } else {
            bt_my_answer.setText("我来回答");
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number is computed from the stored pageMeta and sent as a string.
        ApiUtil.getInstance()
                .answer(id, String.valueOf(ListResponse.Meta.nextPage(pageMeta)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Answer>>(getActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Answer> data) {
                        super.onSucceeded(data);
                        // Stored before the end check. For example, current_page 2 of total_pages
                        // 2 calls loadMoreEnd and stops paging, while 1 of 3 calls
                        // loadMoreComplete and allows another request.
                        pageMeta = data.getMeta();
                        adapter.setUpFetching(false);
                        // Appends to the rows already shown; refreshAnswer uses setNewData
                        // instead, to replace them.
                        adapter.addData(data.getData());
                        //如果是最后一页
                        if (pageMeta.getCurrent_page() >= pageMeta.getTotal_pages()) {
                            //加载结束
                            adapter.loadMoreEnd();
                        } else {
                            //2.加载完成
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailed(ListResponse<Answer> answerListResponse, Throwable e) {
                        super.onFailed(answerListResponse, e);
                        // Only the adapter's load-more state is changed on failure; pageMeta stays
                        // at the last success, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }
                });
    }

    //添加Header
    private void addHeader() {
        // The parent is passed only so the header gets matching layout params; attachToRoot is
        // false because the adapter adds the view itself.
        View top = getLayoutInflater().inflate(R.layout.layout_question_detail, (ViewGroup) rv.getParent(), false);
        adapter.addHeaderView(top);
        iv_user_avatar = top.findViewById(R.id.iv_user_avatar);
        tv_user_nickname = top.findViewById(R.id.tv_user_nickname);
        tv_category = top.findViewById(R.id.tv_category);
        tv_question_title = top.findViewById(R.id.tv_question_title);
        wv_question_content = top.findViewById(R.id.wv_question_content);
        // A transparent background lets the header background show through the web content.
        wv_question_content.setBackgroundColor(Color.TRANSPARENT);
        tv_time = top.findViewById(R.id.tv_time);
        tv_section_title = top.findViewById(R.id.tv_section_title);
        // The header button has no ButterKnife binding, so its click is wired by hand below.
        bt_my_answer = top.findViewById(R.id.bt_my_answer);
        //监听点击事件
        bt_my_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyAnswerButtonClick(v);
            }
        });
    }

    /**
     * Always passes the question id. When the user already has an answer, its id and content are
     * also passed under Consts.ID2 and Consts.STRING, so EditAnswerActivity receives the answer to
     * change.
     */
    public void onMyAnswerButtonClick(View view) {
        Intent intent = new Intent(getActivity(), EditAnswerActivity.class);
        intent.putExtra(Consts.ID, id);
        //如果有我的回答
        if (hasMyAnswer()) {
            intent.putExtra(Consts.ID2, question.getUser_answer().getId());
            intent.putExtra(Consts.STRING, question.getUser_answer().getContent());
        }
        startActivity(intent);
    }

    /**
     * 是否有我的回答
     */
    private boolean hasMyAnswer() {
        // A null user_answer means the current user has not answered; this reads the question
        // field and so depends on it being loaded.
        return question.getUser_answer() != null;
    }

    /**
     * Posted through the event bus and delivered on the main thread; both events lead to the same
     * full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAnswer(ChangeAnswerEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeQuestion(ChangeQuestionEvent event) {
        refreshData();
    }

    //刷新数据
    private void refreshData() {
        // The answers are reloaded only after the question request succeeds, so the header and the
        // list refresh in that order.
        ApiUtil.getInstance().questionDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Question>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Question> data) {
                        super.onSucceeded(data);
                        showQuestion(data.getData());
                        //刷新答复列表
                        refreshAnswer();
                    }
                });
    }

    //刷新答复列表
    private void refreshAnswer() {
        // Always asks for page 1, discarding the paging position held in pageMeta.
        ApiUtil.getInstance()
                .answer(id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<ListResponse<Answer>>(getActivity()) {
                    @Override
                    public void onSucceeded(ListResponse<Answer> data) {
                        super.onSucceeded(data);
                        pageMeta = data.getMeta();
                        adapter.setUpFetching(false);
                        // setNewData replaces every loaded page, so pageMeta has to go back to
                        // this first page's meta for the next page number to be right.
                        adapter.setNewData(data.getData());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated here; the edit item is added once the question has loaded, and only
        // for the question's author.
        if (question != null && sp.isLogin()) {
            // The edit item appears only when a logged-in user's id equals the question author's
            // id. onOptionsItemSelected handles the same R.id.menu_edit.
            if (question.getUser().getId().equals(sp.getUserId())) {
                //用户登陆并且是当前问题作者
                menu.add(Menu.NONE, R.id.menu_edit, 0, "编辑")
                        .setIcon(R.drawable.ic_add);
            }
        }
        // Returns true even when no item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.menu_edit:
                edit();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * 修改问题
     */
    private void edit() {
        QuestionParam param = new QuestionParam();
        param.setId(id);
        // Only the question id is set on the param passed to the editor.
        EditQuestionActivity.start(getActivity(), param);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, undoing the register call in initDatas.
        EventUtil.destroy(this);
        super.onDestroy();
    }
}
