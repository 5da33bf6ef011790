// Stand-in for Android-PullToRefresh's PullToRefreshBase: a FrameLayout around one
// scrolling view (getRefreshableView). A drag down that starts while that view is at its
// top fires OnRefreshListener2.onPullDownToRefresh, a drag up that starts at its bottom
// fires onPullUpToRefresh, each only in a Mode that allows it and only while no refresh
// is running; onRefreshComplete ends the refresh. The layout's attributes (numColumns,
// divider...) go to the inner view, as written in the XML.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    private boolean atTop;
    private boolean atBottom;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        ((AbsListView) refreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((AbsListView) refreshableView).setOnItemClickListener(listener);
    }

    public void onRefreshComplete() {
        refreshing = false;
        onRefreshingChanged(false);
    }

    /** Lets a subclass show that a pull-down refresh is running. */
    protected void onRefreshingChanged(boolean fromStart) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                atTop = !refreshableView.canScrollVertically(-1);
                atBottom = !refreshableView.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float pulled = event.getY() - downY;
                float needed = 48 * getResources().getDisplayMetrics().density;
                if (!refreshing && listener != null) {
                    if (pulled > needed && atTop && mode.start()) {
                        refreshing = true;
                        onRefreshingChanged(true);
                        listener.onPullDownToRefresh(this);
                    } else if (-pulled > needed && atBottom && mode.end()) {
                        refreshing = true;
                        listener.onPullUpToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
