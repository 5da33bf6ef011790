/*
 * Lists the user's billing records page by page in a pull-to-refresh list. yeshu is the page index
 * and geshu the page size, both passed to URL.getZhangDan; pulling down resets to page 0 and
 * empties the list, pulling up asks for the next page, and each successful reply is appended to
 * the adapter's list. Replies are parsed only when YanZhengDengLu.YanZheng accepts them.
 * lv_billing is used right after super.onCreate, so getChildView must already have run by then.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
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

import zhang.com.bama.Adapter.BillingDetailsAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.BillingDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 账单明细
 * */
public class BillingDetailsActivity extends BaseActivity {

    private PullToRefreshListView lv_billing;
    private TextView shijian;
    private TextView jin_e;
    private TextView zhuangtai;
    /**
     * Zero-based page index: reset to 0 on pull-down and restart, raised on pull-up and lowered
     * again when a request fails.
     */
    private int yeshu = 0;
    /**
     * Page size: 10 records per request.
     */
    private int geshu = 10;
    private BillingDetailsAdapter billingDetailsAdapter;
    /**
     * Holds only the page parsed from the latest reply.
     */
    private List<BillingDetailsBean> beans;// 账单明细（临时）
    /**
     * The accumulated list; after the first load it is the very list object the adapter holds.
     */
    private List<BillingDetailsBean> beans1;
    private BillingDetailsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("账单明细");
        billingDetailsAdapter = new BillingDetailsAdapter(this);
        // The request is asynchronous, so the adapter is attached before any reply can arrive.
        lianwang();
        lv_billing.setAdapter(billingDetailsAdapter);
        lv_billing.setMode(PullToRefreshBase.Mode.BOTH);
        // BOTH mode enables both gestures: pull-down reloads from page 0, pull-up loads the next
        // page.
        lv_billing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                // Clearing the adapter's list and notifying empties the screen at once, before the
                // first page comes back.
                if (billingDetailsAdapter.getBeans() != null) {
                    billingDetailsAdapter.getBeans().clear();
                    billingDetailsAdapter.notifyDataSetChanged();
                }
                if (beans1 != null) {
                    beans1.clear();
                }
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request; onFailure lowers it again, so at
                // page 2 a failed pull-up returns to 2 and the next pull-up asks for 3 again.
                yeshu++;
                lianwang();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page into an emptied list when the screen returns to the front.
        yeshu = 0;
        if (billingDetailsAdapter.getBeans() != null) {
            billingDetailsAdapter.getBeans().clear();
            billingDetailsAdapter.notifyDataSetChanged();
        }
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getZhangDan(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                if (YanZhengDengLu.YanZheng(str, BillingDetailsActivity.this)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<BillingDetailsBean>>() {
                    }.getType();
                    // A fresh list is used only when the adapter has none yet; otherwise the
                    // adapter's own list is taken and the page is appended to it in place, e.g. 10
                    // rows shown plus a 10-row page gives 20.
                    beans1 = new ArrayList<>();
                    beans = gson.fromJson(str, type);
                    //移除焦点
                    lv_billing.clearFocus();
                    if (billingDetailsAdapter.getBeans() != null) {
                        beans1 = billingDetailsAdapter.getBeans();
                    }
                    beans1.addAll(beans);
                    billingDetailsAdapter.setBeans(beans1);
                    billingDetailsAdapter.notifyDataSetChanged();
                    // Ends the pull animation only after the list has been updated.
                    lv_billing.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_billing.onRefreshComplete();
                Toast.makeText(BillingDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the page step taken before the request so the same page is asked for next
                // time.
                yeshu--;
            }
        });
    }

    @Override
    public View getChildView() {
        // Inflates the screen body and binds the list and the text views; lv_billing must be set
        // here before onCreate uses it.
        View view = View.inflate(this, R.layout.activity_billing_details, null);
        lv_billing = (PullToRefreshListView) view.findViewById(R.id.lv_billing_details);
        shijian = (TextView) view.findViewById(R.id.shijian_billing);
        jin_e = (TextView) view.findViewById(R.id.jin_e);
        zhuangtai = (TextView) view.findViewById(R.id.zhuangtai_hao);
        return view;
    }

    /**
     * Empty override: this screen does nothing for this hook.
     */
    @Override
    public void getOnClickLaJiTong() {

    }
}
