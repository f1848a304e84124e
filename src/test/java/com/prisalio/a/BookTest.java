/*
 * Drives the book detail and reader screens under Robolectric. The tests open a book, follow a
 * catalogue click into the reader and page between sections by dragging. They also cover the
 * drawer and menu actions, downloading for offline reading, and the free-section limit on an
 * unbought book. The private helpers chain in order: openBook sets up the detail screen and waits
 * for its tabs, and a catalogue click makes the detail start the reader. openReader then builds
 * that reader from the started intent, and page and counts read back what the reader shows.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.prisalio.a.activity.BookDetailActivity;
import com.prisalio.a.activity.BookReaderActivity;
import com.prisalio.a.activity.CommentActivity;
import com.prisalio.a.activity.QuestionActivity;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Section;
import com.prisalio.a.event.ChangeSectionEvent;
import com.prisalio.a.params.BaseParam;
import com.prisalio.a.util.EventUtil;
import com.prisalio.a.util.OrmUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;

public class BookTest extends AppTestBase {

    /**
     * Builds BookDetailActivity with the book id in the "ID" extra and runs it through setup. It
     * returns only after the tab layout holds four tabs, so later lookups see the filled screen.
     */
    private static ActivityController<BookDetailActivity> openBook(String id) throws Exception {
        ActivityController<BookDetailActivity> book = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("ID", id)).setup();
        TabLayout tabs = book.get().findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 4);
        return book;
    }

    /** Opens the reader the book detail started; the detail goes to the background, as it does under it. */
    private static ActivityController<BookReaderActivity> openReader(ActivityController<BookDetailActivity> book) {
        // getNextStartedActivity removes the intent from the detail's started queue, so a second
        // call without another click gets nothing. The class-name check fails the test if the
        // click started anything other than the reader.
        Intent next = shadowOf(book.get()).getNextStartedActivity();
        assertEquals(BookReaderActivity.class.getName(), next.getComponent().getClassName());
        book.pause().stop();
        return Robolectric.buildActivity(BookReaderActivity.class, next).setup();
    }

    /** The page last loaded into the reader's web view. */
    private static ShadowWebView.LoadDataWithBaseURL page(Activity reader) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((WebView) reader.findViewById(R.id.wv)).getLastLoadDataWithBaseURL();
        // The shadow returns null before anything is loaded. An empty LoadDataWithBaseURL replaces
        // that null, so conditions such as page(r).data.contains(...) can be checked before the
        // first load without a NullPointerException.
        return last == null ? new ShadowWebView.LoadDataWithBaseURL(null, "", null, null, null) : last;
    }

    /**
     * Joins the titles of the comments and questions menu items with a space, for example "评论(0)
     * 问答(1)", so one assertion checks both counts.
     */
    private static String counts(Activity reader) {
        Menu menu = ((Toolbar) reader.findViewById(R.id.action_bar)).getMenu();
        return menu.findItem(R.id.action_comments).getTitle() + " " + menu.findItem(R.id.action_questions).getTitle();
    }

    /**
     * Checks that the started intent targets the expected screen. It then reads the BaseParam from
     * the "P" extra and returns its book id and section id joined by a space, for example "1 403".
     */
    private static String params(Intent intent, Class<?> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        BaseParam p = (BaseParam) intent.getSerializableExtra("P");
        return p.getBookId() + " " + p.getSectionId();
    }

    @Test
    public void readerPullsThroughSectionsUsesTheDrawerAndMenusAndSavesProgress() throws Exception {
        login();
        ActivityController<BookDetailActivity> book = openBook("1");
        TabLayout tabs = book.get().findViewById(R.id.tabs);
        // The four tab titles are concatenated in tab order and compared as one string.
        assertEquals("简介目录评论问答", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText()
                + tabs.getTabAt(2).getText() + tabs.getTabAt(3).getText());
        assertEquals(View.GONE, book.get().findViewById(R.id.ll_buy_container).getVisibility());
        // Group 0, child 1 of the catalogue is the second section of the first chapter.
        clickSection(book.get().findViewById(R.id.elv), 0, 1);
        ActivityController<BookReaderActivity> reader = openReader(book);
        BookReaderActivity r = reader.get();
        waitFor(() -> page(r).data.contains("新建项目并运行到手机上"));
        assertEquals("评论(0) 问答(1)", counts(r));

        View rl = r.findViewById(R.id.rl);
        // Dragging up by 400 moves to the next section, and dragging down by 400 moves back. The
        // walk runs second, third, past the end (toast, page unchanged), second, first, then
        // before the start (toast).
        drag(rl, -400);
        waitFor(() -> page(r).data.contains("使用 Retrofit 访问接口"));
        drag(rl, -400);
        assertEquals("已经是最后一节了!", toast());
        drag(rl, 400);
        waitFor(() -> page(r).data.contains("新建项目并运行到手机上"));
        drag(rl, 400);
        waitFor(() -> page(r).data.contains("欢迎阅读本书"));
        // The counts follow the section shown: here one comment, while the second section showed
        // none.
        assertEquals("评论(1) 问答(1)", counts(r));
        drag(rl, 400);
        assertEquals("已经是第一节了!", toast());

        ((DrawerLayout) r.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // With the drawer open, group 1, child 0 picks the first section of the second chapter,
        // which is id 403 according to the menu checks below.
        clickSection(r.findViewById(R.id.elv), 1, 0);
        waitFor(() -> page(r).data.contains("使用 Retrofit 访问接口"));

        // Both menu items must carry the section picked from the drawer, not the one the reader
        // first opened.
        shadowOf(r).clickMenuItem(R.id.action_comments);
        assertEquals("1 403", params(shadowOf(r).getNextStartedActivity(), CommentActivity.class));
        shadowOf(r).clickMenuItem(R.id.action_questions);
        assertEquals("1 403", params(shadowOf(r).getNextStartedActivity(), QuestionActivity.class));

        // After the reader is destroyed, the server's book detail is polled until its last_section
        // id is 403, the last section shown.
        reader.pause().stop().destroy();
        waitFor(() -> {
            Section last = ApiUtil.getInstance().bookDetail("1").blockingFirst().getData().getLast_section();
            return last != null && "403".equals(last.getId());
        });
    }

    @Test
    public void aLateReplyForAnEarlierSectionDoesNotReplaceTheNewerOne() throws Exception {
        login();
        // Section 403 is stored locally before the reader starts, with content that differs from
        // the server copy, so the final assertion can tell which one is on the page.
        OrmUtil.getCurrentInstance().saveBookContent(new Section().setId("403").setTitle("网络请求").setContent("<p>已下载</p>"));
        ActivityController<BookDetailActivity> book = openBook("1");
        clickSection(book.get().findViewById(R.id.elv), 0, 0);
        BookReaderActivity r = openReader(book).get();
        waitFor(() -> page(r).data.contains("欢迎阅读本书"));
        ArrayList<Chapter> chapters = (ArrayList<Chapter>) r.getIntent().getSerializableExtra("CHAPTERS");
        // Section 402's reply waits on the main looper while the stored 403, picked next, opens at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The events are posted in this order: 402 (group 0, child 1) first, then 403 (group
            // 1, child 0). The two ints match the catalogue group and child.
            EventUtil.post(new ChangeSectionEvent(chapters.get(0).getSections().get(1), 0, 1));
            EventUtil.post(new ChangeSectionEvent(chapters.get(1).getSections().get(0), 1, 0));
        } finally {
            RxJavaPlugins.reset();
        }
        // Once the main looper has run, the reply for 402 has been delivered too. The page must
        // still hold the stored 403 content.
        idleFor(100);
        assertTrue(page(r).data.contains("已下载"));
    }

    @Test
    public void boughtBookDownloadsForReadingOfflineAndAnUnboughtOneAsksToBuyFirst() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // Book 2 is unbought, so download shows the buy toast and no service is started.
        ActivityController<BookDetailActivity> unbought = openBook("2");
        shadowOf(unbought.get()).clickMenuItem(R.id.action_download);
        assertEquals("请先购买!", toast());
        assertNull(shadowOf(app).getNextStartedService());
        unbought.pause().stop().destroy();

        ActivityController<BookDetailActivity> book = openBook("1");
        shadowOf(book.get()).clickMenuItem(R.id.action_download);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadBookService.class.getName(), download.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test calls onHandleIntent
        // with the captured intent. idleFor(0) then lets the completion toast post.
        Robolectric.buildIntentService(DownloadBookService.class, download).get().onHandleIntent(download);
        idleFor(0);
        assertEquals("下载完成", toast());
        // For each of sections 401 to 403, the locally saved content must equal what the server
        // returns.
        for (String id : new String[]{"401", "402", "403"}) {
            assertEquals(ApiUtil.getInstance().sectionDetail(id).blockingFirst().getData().getContent(),
                    OrmUtil.getCurrentInstance().findSection(id).getContent());
        }

        // With the server stopped, section 403 can only come from the downloaded copy.
        server.stop();
        clickSection(book.get().findViewById(R.id.elv), 1, 0);
        BookReaderActivity r = openReader(book).get();
        waitFor(() -> page(r).data.contains("使用 Retrofit 访问接口"));
        // The page's base URL points at the book's folder under the app's files directory, with
        // the section id as the t query.
        assertEquals("file://" + new File(r.getFilesDir(), "books/1").getAbsolutePath() + "/?t=403", page(r).baseUrl);
    }

    @Test
    public void unboughtBookOpensOnlyFreeSectionsFromTheCatalogueAndInTheReader() throws Exception {
        login();
        ActivityController<BookDetailActivity> book = openBook("2");
        assertEquals(View.VISIBLE, book.get().findViewById(R.id.ll_buy_container).getVisibility());
        assertEquals("￥29.00", text(book.get(), R.id.tv_real_price));
        // Section 0/1 is paid, so the click gives the buy toast and starts nothing. Section 0/0
        // below is free and opens the reader.
        clickSection(book.get().findViewById(R.id.elv), 0, 1);
        assertEquals("请购买后在学习!", toast());
        assertNull(shadowOf(book.get()).getNextStartedActivity());

        clickSection(book.get().findViewById(R.id.elv), 0, 0);
        BookReaderActivity r = openReader(book).get();
        waitFor(() -> page(r).data.contains("本书适合初学者"));
        // Clearing earlier toasts makes the next check see the toast from this drag, not an older
        // one.
        ShadowToast.reset();
        drag(r.findViewById(R.id.rl), -400);
        assertEquals("请购买后在学习!", toast());
        // After a second of idling, the free section is still shown, so the paid next section was
        // not loaded.
        idleFor(1000);
        assertTrue(page(r).data.contains("本书适合初学者"));
    }
}
