/*
 * Lists refunds page by page in a pull-to-refresh list. lianwang requests page yeshu of geshu
 * entries and appends the parsed page to the adapter's list. Pulling down clears the list and
 * resets to page 0, pulling up asks for the next page, and onRestart also reloads from page 0. The
 * page index is shared by all these paths, and a failed request rolls it back by one.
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

import zhang.com.bama.Adapter.RefundAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.RefundBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class RefundActivity extends BaseActivity {

    /**
     * Assigned only in getChildView, which must have run before onCreate sets its adapter and
     * listener.
     */
    private PullToRefreshListView lv_refund;
    private RefundAdapter refundAdapter;
    private List<RefundBean> beans,beans1;
    /**
     * yeshu is the zero-based page index; geshu is the page size of 10.
     */
    private int yeshu = 0, geshu = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("退款/售后");
        SetVisibility(View.GONE);
        refundAdapter = new RefundAdapter(this);
        lianwang();
        lv_refund.setAdapter(refundAdapter);
        lv_refund.setMode(PullToRefreshBase.Mode.BOTH);
        lv_refund.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                // The list is cleared before the reload so page 0 replaces, rather than joins,
                // what was shown.
                if (refundAdapter.getBeans() != null) {
                    refundAdapter.getBeans().clear();
                    beans1.clear();
                    refundAdapter.notifyDataSetChanged();
                }
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu++;
                lianwang();
            }
        });
    }

    @Override
    public View getChildView() {
        View v = View.inflate(this, R.layout.activity_refund, null);
        lv_refund = (PullToRefreshListView) v.findViewById(R.id.lv_refund);
        return v;
    }



    @Override
    public void getOnClickLaJiTong() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 0 with the shown list emptied whenever the activity comes back into view.
        yeshu = 0;
        if (refundAdapter.getBeans() != null) {
            refundAdapter.getBeans().clear();
            refundAdapter.notifyDataSetChanged();
        }
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getTuiKuan(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                // Parsing and the list update happen only when YanZhengDengLu.YanZheng accepts the
                // text; otherwise nothing here changes the list or ends the refresh indicator.
                if (YanZhengDengLu.YanZheng(str,RefundActivity.this)) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<RefundBean>>() {
                    }.getType();
                    beans = new ArrayList<>();
                    beans1 = new ArrayList<>();
                    beans = gson.fromJson(str, listType);
                    lv_refund.clearFocus();
                    // Appends to the adapter's current list when it has one, else to a fresh list;
                    // for example, after page 0 shows 10 rows, a page 1 of 10 gives 20.
                    if (refundAdapter.getBeans() != null) {
                        beans1 = refundAdapter.getBeans();

                    }
                    beans1.addAll(beans);
                    refundAdapter.setBeans(beans1);
                    refundAdapter.notifyDataSetChanged();
                    lv_refund.onRefreshComplete();
                }
        }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_refund.onRefreshComplete();
                Toast.makeText(RefundActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Rolls back the page so the next pull-up asks again; for example, a failed page 2
                // leaves yeshu at 1 and the next pull-up requests 2 again.
                yeshu--;
            }
        });
    }

}
