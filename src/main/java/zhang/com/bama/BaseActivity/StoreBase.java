/*
 * Shows a two-column grid of products with a header image and pull-to-refresh and load-more,
 * fetching one page of geshu items at a time from the server. Refresh and load-more set the flags
 * shua and jiazai and move the page index yeshu, then call lianwang, whose callback uses those
 * flags to replace, append or only finish the loading indicator. The header picture comes from the
 * address passed in the launching intent's "dizhi" extra.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.StoreBaseAdapter;
import zhang.com.bama.R;
import zhang.com.bama.bean.StoreBaseBean;
import zhang.com.bama.bean.StoreBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class StoreBase extends Activity implements View.OnClickListener {
    private TextView biaoti;
    private RelativeLayout fanhui;
    private XRecyclerView gv;
    private ImageView gv_store_headview;
    private HttP httP = HttP.getInstance();
    private StoreBaseBean bean;
    private StoreBaseAdapter adapter;
    /**
     * shua is 1 only while a pull-to-refresh is pending; jiazai becomes 2 on the first load-more
     * and is not reset afterwards. yeshu is the zero-based page index, and geshu is the page size
     * of 10.
     */
    private int shua, jiazai, yeshu = 0, geshu = 10, handlerMsg;
    private List<StoreBean.shangpin> lists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store);
        fanhui = (RelativeLayout) findViewById(R.id.fanhui_xiangqing);
        biaoti = (TextView) findViewById(R.id.biaoti_store);
        fanhui.setOnClickListener(this);
        gv = (XRecyclerView) findViewById(R.id.gv_dianpu);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gv.setLayoutManager(gridLayoutManager);
        gv.setRefreshProgressStyle(22);
        gv.setLoadingMoreProgressStyle(7);
        gv.setArrowImageView(R.drawable.iconfont_downgrey);
        View headerView = LayoutInflater.from(this).inflate(R.layout.storebase_headview, (ViewGroup) findViewById(android.R.id.content), false);
        gv_store_headview = (ImageView) headerView.findViewById(R.id.storebase_headview);
        gv.addHeaderView(headerView);
        gv_store_headview.setScaleType(ImageView.ScaleType.FIT_XY);
        // The header image view is created before this call, and its address comes from the
        // launching intent; no fallback is set for a missing extra.
        httP.sendImage(this, gv_store_headview, getIntent().getStringExtra("dizhi"));
        gv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Log.e("这是刷新", "duiduiduiduidui");
                shua = 1;
                // Refresh goes back to page 0, and the callback then replaces the whole list
                // instead of appending.
                yeshu = 0;
                lianwang();
            }

            @Override
            public void onLoadMore() {
                Log.e("这是加载", "duiduiduiduidui");
                // 加载更多时不再按刷新处理，数据追加到列表末尾
                shua = 0;
                jiazai = 2;
                yeshu++;
                // The footer's loading state is ended here, before the next page is requested.
                gv.loadMoreComplete();
                lianwang();

            }
        });
        // Created before the first request and attached right after it, so the first response
        // finds the adapter with no list yet and installs it.
        adapter = new StoreBaseAdapter(this);
        lianwang();
        gv.setAdapter(adapter);
    }

    private void lianwang() {
        URL url = new URL();
        // The page index and size come from yeshu and geshu as they are at call time.
        httP.sendGET(url.getChaoShiLeiXingShangPin(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body goes through FilterString.deleteAny with a backslash argument
                // before Gson parses it into StoreBaseBean.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                Gson gson = new Gson();
                bean = gson.fromJson(str, StoreBaseBean.class);
                if (bean != null && bean.getList().size() > 0) {
                    // With a non-empty page, the first response installs the list, a refresh
                    // replaces it, and a load-more appends to it; a page with no items on a
                    // load-more leaves the list as it was.
                    if (adapter.getDatas() == null) {
                        adapter.setDatas(bean.getList());
                        adapter.notifyDataSetChanged();
                        gv.refreshComplete();
                    } else if (shua == 1) {
                        Log.e("这是刷新", "111111111111111");
                        adapter.setDatas(bean.getList());
                        adapter.notifyDataSetChanged();
                        gv.refreshComplete();
                    } else {
                        adapter.getDatas().addAll(bean.getList());
                        adapter.notifyDataSetChanged();
                        gv.refreshComplete();
                        Log.e("这是加载", "11111111111111111");
                    }
                } else {
                    // With no items, shua is checked first, so a refresh ends the pull indicator
                    // even if a load-more happened earlier and jiazai is still 2.
                    if (shua == 1) {
                        adapter.notifyDataSetChanged();
                        gv.refreshComplete();
                    } else if (jiazai == 2) {
                        adapter.notifyDataSetChanged();
                        gv.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The pull stops as after a page, and a failed load-more asks for the same page
                // next time.
                gv.refreshComplete();
                Toast.makeText(StoreBase.this, "加载失败", Toast.LENGTH_SHORT).show();
                if (yeshu > 0) {
                    yeshu--;
                }
            }
        });
    }


    /**
     * Sets only the header text view found in onCreate; the same view is shown or hidden by
     * SetVisibility.
     */
    public void SetTitle(String Title) {
        biaoti.setText(Title);
    }

    public void SetVisibility(int Visibility) {
        biaoti.setVisibility(Visibility);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;

        }
    }
}
