/*
 * Search screen that works in one of two modes, chosen by the "sousuo" extra: 1 searches stores,
 * and any other value searches products within the store given by "dianpuId". Both modes share one
 * pull-to-refresh grid and the page counter yeshu. The search button and pull-down restart at page
 * 0 with an empty list, pull-up asks for the next page, and each successful reply is appended to
 * the adapter's list. A failed request steps yeshu back, so the same page is requested again.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.DianPuSouSuoAdapter;
import zhang.com.bama.Adapter.ShangPinSouSuoAdapter;
import zhang.com.bama.bean.DianPuSouSuoBean;
import zhang.com.bama.bean.SouSuoShangPinBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 店铺搜索界面
 */
public class DianPuSouSuo extends Activity implements View.OnClickListener {

    private RelativeLayout fanhui_dianpu_sousuo;
    private TextView sousuo_dianpu_sousuo;
    private EditText sousuokuang_dianpu_sousuo;
    private PullToRefreshGridView gv_dianpu_sousuo;
    private DianPuSouSuoAdapter adapter;
    private ShangPinSouSuoAdapter adapter1;
    private int shangpuOrshangpin;//1 为店铺，其他为商品
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Zero-based page index sent with each search. Search and pull-down reset it to 0, pull-up
     * raises it, and a failed request lowers it.
     */
    private int yeshu;
    /**
     * Page size: each request asks for 10 results.
     */
    private int geshu = 10;
    /**
     * Holds only the latest page of store results.
     */
    private List<DianPuSouSuoBean> beans = new ArrayList<>();
    /**
     * Accumulated store results. After a successful page it is reassigned to adapter.getList()
     * before the new items are appended.
     */
    private List<DianPuSouSuoBean> beans1 = new ArrayList<>();
    /**
     * Latest product page (shangpins) and accumulated product results (shangpins1), kept the same
     * way as the store lists above.
     */
    private List<SouSuoShangPinBean> shangpins = new ArrayList<>();
    private List<SouSuoShangPinBean> shangpins1 = new ArrayList<>();
    private int dianpuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dianpu_sousuo);
        shangpuOrshangpin = getIntent().getIntExtra("sousuo", 0);
        // Store id for product search; it defaults to 0 and is not used in store mode.
        dianpuId=getIntent().getIntExtra("dianpuId",0);
        initView();
        OnClickListener();
        if (shangpuOrshangpin == 1) {
            /**
             * 店铺搜索界面
             */
            adapter = new DianPuSouSuoAdapter(DianPuSouSuo.this);
            gv_dianpu_sousuo.setAdapter(adapter);
            // BOTH enables pull-down to restart the results and pull-up to load the next page.
            gv_dianpu_sousuo.setMode(PullToRefreshBase.Mode.BOTH);
            gv_dianpu_sousuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Pull-down restarts from page 0. The shown list and beans1 are emptied, so
                    // the reply replaces the results rather than extending them.
                    yeshu = 0;
                    if (adapter.getList() != null) {
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    Soulianwang();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Pull-up increments before the request, so it asks for the next page. For
                    // example, after pages 0 and 1 it requests page 2.
                    yeshu++;
                    Soulianwang();
                }
            });


        } else {
            /**
             * 商品搜索界面
             */
            adapter1 = new ShangPinSouSuoAdapter(DianPuSouSuo.this);
            gv_dianpu_sousuo.setAdapter(adapter1);
            gv_dianpu_sousuo.setMode(PullToRefreshBase.Mode.BOTH);
            gv_dianpu_sousuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    yeshu = 0;
                    if (adapter1.getList() != null) {
                        adapter1.getList().clear();
                        adapter1.notifyDataSetChanged();
                    }
                    shangpins1.clear();
                    SouShangPinlianwang();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    yeshu++;
                    SouShangPinlianwang();
                }
            });
        }
    }

    private void initView() {
        fanhui_dianpu_sousuo = (RelativeLayout) findViewById(R.id.fanhui_dianpu_sousuo);
        sousuo_dianpu_sousuo = (TextView) findViewById(R.id.sousuo_dianpu_sousuo);
        sousuokuang_dianpu_sousuo = (EditText) findViewById(R.id.sousuokuang_dianpu_sousuo);
        gv_dianpu_sousuo = (PullToRefreshGridView) findViewById(R.id.gv_dianpu_sousuo);
    }

    private void OnClickListener() {
        fanhui_dianpu_sousuo.setOnClickListener(this);
        sousuo_dianpu_sousuo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_dianpu_sousuo:
                finish();
                break;
            case R.id.sousuo_dianpu_sousuo:
                // The shown results are cleared and the page restarts at 0 before the input is
                // checked. On empty input the grid stays empty and a toast asks for text.
                yeshu = 0;
                if (shangpuOrshangpin == 1) {
                    if (adapter.getList()!=null) {
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    if (sousuokuang_dianpu_sousuo.getText().length() > 0) {
                        Soulianwang();
                    } else {
                        Toast.makeText(DianPuSouSuo.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (adapter1.getList()!=null) {
                        adapter1.getList().clear();
                        adapter1.notifyDataSetChanged();
                    }
                    shangpins1.clear();
                    if (sousuokuang_dianpu_sousuo.getText().length() > 0) {
                        SouShangPinlianwang();
                    } else {
                        Toast.makeText(DianPuSouSuo.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Fetches page yeshu of store results for the typed text and appends them. When the adapter
     * returns no list, the new items go into the cleared beans1. Otherwise the adapter's list is
     * extended, so with 10 results per page the grid grows from 10 to 20 to 30 items.
     */
    private void Soulianwang() {
        httP.sendGET(url.getDianPuSouSuo(sousuokuang_dianpu_sousuo.getText().toString(), yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DianPuSouSuoBean>>() {
                }.getType();
                beans = gson.fromJson(str, listType);
                gv_dianpu_sousuo.clearFocus();
                if (adapter.getList() != null) {
                    beans1 = adapter.getList();
                }
                beans1.addAll(beans);
                adapter.setList(beans1);
                adapter.notifyDataSetChanged();
                // onRefreshComplete ends the pull indicator, whether the request came from a pull
                // or from the search button.
                gv_dianpu_sousuo.onRefreshComplete();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(DianPuSouSuo.this, s, Toast.LENGTH_SHORT).show();
                gv_dianpu_sousuo.onRefreshComplete();
                // Undoes the page step. A failed pull-up from page 2 to 3 leaves yeshu at 2, so
                // the next pull-up asks for page 3 again.
                yeshu--;
            }
        });
    }

    /**
     * Product-search counterpart of Soulianwang. It uses the same paging and appending, and adds
     * dianpuId so the search stays inside one store.
     */
    private void SouShangPinlianwang() {
        httP.sendGET(url.getDianPuShangPinSouSuo(sousuokuang_dianpu_sousuo.getText().toString(),dianpuId, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<SouSuoShangPinBean>>() {
                }.getType();
                shangpins = gson.fromJson(str, listType);
                gv_dianpu_sousuo.clearFocus();
                if (adapter1.getList() != null) {
                    shangpins1 = adapter1.getList();
                }
                shangpins1.addAll(shangpins);
                adapter1.setList(shangpins1);
                adapter1.notifyDataSetChanged();
                gv_dianpu_sousuo.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(DianPuSouSuo.this, s, Toast.LENGTH_SHORT).show();
                gv_dianpu_sousuo.onRefreshComplete();
                yeshu--;
            }
        });

    }


}
