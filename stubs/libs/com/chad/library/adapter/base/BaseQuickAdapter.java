// A small stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written from the app's callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list: optional header views on top, one row per item filled by
 * convert, and, once load-more is enabled and the list is not empty, a load-more footer row.
 * Positions given to listeners and getItem are data positions (the header is not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x555;

    /**
     * Load-more footer states: IDLE asks for more when the footer is bound.
     */
    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int FAIL = 2;
    private static final int END = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> mData = new ArrayList<>();
    /**
     * Holds every header view, shown as a single row above the data.
     */
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadMoreStatus = IDLE;
    private boolean upFetching;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Enables load-more: the footer asks the listener, posted to the RecyclerView, when it is shown.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreStatus = IDLE;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the position is out of range.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces the list and lets the footer ask for more again, even after loadMoreEnd.
     */
    public void setNewData(List<T> data) {
        // Copies the list. The library keeps the caller's list itself, so the caller's later
        // changes show there but not here.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        loadMoreStatus = IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Only stored; this stand-in has no pull-up fetching.
     */
    public void setUpFetching(boolean upFetching) {
        this.upFetching = upFetching;
    }

    /**
     * The page arrived; the footer may ask again.
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(IDLE);
    }

    /**
     * No more pages: the footer says so and stops asking.
     */
    public void loadMoreEnd() {
        setLoadMoreStatus(END);
    }

    /**
     * The footer shows a retry that asks again when tapped.
     */
    public void loadMoreFail() {
        setLoadMoreStatus(FAIL);
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerLayout == null ? 0 : 1;
    }

    private int footerCount() {
        return loadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (footerCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return position - headerCount() < mData.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        // In a grid the header and the footer take a whole row.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return createHolder(headerLayout);
        }
        if (viewType == FOOTER_VIEW) {
            TextView footer = new TextView(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreStatus == FAIL) {
                        loadMoreStatus = LOADING;
                        ((TextView) v).setText(footerText());
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
            return createHolder(footer);
        }
        final K holder = createHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        // Always a plain BaseViewHolder. The library creates the adapter's own holder subclass, so
        // a subclass given as K fails here when used.
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == FOOTER_VIEW) {
            bindFooter((TextView) holder.itemView);
        } else if (type != HEADER_VIEW) {
            convert(holder, mData.get(position - headerCount()));
        }
    }

    /**
     * An idle footer asks for the next page once and shows loading until the app answers.
     */
    private void bindFooter(TextView footer) {
        if (loadMoreStatus == IDLE) {
            loadMoreStatus = LOADING;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        footer.setText(footerText());
    }

    private String footerText() {
        if (loadMoreStatus == FAIL) {
            return "加载失败，点击重试";
        }
        return loadMoreStatus == END ? "没有更多了" : "加载中...";
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition() - headerCount();
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
