/*
 * Shows one book section at a time in a web view and moves between sections over the event bus.
 * Pulling down or up posts a request for the previous or next section, and a reply event carries
 * the neighbouring section or null. A non-null section goes through changeSection, which loads it
 * only if the book is bought or the section is free. getSectionData prefers a copy from the local
 * database, otherwise fetches from the network, and records the newest requested id in sectionId
 * so late replies are dropped. The menu counts are filled by whichever of showData or
 * onCreateOptionsMenu runs second, and the last section is saved as a reading record on destroy.
 */
package com.prisalio.a.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.prisalio.a.R;
import com.prisalio.a.adapter.BookContentAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Section;
import com.prisalio.a.event.ChangeSectionEvent;
import com.prisalio.a.event.NextSectionEvent;
import com.prisalio.a.event.OnNextSectionEvent;
import com.prisalio.a.event.OnPreviousSectionEvent;
import com.prisalio.a.event.PreviousSectionEvent;
import com.prisalio.a.fragment.CatalogFragment;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.RecordUtil;
import com.prisalio.a.util.ToastUtil;
import com.prisalio.a.util.WebViewUtil;
import com.prisalio.a.view.MyWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示图书内容的界面
 */
public class BookReaderActivity extends BaseTitleActivity {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.rl)
    SmartRefreshLayout rl;
    @BindView(R.id.wv)
    MyWebView wv;
    @BindView(R.id.loading)
    ProgressBar loading;
    /**
     * Id of the section most recently requested; set before loading starts and used to drop stale
     * network replies, to build the comment and question params and to save the reading record.
     */
    private String sectionId;
    /**
     * When true every section can be opened through changeSection; otherwise only sections marked
     * free.
     */
    private boolean isBuy;
    private ArrayList<Chapter> chapters;
    /**
     * Section last shown; kept so onCreateOptionsMenu can fill the counts if content arrived
     * before the menu existed.
     */
    private Section data;
    /**
     * Null until onCreateOptionsMenu runs; showMenuData checks it before touching the items.
     */
    private MenuItem actionComment;
    private MenuItem actionQuestion;
    private String bookId;
    private BookContentAdapter adapter;

    /**
     * 开始显示图书内容的界面
     *
     * @param chapters 所有章节
     * @param position 当前章节的位置
     * @param childPosition 当前小节的位置
     * @param isBuy 是否购买
     */
    public static void start(Activity from, ArrayList<Chapter> chapters, int position, int childPosition, boolean isBuy, String bookId) {
        // The chapter list travels as a Serializable extra; the two indexes pick the chapter, then
        // the section within it, that is opened first.
        Intent intent = new Intent(from, BookReaderActivity.class);
        intent.putExtra(Consts.CHAPTERS, chapters);
        intent.putExtra(Consts.CHAPTER_INDEX, position);
        intent.putExtra(Consts.SECTION_INDEX, childPosition);
        intent.putExtra(Consts.IS_BUY, isBuy);
        intent.putExtra(Consts.BOOK_ID, bookId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_reader);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();

        //禁用自动加载更多
        rl.setEnableAutoLoadMore(false);

        // The text fields set below are static, so they apply to every ClassicsHeader and
        // ClassicsFooter in the process, not only the ones created here.
        rl.setRefreshHeader(new ClassicsHeader(this));
        rl.setRefreshFooter(new ClassicsFooter(this));

        //设置头部信息
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉进入上一节";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放加载上一节";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";

        //设置底部信息
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉进入下一节";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放加载下一节";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在刷新...";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经是最后一节了";
    }

    /**
     * 是否是本网站的链接
     */
    private boolean isSelfUrl(String href) {
        // Matches by substring, so an href containing the text anywhere, even in a path or query,
        // counts; null or empty gives false.
        return !TextUtils.isEmpty(href) && href.contains("reader.example");
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        //注册Eventbus的事件
        EventUtil.register(this);

        // Precondition: the CHAPTERS extra is present and both indexes are in range for it;
        // missing index extras default to 0, the first section of the first chapter.
        chapters = (ArrayList<Chapter>) getIntent().getSerializableExtra(Consts.CHAPTERS);
        int chapterIndex = getIntent().getIntExtra(Consts.CHAPTER_INDEX, 0);
        int sectionIndex = getIntent().getIntExtra(Consts.SECTION_INDEX, 0);
        isBuy = getIntent().getBooleanExtra(Consts.IS_BUY, false);
        bookId = getIntent().getStringExtra(Consts.BOOK_ID);

        // The catalog fragment receives the same chapter list and starting indexes as this screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, CatalogFragment.newInstance(chapters, chapterIndex, sectionIndex))
                .commit();

        // The starting section is loaded directly, not through changeSection, so the purchase
        // check there does not apply to it.
        getSectionData(chapters.get(chapterIndex).getSections().get(sectionIndex));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Pull-down asks for the previous section and pull-up for the next; the replies are
        // handled by onPreviousSectionEvent and onNextSectionEvent, which end the pull animation.
        rl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                previousSection();
            }
        });
        rl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                nextSection();
            }
        });
    }

    /**
     * 加载下一节
     */
    private void nextSection() {
        // Only posts a request; the result is handled in onNextSectionEvent when an
        // OnNextSectionEvent is posted.
        EventUtil.post(new NextSectionEvent());
    }

    /**
     * 加载上一节
     */
    private void previousSection() {
        EventUtil.post(new PreviousSectionEvent());
    }

    /**
     * 获取小节数据
     *
     * @param section section
     */
    private void getSectionData(Section section) {
        // Set before any lookup so the check in the network callback compares against the newest
        // request; asking for A then B leaves sectionId at B, and A's late reply is dropped.
        sectionId = section.getId();

        // A local hit is shown at once with a file base URL under the app's books folder for this
        // bookId, so relative resources resolve against the stored book; a miss goes to the
        // network with the online base URL.
        Section localSection = orm.findSection(sectionId);
        //判断是否在本地数据库中有
        if (localSection == null) {
            //本地没有，请求网络
            ApiUtil.getInstance()
                    .sectionDetail(section.getId())
                    .subscribeOn(Schedulers.io())//在io线程请求网络
                    .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                    .subscribe(new HttpListener<DetailResponse<Section>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Section> data) {
                            super.onSucceeded(data);

                            // A reply for a section that is no longer the newest requested one is
                            // dropped, so it cannot overwrite the newer section.
                            if (section.getId().equals(sectionId)) {
                                showData(WebViewUtil.getOnlineBaseUrl(sectionId), data.getData());
                            }
                        }
                    });
        } else {
            //如果有则显示本地的
            File booksPath = new File(getFilesDir(), "books/" + bookId);
            showData(WebViewUtil.getLocalBaseUrl(booksPath.getAbsolutePath(), sectionId), localSection);
        }
    }

    /**
     * 显示数据
     *
     * @param baseUrl baseUrl
     * @param data    小节
     */
    private void showData(String baseUrl, Section data) {
        // Stored even when the content is empty, so the menu counts still reflect this section.
        this.data = data;

        //判断内容是否为空
        if (TextUtils.isEmpty(data.getContent())) {
            //内容为空显示提示内容
            WebViewUtil.showBookContent(wv, baseUrl, "提示", "这一节还没有内容，请稍后再学习!");
        } else {
            WebViewUtil.showBookContent(wv, baseUrl, data.getTitle(), data.getContent());
        }

        //显示菜单数据
        showMenuData(data);
    }

    /**
     * Only actionComment is checked; both items are assigned together in onCreateOptionsMenu. A
     * count of 3 gives the title 评论(3).
     */
    private void showMenuData(Section data) {
        if (actionComment != null && data != null) {
            actionComment.setTitle("评论(" + data.getComments_count() + ")");
            actionQuestion.setTitle("问答(" + data.getQuestions_count() + ")");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open catalog drawer and only leaves the screen when the drawer is
        // already closed.
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.book_reader, menu);
        actionComment = menu.findItem(R.id.action_comments);
        actionQuestion = menu.findItem(R.id.action_questions);
        // Covers a section that loaded before the menu was inflated; if none has, data is null and
        // the titles stay as inflated.
        showMenuData(data);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each action passes the book id, the current section id and the book detail model
        // constant to the target screen.
        if (id == R.id.action_comments) {
            CommentParam param = new CommentParam();
            param.setBookId(bookId);
            param.setSectionId(sectionId);
            param.setModel(Consts.BOOK_DETAIL_MODEL);
            CommentActivity.start(getActivity(), param);
            return true;
        } else if (id == R.id.action_questions) {
            QuestionParam param = new QuestionParam();
            param.setBookId(bookId);
            param.setSectionId(sectionId);
            param.setModel(Consts.BOOK_DETAIL_MODEL);
            QuestionActivity.start(getActivity(), param);
        }

        return super.onOptionsItemSelected(item);
    }

    private void closeDrawer() {
        drawer_layout.closeDrawer(Gravity.START);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSection(ChangeSectionEvent e) {
        //关闭侧边栏
        closeDrawer();

        //判断是否购买
        if (isBuy || e.getSection().isFree()) {
            //已购买或者免费，加载小节
            getSectionData(e.getSection());
        } else {
            //未购买要求用户购买
            ToastUtil.showShortToast(getActivity(), "请购买后在学习!");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviousSectionEvent(OnPreviousSectionEvent e) {
        // Null means there is no previous section; finishRefresh(false) ends the pull as failed,
        // so the header shows its failure text.
        if (e.getSection() == null) {
            rl.finishRefresh(false);
            ToastUtil.showShortToast(getApplicationContext(), "已经是第一节了!");
        } else {
            rl.finishRefresh(true);
            // Only getSection() of the new event is read in changeSection; the two zero arguments
            // are passed as they stand.
            changeSection(new ChangeSectionEvent(e.getSection(), 0, 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextSectionEvent(OnNextSectionEvent e) {
        if (e.getSection() == null) {
            // Null means there is no next section; the footer then shows the last-section text set
            // in initViews.
            rl.finishLoadMoreWithNoMoreData();
            ToastUtil.showShortToast(getApplicationContext(), "已经是最后一节了!");
        } else {
            rl.finishLoadMore(true);
            changeSection(new ChangeSectionEvent(e.getSection(), 0, 0));
        }
    }

    private void openDrawer() {
        drawer_layout.openDrawer(Gravity.START);
    }

    @Override
    protected void onDestroy() {
        //取消注册Eventbus事件
        EventUtil.destroy(this);

        //保存学习记录
        saveRecord();

        super.onDestroy();
    }

    private void saveRecord() {
        // Saves the section last requested, which may differ from the one on screen if a network
        // load had not yet finished.
        RecordUtil.saveBookRecord(bookId, sectionId, sp.getUserId());
    }
}
