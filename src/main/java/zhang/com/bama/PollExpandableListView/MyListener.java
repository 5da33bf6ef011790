/*
 * Answers refresh and load-more pulls by waiting 5000 ms on a Handler, then ending the same layout
 * with code 0.
 */
package zhang.com.bama.PollExpandableListView;

import android.os.Handler;
import android.os.Message;

public class MyListener implements PullToRefreshLayout.OnRefreshListener{
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // A no-argument Handler needs a Looper on the calling thread, such as the main thread, and
        // keeps the layout referenced until the delayed message arrives.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }
}
