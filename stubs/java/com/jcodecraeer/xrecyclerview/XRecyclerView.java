// Stand-in for XRecyclerView: a RecyclerView whose header views stand before the adapter's
// items (spanning the full width under a GridLayoutManager). A drag down that starts at the
// top calls LoadingListener.onRefresh until refreshComplete(); a drag up that starts at the
// bottom, or an upward scroll that comes to rest on the last item, calls onLoadMore (once a
// gesture) until loadMoreComplete(). The progress styles and the arrow image are accepted
// and not drawn.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private LoadingListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean atTop;
    private boolean atBottom;
    private float lastPull;
    private boolean loadedThisGesture;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag, and no header is shown or hidden in this stub, while XRecyclerView
     * also collapses the refresh header it draws above the list.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < headers.size() ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                atTop = !canScrollVertically(-1);
                atBottom = !canScrollVertically(1);
                loadedThisGesture = false;
                break;
            case MotionEvent.ACTION_UP:
                lastPull = event.getY() - downY;
                float needed = 48 * getResources().getDisplayMetrics().density;
                if (lastPull > needed && atTop && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                } else if (-lastPull > needed && atBottom) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && lastPull < 0 && getChildCount() > 0
                && getAdapter() != null
                && getChildAdapterPosition(getChildAt(getChildCount() - 1))
                == getAdapter().getItemCount() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (!loadingMore && !loadedThisGesture && !refreshing && listener != null) {
            loadingMore = true;
            loadedThisGesture = true;
            listener.onLoadMore();
        }
    }

    /** Puts the header views before the wrapped adapter's items. */
    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts only the added headers and the wrapped items; XRecyclerView's own wrapper
            // also holds its refresh header and load-more footer, so positions here do not line up
            // with the library's.
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position
                    : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int header = viewType - HEADER_TYPE;
            if (header >= 0 && header < headers.size()) {
                View view = headers.get(header);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
