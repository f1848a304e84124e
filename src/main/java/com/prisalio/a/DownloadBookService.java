package com.prisalio.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Section;
import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.ToastUtil;

import java.io.File;

/**
 * 下载图书的后台服务：把每个小节的正文存到本地数据库，阅读页面优先读取本地的
 */
public class DownloadBookService extends IntentService {
    /**
     * Key of the book id in the start intent.
     */
    private static final String EXTRA_PARAM_BOOK_ID = "com.prisalio.a.extra.EXTRA_PARAM_BOOK_ID";

    /**
     * True from the start request until the download ends, so BookDetailActivity refuses a
     * second tap meanwhile.
     */
    public static volatile boolean isRunning;

    public DownloadBookService() {
        super("DownloadBookService");
    }

    /**
     * IntentService handles queued intents one at a time on its own worker thread.
     */
    public static void startDownloadBook(Context context, String bookId) {
        // Set here rather than on the worker thread, so a quick second tap is refused too.
        isRunning = true;
        Intent intent = new Intent(context, DownloadBookService.class);
        intent.putExtra(EXTRA_PARAM_BOOK_ID, bookId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String message;
            try {
                downloadBook(intent.getStringExtra(EXTRA_PARAM_BOOK_ID));
                message = "下载完成";
            } catch (Exception e) {
                message = "下载失败,请稍后再试!";
            }
            // Cleared on success and on failure alike, before the toast, so the detail screen
            // accepts a new download.
            isRunning = false;
            showToast(message);
        }
    }

    /**
     * Runs on the worker thread, so the requests block. Any failed request ends the download;
     * the sections stored before it stay stored.
     */
    private void downloadBook(String bookId) {
        //阅读页面以这个目录作为本地网页的 base url
        new File(getFilesDir(), "books/" + bookId).mkdirs();

        OrmUtil orm = OrmUtil.getCurrentInstance();
        // blockingFirst rethrows a failed request, which onHandleIntent turns into the failure
        // toast.
        Book book = ApiUtil.getInstance().bookDetail(bookId).blockingFirst().getData();
        // Sections are fetched one by one in chapter order; a book with no chapters stores nothing
        // and still reports success.
        for (Chapter chapter : book.getChapters()) {
            for (Section item : chapter.getSections()) {
                Section section = ApiUtil.getInstance().sectionDetail(item.getId()).blockingFirst().getData();
                // Content the server withholds (null) is not stored: the column is NOT NULL, and
                // without a local copy the reader asks the server again.
                if (section.getContent() != null) {
                    orm.saveBookContent(section);
                }
            }
        }
    }

    private void showToast(final String message) {
        // The application context outlives the service, which may already be destroyed when the
        // toast runs.
        final Context context = getApplicationContext();
        // The toast is shown from the main thread; the worker thread of the service may stop once
        // this intent is handled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(context, message);
            }
        });
    }
}
