/*
 * Shows the user's transaction details as a paged list with pull-to-refresh at both ends, and has
 * a delete mode with a select-all control. lianwang requests page yeshu of geshu rows, and its
 * callback appends the parsed rows to the adapter's list. A pull down resets to page 0 and empties
 * the list before requesting. A pull up moves to the next page. getOnClickLaJiTong shows or hides
 * the bottom delete bar and tells the adapter which mode it is in. onClick drives the select-all
 * toggle.
 */
package zhang.com.bama;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import zhang.com.bama.Adapter.TransactionDetailsAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.TransactionDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 交易详情
 */
public class TransactionDetailsActivity extends BaseActivity {


    /**
     * Assigned in getChildView, and must be set before onCreate calls setAdapter on it and before
     * any request callback uses it.
     */
    private PullToRefreshListView lv_transaction_details;

    /**
     * Zero-based page index sent with each request: 0 is the first page, and each pull up adds
     * one.
     */
    private int yeshu = 0; //页数
    /**
     * Page size sent with each request, so page 2 asks for the rows after the first 20.
     */
    private int geshu = 10; //个数
    private TransactionDetailsAdapter adapter;
    private LinearLayout dibu_transaction_details;
    private LinearLayout quanxuan_transaction_details;
    private ImageView xuanze_transaction;
    /**
     * Container whose bottom margin Setshangsheng changes, so that it clears the delete bar while
     * that bar is visible.
     */
    private LinearLayout ll_shangsheng;
    private TextView shanchu_transaction_details;
    //页面数据链
    private List<TransactionDetailsBean> beans = new ArrayList<>();
    /**
     * Accumulated list shown by the adapter; after the first successful load it is the same object
     * that adapter.getBeans() returns.
     */
    private List<TransactionDetailsBean> beans1 = new ArrayList<>();

    /**
     * True while the delete bar is hidden, so the next trash click shows it; each click flips it.
     */
    private  boolean isyinOrxian = true;
    /**
     * True means the next select-all click marks every row selected; false means it clears them.
     */
    private boolean quanxuan = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("交易详情");
        SetVisibility(View.VISIBLE);

        adapter = new TransactionDetailsAdapter(this);

        lianwang();
        lv_transaction_details.setAdapter(adapter);
        lv_transaction_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_transaction_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restart from page 0 and empty both the adapter's list and beans1, so the reload
                // replaces the list instead of appending duplicate rows.
                yeshu = 0;
                if (adapter.getBeans() != null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance before requesting; if the request fails, onFailure steps it back so the
                // same page is asked for again.
                yeshu += 1;
                lianwang();
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page into an emptied list whenever the screen is returned to.
        yeshu = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        lianwang();
    }

    /**
     * 请求网络，
     */

    private void lianwang() {

        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getJiaoYiXiangQing(yeshu, geshu), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                //去除字符串中的 "\
                str = FilterString.deleteAny(str,"\\");
                Log.e("str",str);
                // The body is parsed and shown only when YanZheng accepts it for this activity;
                // otherwise nothing in the list changes.
                if (YanZhengDengLu.YanZheng(str,TransactionDetailsActivity.this)){
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<TransactionDetailsBean>>() {
                    }.getType();
                    beans = gson.fromJson(str, type);
                    lv_transaction_details.clearFocus();

                    // Reusing the adapter's current list makes addAll append the new page after
                    // the rows already shown. When the adapter has no list yet, the page goes into
                    // beans1 instead.
                    if (adapter.getBeans()!=null){
                        beans1 = adapter.getBeans();
                    }

                    beans1.addAll(beans);
                    adapter.setBeans(beans1);

                    adapter.notifyDataSetChanged();
                    adapter.Dianji();
                    lv_transaction_details.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_transaction_details.onRefreshComplete();
                Toast.makeText(TransactionDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment from a pull up. For example, at page 2 a pull up requests
                // page 3, and a failure sets yeshu back to 2.
                yeshu--;
            }

        });
    }


    @Override
    public View getChildView() {

        View view = View.inflate(this, R.layout.activity_transaction_details,null);
        lv_transaction_details = (PullToRefreshListView) view.findViewById(R.id.lv_transaction_details);
        dibu_transaction_details = (LinearLayout) view.findViewById(R.id.dibu_transaction_details);
        quanxuan_transaction_details = (LinearLayout) view.findViewById(R.id.quanxuan_transaction_details);
        xuanze_transaction = (ImageView) view.findViewById(R.id.xuanze_transaction);
        // The activity itself handles this click, and onClick picks it out by its view id.
        quanxuan_transaction_details.setOnClickListener(this);
        ll_shangsheng = (LinearLayout) view.findViewById(R.id.ll_shangsheng);
        shanchu_transaction_details = (TextView) findViewById(R.id.shanchu_transaction_details);
        return view;
    }

    /**
     * 垃圾桶的点击事件，
     * 控制删除布局是否显示，
     *
     */
    @Override
    public void getOnClickLaJiTong() {
        if (isyinOrxian){
            Setshangsheng(50);
            dibu_transaction_details.setVisibility(View.VISIBLE);
            // Passes the flag's current value (true here) before flipping it, so the adapter
            // enters delete mode. Setting the adapter again makes the list rebuild its rows in
            // that mode.
            adapter.setIsXian(isyinOrxian);
            lv_transaction_details.setAdapter(adapter);
            // Each time the bar opens, the select-all icon is reset to its unselected image.
            xuanze_transaction.setBackgroundResource(R.drawable.shanchu_xuanze);
            isyinOrxian = false;
        }else {
            // A 1dp margin, not 0, is left when the bar is hidden.
            Setshangsheng(1);
            dibu_transaction_details.setVisibility(View.GONE);
            adapter.setIsXian(isyinOrxian);
            lv_transaction_details.setAdapter(adapter);

            isyinOrxian = true;
        }


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.quanxuan_transaction_details:
                // The icon follows the value before it is flipped: true shows the selected image
                // and tells SetImage to select all rows, and the next click passes false.
                if (quanxuan){
                    xuanze_transaction.setBackgroundResource(R.drawable.shanchu_xuanzhong);
                }else {
                    xuanze_transaction.setBackgroundResource(R.drawable.shanchu_xuanze);
                }
                adapter.SetImage(quanxuan);
                quanxuan = !quanxuan;

                break;


        }
    }

    public void Setshangsheng(int dp){
        // Builds new params that fill the width, wrap the height and have only a bottom margin.
        // Any RelativeLayout rules the view had before are not carried over.
        RelativeLayout.LayoutParams margin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        margin.setMargins(0,0,0, dip2px(this,dp));
        ll_shangsheng.setLayoutParams(margin);
    }


    //屏幕适配，
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole dp. For example, 100px at
        // density 1.5 gives 66.67 + 0.5, which becomes 67.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 50dp at density 3.0 gives 150.5, which becomes 150px. At density 1.5, 1dp
        // gives 1.5 + 0.5 = 2px.
        return (int) (dpValue * scale + 0.5f);
    }


}
