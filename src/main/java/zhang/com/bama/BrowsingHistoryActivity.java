/*
 * Lists browsing history page by page in a pull-to-refresh list, with yeshu as the zero-based page
 * index and 15 records per page passed to URL.getBrowsing. shuaXin, used on pull-down and on
 * restart, resets to page 0, empties the list and reloads; pull-up raises the page and loads
 * again. Each reply that YanZhengDengLu.YanZheng accepts is parsed and appended to the adapter's
 * own list. lv_browsing_history is bound in getChildView and used right after super.onCreate, so
 * it must be set by then.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.BrowsingHistoryAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.BrowsingHistoryBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 浏览记录
 * */
public class BrowsingHistoryActivity extends BaseActivity {
    private PullToRefreshListView lv_browsing_history;
    private List<BrowsingHistoryBean> beans;
    /**
     * The accumulated list; after the first load it is the same object the adapter holds, so
     * appending to it grows the displayed list.
     */
    private List<BrowsingHistoryBean> beans1;
    private BrowsingHistoryAdapter browsingHistoryAdapter;
    private int yeshu = 0;
    /**
     * Page size: 15 records per request.
     */
    private int geshu = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("浏览记录");
        browsingHistoryAdapter = new BrowsingHistoryAdapter(this);
        // The request is asynchronous, so attaching the adapter afterwards still happens before
        // any reply.
        lianwang();
        lv_browsing_history.setAdapter(browsingHistoryAdapter);
        lv_browsing_history.setMode(PullToRefreshBase.Mode.BOTH);
        lv_browsing_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                shuaXin();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; onFailure lowers it again so a failed page is asked
                // for again next time.
                yeshu++;
                lianwang();
            }
        });
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_browsing_history, null);
        lv_browsing_history = (PullToRefreshListView) view.findViewById(R.id.lv_browsing_history);
        return view;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the first page again, into an emptied list, when the screen returns to the front.
        shuaXin();
    }

    /**
     * Clearing the adapter's list and beans1 before reloading keeps page 0 from being appended
     * after the old rows.
     */
    private void shuaXin() {
        yeshu = 0;
        if (browsingHistoryAdapter.getBeans() != null) {
            browsingHistoryAdapter.getBeans().clear();
            browsingHistoryAdapter.notifyDataSetChanged();
        }
        if (beans1 != null) {
            beans1.clear();
        }
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getBrowsing(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                if (YanZhengDengLu.YanZheng(str, BrowsingHistoryActivity.this)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<BrowsingHistoryBean>>() {
                    }.getType();
                    // The new list is replaced by the parsed page on the next line; beans1 keeps
                    // its fresh list only when the adapter has none yet.
                    beans = new ArrayList<>();
                    beans1 = new ArrayList<>();
                    beans = gson.fromJson(str, type);
                    //移除焦点
                    lv_browsing_history.clearFocus();
                    // Reusing the adapter's list appends the new page in place, e.g. 15 rows plus
                    // a 15-row page gives 30.
                    if (browsingHistoryAdapter.getBeans() != null) {
                        beans1 = browsingHistoryAdapter.getBeans();
                    }
                    beans1.addAll(beans);
                    browsingHistoryAdapter.setBeans(beans1);
                    browsingHistoryAdapter.notifyDataSetChanged();
                    // Ends the pull animation only after the new rows are in the adapter.
                    lv_browsing_history.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any network failure releases the pull indicator, steps back from a page that did
                // not come, and is shown as a prompt to log in.
                lv_browsing_history.onRefreshComplete();
                yeshu--;
                Toast.makeText(BrowsingHistoryActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty override: this screen does nothing for this hook.
     */
    @Override
    public void getOnClickLaJiTong() {

    }
}
