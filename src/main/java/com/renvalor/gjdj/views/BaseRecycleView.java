/*
 * setAdapter keeps the caller's adapter and installs a wrapper that puts the optional header at
 * position 0 and, when there are no items, the optional empty view after it. Header and empty rows
 * use negative view types, so item adapters must use types of 0 or more; a grid's span lookup
 * gives these rows the full width. onScrolled calls the load-more listener once when the bottom is
 * reached and stays latched until setLoadingMore(false). Setting a header or empty view after
 * setAdapter needs notifyDataChanged.
 */
package com.renvalor.gjdj.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A RecyclerView with a header, an empty view and load-more at the end; item positions leave the header out. */
public class BaseRecycleView extends RecyclerView {
    /**
     * Negative so they cannot collide with item types of 0 or more; both are recognised by a < 0
     * test.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_EMPTY = -2;
    private View headerView;
    private View emptyView;
    /**
     * The caller's adapter; every item count, type, holder and bind is delegated to it.
     */
    private Adapter items;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set when load-more fires; only the owner's setLoadingMore(false) lets it fire again.
     */
    private boolean loadingMore;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public BaseRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerView = view;
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void notifyDataChanged() {
        // getAdapter returns the wrapper, which reads its counts live, so header and empty rows
        // are recounted too.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        items = adapter;
        final WrapAdapter wrapAdapter = new WrapAdapter();
        // Only a GridLayoutManager set before setAdapter gets the span lookup.
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans, the header and empty rows take 3 and each item takes 1.
                    return wrapAdapter.getItemViewType(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 counts only downward scrolls, and canScrollVertically(1) being false means the
        // end has been reached; loadingMore blocks repeat calls in between.
        if (dy > 0 && !loadingMore && loadMoreListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        private int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // With a header, no items and an empty view: 1 + max(0, 1) = 2; with a header and 5
            // items: 1 + 5 = 6.
            return headerCount() + Math.max(items.getItemCount(), emptyView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            // With no items, every row after the header is the empty row; otherwise the position
            // is shifted past the header.
            return items.getItemCount() == 0 ? TYPE_EMPTY : items.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < 0) {
                // The stored view itself becomes the row, given full width and content height.
                View view = viewType == TYPE_HEADER ? headerView : emptyView;
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(view) {
                };
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and empty rows need no binding; items get positions without the header, so
            // position 1 after a header is item 0.
            if (getItemViewType(position) >= 0) {
                items.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
