// Stand-in for Android-PullToRefresh's PullToRefreshListView: a PullToRefreshBase around a
// ListView whose first row (position 0) is the library's own header, so the app's rows
// start at position 1. The header reads "正在刷新…" while a pull-down refresh runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView refreshText;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        FrameLayout header = new FrameLayout(context);
        refreshText = new TextView(context);
        refreshText.setText("正在刷新…");
        refreshText.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        refreshText.setPadding(pad, pad, pad, pad);
        refreshText.setVisibility(View.GONE);
        header.addView(refreshText, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        list.addHeaderView(header, null, false);
        return list;
    }

    @Override
    protected void onRefreshingChanged(boolean fromStart) {
        refreshText.setVisibility(fromStart ? View.VISIBLE : View.GONE);
    }
}
