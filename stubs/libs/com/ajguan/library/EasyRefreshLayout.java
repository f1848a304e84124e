// A small stand-in for EasyRefreshLayout (com.ajguan.library), written from the app's callers.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pull-to-refresh around a list, done by the support library's SwipeRefreshLayout. A pull that
 * starts refreshing calls EasyEvent.onRefreshing as soon as it is released. This stand-in has no
 * load-more footer, so onLoadMore is never called.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {

    private EasyEvent easyEvent;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEasyEvent(EasyEvent event) {
        easyEvent = event;
    }

    /**
     * Pulling is on by default; false turns the gesture off.
     */
    public void setEnablePullToRefresh(boolean enable) {
        setEnabled(enable);
    }

    /**
     * The app only passes NONE, which is all this stand-in does: there is no load-more here.
     */
    public void setLoadMoreModel(LoadModel model) {
    }

    /**
     * Ends the refresh; harmless when nothing is refreshing.
     */
    public void refreshComplete() {
        setRefreshing(false);
    }

    // A released pull ends in one of these two (the list's nested scroll or a direct drag). The
    // refresh is reported from here rather than through OnRefreshListener, which only fires at
    // the end of the spinner's view animation.

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(event);
        reportIfStarted(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        reportIfStarted(wasRefreshing);
    }

    private void reportIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && easyEvent != null) {
            easyEvent.onRefreshing();
        }
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
