/*
 * Touch handling in dispatchTouchEvent turns finger travel into offset, and onLayout places the
 * head bar, the content and the load-more bar stacked and shifted by that offset. The fields
 * state, offset, pulling and lastY are shared between the touch code, close and layout. After
 * onRefresh or onLoadMore the caller must call refreshFinish or loadmoreFinish. Until then state
 * stays non-INIT, so every move goes straight to the content and no new pull can start.
 */
package zhang.com.bama.PollExpandableListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one Pullable view. Pulled down while the view allows it, a bar shows above it; let go
 * past the bar's height, it calls onRefresh and stays open until refreshFinish. Pulled up the
 * same way at the bottom, it calls onLoadMore and stays open until loadmoreFinish.
 */
public class PullToRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * INIT allows a pull. REFRESHING and LOADING hold a bar open and block new pulls until close
     * runs.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener mListener;
    private int state = INIT;
    private TextView headView;
    private TextView loadmoreView;
    /**
     * Height of each bar in pixels. It is also the pull distance that counts as "released to
     * refresh" or "released to load".
     */
    private int barHeight;
    /**
     * How far the content is moved: above 0 pulled down, below 0 pulled up.
     */
    private float offset;
    /**
     * The y of the previous event, so each move only adds its own step to offset.
     */
    private float lastY;
    /**
     * True once a move in this gesture has shifted offset. It decides whether the content gets a
     * cancel and whether up or cancel is consumed here.
     */
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Converts 50 dp to pixels. For example, a density of 2 gives 100 px.
        barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        headView = newBar(context);
        loadmoreView = newBar(context);
        // The bars are added in the constructor, before any child from a layout file, and
        // getPullableView tells them apart from the content by identity.
        addView(headView);
        addView(loadmoreView);
        resetBars();
    }

    private TextView newBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.parseColor("#5a5a5a"));
        return bar;
    }

    private void resetBars() {
        headView.setText("下拉刷新");
        loadmoreView.setText("上拉加载更多");
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Closes the top bar after onRefresh; 0 means the refresh succeeded.
     */
    public void refreshFinish(int refreshResult) {
        // Returns to INIT with offset 0, so both bars slide out of sight on the next layout.
        close();
    }

    /**
     * Closes the bottom bar after onLoadMore; 0 means the load succeeded.
     */
    public void loadmoreFinish(int refreshResult) {
        close();
    }

    private void close() {
        // Resetting state is what lets dispatchTouchEvent accept pulls again.
        state = INIT;
        offset = 0;
        resetBars();
        requestLayout();
    }

    /**
     * The view that is pulled: the child that is not one of the two bars.
     */
    private View getPullableView() {
        // Returns the first child that is neither bar, or null if there is only the bars.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != loadmoreView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        // Without a Pullable content, events pass through untouched.
        if (!(content instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the pull feels resisted.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // While refreshing or loading, the move still updates lastY but falls through to
                // the content without changing offset.
                if (state != INIT) {
                    break;
                }
                // A pull down continues while offset is above 0, but starts from 0 only on a
                // downward move with the content at its top. Math.max stops it at 0, so with
                // offset 10 and dy -15 it becomes 0 rather than -5. Any pull up must begin on a
                // later move.
                if (offset > 0 || (offset == 0 && dy > 0 && pullable.canPullDown())) {
                    offset = Math.max(0, offset + dy);
                } else if (offset < 0 || (offset == 0 && dy < 0 && pullable.canPullUp())) {
                    offset = Math.min(0, offset + dy);
                } else if (!pulling) {
                    break;
                }
                if (!pulling) {
                    // The content stops following this gesture once the pull starts.
                    pulling = true;
                    // The content gets a copy of the event turned into a cancel, so it drops its
                    // press or scroll. The copy is recycled right after.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // The text changes once offset reaches barHeight. With barHeight 100, an offset of
                // 100 already reads "release".
                headView.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
                loadmoreView.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap or a plain scroll of the content is not consumed here.
                if (!pulling) {
                    break;
                }
                pulling = false;
                // The layout holds exactly one bar height open. With barHeight 100 and offset 130,
                // offset becomes 100 before onRefresh is called.
                if (offset >= barHeight) {
                    state = REFRESHING;
                    offset = barHeight;
                    headView.setText("正在刷新...");
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (-offset >= barHeight) {
                    state = LOADING;
                    offset = -barHeight;
                    loadmoreView.setText("正在加载...");
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    // A pull released short of barHeight snaps back at once.
                    close();
                }
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each bar gets barHeight and the content gets the layout's full height, all at the
            // full width.
            int h = (child == headView || child == loadmoreView) ? barHeight : height;
            child.measure(exactWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // With height 800, barHeight 100 and offset 100, the head bar is 0–100, the content
        // 100–900 and the load-more bar 900–1000. At offset 0 both bars lie outside the bounds.
        int top = (int) offset;
        headView.layout(0, top - barHeight, width, top);
        View content = getPullableView();
        if (content != null) {
            content.layout(0, top, width, top + height);
        }
        loadmoreView.layout(0, top + height, width, top + height + barHeight);
    }
}
