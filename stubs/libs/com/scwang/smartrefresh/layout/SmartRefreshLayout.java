// A small stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout: header, the content child from XML, footer. Dragging down more than 60dp
 * while the content is at its top calls onRefresh; dragging up the same way at its bottom calls
 * onLoadMore. Header and footer show the text of their state and hide shortly after finish*.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private int state = IDLE;
    private boolean noMoreData;
    /**
     * 1 while pulling down, -1 while pulling up, 0 otherwise.
     */
    private int pull;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (header != null) {
                header.setVisibility(GONE);
            }
            if (footer != null && !noMoreData) {
                footer.setVisibility(GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * This stand-in loads more only on a pull, never on reaching the bottom.
     */
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    /**
     * Takes only a ClassicsHeader, unlike the library, which accepts any RefreshHeader.
     */
    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addView(header, 0);
    }

    /**
     * Takes only a ClassicsFooter, unlike the library, which accepts any RefreshFooter.
     */
    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * May be called from inside onRefresh.
     */
    public void finishRefresh(boolean success) {
        if (state == REFRESHING) {
            state = IDLE;
            header.setText(success ? ClassicsHeader.REFRESH_HEADER_FINISH : ClassicsHeader.REFRESH_HEADER_FAILED);
            postDelayed(hide, 500);
        }
    }

    /**
     * May be called from inside onLoadMore.
     */
    public void finishLoadMore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            footer.setText(success ? ClassicsFooter.REFRESH_FOOTER_FINISH : ClassicsFooter.REFRESH_FOOTER_FAILED);
            postDelayed(hide, 500);
        }
    }

    /**
     * From now on the footer stays showing the NOTHING text and pulling up asks no more.
     */
    public void finishLoadMoreWithNoMoreData() {
        if (state == LOADING) {
            state = IDLE;
        }
        // Nothing here clears this, unlike the library's setNoMoreData(false).
        noMoreData = true;
        if (footer != null) {
            show(footer, ClassicsFooter.REFRESH_FOOTER_NOTHING);
        }
    }

    /**
     * The content child takes the height that the header and footer leave.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != header && child != footer) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    /**
     * Follows one gesture; returns true while a pull is under way, so the content gets no more of it.
     */
    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && state == IDLE) {
                    if (dy > touchSlop && header != null && onRefreshListener != null && !contentCanScroll(-1)) {
                        pull = 1;
                    } else if (dy < -touchSlop && footer != null && onLoadMoreListener != null && !noMoreData && !contentCanScroll(1)) {
                        pull = -1;
                    }
                    if (pull != 0) {
                        removeCallbacks(hide);
                    }
                }
                // Only the header or footer text changes and nothing follows the finger, unlike
                // the library, which drags the content with it.
                if (pull > 0) {
                    show(header, dy > triggerDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                } else if (pull < 0) {
                    show(footer, -dy > triggerDistance ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (pull > 0 && released && dy > triggerDistance) {
                    pull = 0;
                    state = REFRESHING;
                    show(header, ClassicsHeader.REFRESH_HEADER_REFRESHING);
                    onRefreshListener.onRefresh(this);
                } else if (pull < 0 && released && -dy > triggerDistance) {
                    pull = 0;
                    state = LOADING;
                    show(footer, ClassicsFooter.REFRESH_FOOTER_LOADING);
                    onLoadMoreListener.onLoadMore(this);
                } else if (pull != 0) {
                    pull = 0;
                    hide.run();
                }
                break;
        }
        return pull != 0;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    private void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
    }
}
