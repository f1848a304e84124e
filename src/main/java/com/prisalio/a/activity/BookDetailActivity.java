/*
 * Shows a book's detail page: it requests the book by the id in its intent, then shows either a
 * buy bar with the price or, for a bought book, finds the last studied section, and fills a
 * four-tab pager (description, catalog, comments, questions) built from the book. The activity
 * registers on the event bus while loading and unregisters in onDestroy; section-change events
 * open the reader unless the activity is paused, and order-status events request the book again to
 * refresh the buy state. The data field holds the latest book and is read by the event handlers,
 * the buy button, the download item and the pager adapter.
 */
package com.prisalio.a.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalio.a.DownloadBookService;
import com.prisalio.a.R;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Params;
import com.prisalio.a.domain.Section;
import com.prisalio.a.event.ChangeSectionEvent;
import com.prisalio.a.event.OrderStatusChangedEvent;
import com.prisalio.a.fragment.BaseCommonFragment;
import com.prisalio.a.fragment.CatalogFragment;
import com.prisalio.a.fragment.CommentFragment;
import com.prisalio.a.fragment.DescriptionFragment;
import com.prisalio.a.fragment.QuestionFragment;
import com.prisalio.a.params.CommentParam;
import com.prisalio.a.params.DescParam;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.Consts;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.ImageUtil;
import com.prisalio.a.util.StringUtils;
import com.prisalio.a.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书详情Activity
 */

public class BookDetailActivity extends BaseTitleActivity {

    //是否已经在后台(即暂停了)
    //是否处于后台
    private boolean isPause;

    //tabs标题
    private static String[] titleNames = new String[]{
            "简介", "目录", "评论", "问答"
    };

    /**
     * Comes from the intent under Consts.ID and is reused by refreshData and buy.
     */
    private String id;
    /**
     * Latest book from the server; showLastStudyRecord and the pager adapter read this field
     * rather than a parameter, so it must be set before they run.
     */
    private Book data;

    @BindView(R.id.banner)
    ImageView banner;//图书banner图

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.ll_buy_container)
    LinearLayout ll_buy_container;
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;

    //章节索引
    private int chapterIndex = 0;
    //小节索引
    private int sectionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableBackMenu();
        // With four tabs the farthest page is three positions away, so a limit of 4 keeps every
        // tab's fragment alive once created.
        vp.setOffscreenPageLimit(4);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // hideLoading is called in showData, so the loading state lasts until the first successful
        // response.
        showLoading();

        //注册事件
        registerEvent();

        id = getIntent().getStringExtra(Consts.ID);
        ApiUtil.getInstance().bookDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Book>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Book> data) {
                        super.onSucceeded(data);
                        // Assigning the field first matters: showData leads to
                        // showLastStudyRecord, which reads this.data.
                        BookDetailActivity.this.data = data.getData();
                        showData(data.getData());
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // changeSection checks this flag, so section events arriving while the activity is in the
        // background do not open the reader.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    private void showData(Book data) {
        hideLoading();

        showStatus(data);

        ImageUtil.showPlain(getActivity(), banner, data.getBanner());

        initViewPager();

    }

    private void showStatus(Book data) {
        // Bought books hide the buy bar and compute the catalog's starting position; other books
        // show the bar with the price passed through number2Scale into R.string.price.
        if (data.isBuy()) {
            ll_buy_container.setVisibility(View.GONE);
            showLastStudyRecord();
        } else {
            ll_buy_container.setVisibility(View.VISIBLE);
            tv_real_price.setText(getResources().getString(R.string.price, StringUtils.number2Scale(data.getPrice().doubleValue())));
        }
    }
    private void showLastStudyRecord() {
        // Example: if the last section is the third one in the second chapter, the scan ends with
        // chapterIndex 1 and sectionIndex 2; without a last section both stay 0 and the catalog
        // starts at the first section. The break leaves only the inner loop, so later chapters are
        // still scanned.
        if (data.getLast_section() != null) {//表示有最后学习的小节记录
            ArrayList<Chapter> chapters = data.getChapters();

            //遍历章节
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                List<Section> sections = chapter.getSections();

                //遍历小节
                for (int j = 0; j < sections.size(); j++) {
                    Section section = sections.get(j);
                    if (section.getId().equals(data.getLast_section().getId())) {
                        chapterIndex = i;
                        sectionIndex = j;
                        break;
                    }
                }
            }
        }
    }
    private void initViewPager() {
        for (String s : titleNames) {
            tabs.addTab(tabs.newTab().setText(s));
        }

        // The adapter copies chapterIndex and sectionIndex here; later changes made through
        // refreshData update only these fields, not the catalog tab already built.
        TitlePagerAdapter adapter = new TitlePagerAdapter(getSupportFragmentManager(), chapterIndex, sectionIndex);
        vp.setAdapter(adapter);
        tabs.setupWithViewPager(vp);

        // Opens on the catalog tab, index 1 in titleNames, instead of the description.
        tabs.getTabAt(1).select();
    }

    /**
     * 定义开放给Fragment使用的方法
     * 此方法是一个事件订阅方法
     *
     * @param event 切换小节的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSection(ChangeSectionEvent event) {
        //是否在后台
        if (!isPause) {
            //未购买且不是免费小节时提示购买
            if (!data.isBuy() && !event.getSection().isFree()) {
                // Reached only for an unbought book and a non-free section; otherwise the reader
                // gets all chapters, the event's indices, the purchase flag and the book id.
                ToastUtil.showShortToast(getActivity(), "请购买后在学习!");
            } else {
                //跳转到阅读页面
                BookReaderActivity.start(getActivity(), data.getChapters(), event.getChapterIndex(), event.getSectionIndex(), data.isBuy(), data.getId());
            }
        }
    }

    //订单状态发生了改变，比如支付成功了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChanged(OrderStatusChangedEvent event) {
        // After an order change such as a payment, the book is fetched again so the buy bar and
        // last-section indices follow the new purchase state.
        refreshData();
    }
    private void refreshData() {
        //用于从新请求服务端，来改变当前页状态
        ApiUtil.getInstance().bookDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpListener<DetailResponse<Book>>(getActivity()) {
                    @Override
                    public void onSucceeded(DetailResponse<Book> data) {
                        // Unlike initDatas, only showStatus runs here, so the banner and pager
                        // stay as first built.
                        BookDetailActivity.this.data = data.getData();
                        showStatus(data.getData());
                    }
                });
    }

    private void hideHint() {}

    /**
     * Opens order creation with the book's id, banner, title and price, so the book must already
     * be loaded when the button is tapped.
     */
    @OnClick(R.id.bt_buy)
    public void buy(View view){
        // The same book model that the comment and question tabs set.
        CreateOrderActivity.start(getActivity(), Consts.BOOK_DETAIL_MODEL, id, data.getBanner(), data.getTitle(), data.getPrice());
    }

    @NonNull
    private Params getBookParams() {
        Params params = new Params();
        params.putBookId(data.getId());
        params.putSectionId(data.getId());
        //把所有章节传入过去
        params.putChapters(data.getChapters());
        return params;
    }

    private void registerEvent() {
        //订阅事件
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a finished
        // activity; unregisterEvent checks isRegistered first, so destroy is called only for a
        // registered subscriber.
        unregisterEvent();
        super.onDestroy();
    }

    private void unregisterEvent() {
        //判断是否已经注册成功
        if (EventBus.getDefault().isRegistered(this)) {
            //解除事件订阅
            EventUtil.destroy(this);
        }
    }

        @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.book_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // This local id hides the book id field and holds the menu item id.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_download) {
            handled = true;
            // Downloading needs a bought book; the static DownloadBookService.isRunning flag keeps
            // a second tap from starting another download while one runs.
            if (data.isBuy()) {
                if (DownloadBookService.isRunning) {
                    ToastUtil.showShortToast(getActivity(), "正在下载，请勿重复点击.");
                } else {
                    // The application context is used, so starting the service does not hold on to
                    // this activity.
                    DownloadBookService.startDownloadBook(getApplicationContext(), data.getId());
                }
            } else {
                ToastUtil.showShortToast(getActivity(), "请先购买!");
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Builds the tab fragments from the outer data field, so it may be created only after the book
     * has loaded, as initViewPager does.
     */
    class TitlePagerAdapter extends FragmentPagerAdapter {
        //章节索引
        private final int chapterIndex;
        //小节索引
        private final int sectionIndex;

        public TitlePagerAdapter(FragmentManager fm, int chapterIndex, int sectionIndex) {
            super(fm);
            this.chapterIndex = chapterIndex;
            this.sectionIndex = sectionIndex;
        }

        //注意：Fragment一般使用newInstance方法创建实例，而不是使用Fragment()构造方法
        @Override
        public Fragment getItem(int position) {
            BaseCommonFragment fragment;

            // FragmentPagerAdapter calls getItem only when no fragment for that position exists
            // yet; positions 0 to 3 follow titleNames, and the default branch repeats the
            // description tab for any position outside them.
            switch (position) {
                case 0:
                    DescParam param = new DescParam();
                    param.setTitle(data.getTitle());
                    param.setOrders_count(data.getOrders_count());
                    param.setDetail(data.getDetail());

                    //填充导师信息
                    param.setUser(data.getUser());

                    fragment = DescriptionFragment.newInstance(param);
                    break;
                case 1:
                    //章节列表
                    fragment = CatalogFragment.newInstance(data.getChapters(), chapterIndex, sectionIndex);
                    break;
                case 2:
                    CommentParam commentParam = new CommentParam();
                    commentParam.setBookId(data.getId());
                    // The question tab uses the same model.
                    commentParam.setModel(Consts.BOOK_DETAIL_MODEL);
                    fragment = CommentFragment.newInstance(commentParam);
                    break;
                case 3:
                    QuestionParam questionParam = new QuestionParam();
                    questionParam.setBookId(data.getId());
                    questionParam.setModel(Consts.BOOK_DETAIL_MODEL);
                    fragment = QuestionFragment.newInstance(questionParam);
                    break;
                default:
                    DescParam descParam = new DescParam();
                    descParam.setTitle(data.getTitle());
                    descParam.setOrders_count(data.getOrders_count());
                    descParam.setDetail(data.getDetail());

                    //填充导师信息
                    descParam.setUser(data.getUser());

                    fragment = DescriptionFragment.newInstance(descParam);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is tied to titleNames, so a new tab needs both a title and a getItem
            // case.
            return titleNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleNames[position];
        }
    }
}
