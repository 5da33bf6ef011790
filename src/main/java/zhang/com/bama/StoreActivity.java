/*
 * Requests pages through lianwang and fills the grid adapter directly in the HTTP callback, while
 * the banner is filled later, when the handler gets message 3. shua records whether the last pull
 * was a refresh (1) or a load-more (2), which decides whether a page replaces or extends the
 * adapter's data. The first non-empty response fills an empty adapter whatever the pull. SetTitle
 * and SetVisibility work only after onCreate has bound the title view.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.flashview.FlashView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.StoreAdapter;
import zhang.com.bama.bean.StoreBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Two-column product grid with an image banner header, loaded geshu items per page. The "id"
 * extra goes to getDianPu as its first argument; the "leixing" extra is passed to the adapter.
 */
public class StoreActivity extends Activity implements View.OnClickListener {

    private RelativeLayout fanhui;
    private HttP httP = HttP.getInstance();
    /**
     * Page index sent to getDianPu. It is reset to 0 on refresh, raised on load-more, and lowered
     * again after a failure.
     */
    private int yeshu = 0;
    private int geshu = 10;
    private FlashView gv_store_headview;
    private XRecyclerView gv;
    /**
     * 0 until the first pull, then 1 after a refresh and 2 after a load-more. Only an empty page
     * arriving while this is 1 ends the refresh indicator.
     */
    private int shua;
    /**
     * Set to 2 on the first load-more and never cleared. When a page comes back empty and shua is
     * not 1, it decides whether the load-more indicator is ended.
     */
    private int jiazai;
    private StoreAdapter adapter;
    private ArrayList<String> imageUrls;
    private Handler handler;
    private StoreBean bean;
    private List<StoreBean.shangpin> lists = new ArrayList<StoreBean.shangpin>();
    private RelativeLayout sousuo_store;
    private TextView biaoti;
    private int handlerMsg;
    private int leixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store);
        leixing = getIntent().getIntExtra("leixing", 0);
        fanhui = (RelativeLayout) findViewById(R.id.fanhui_xiangqing);
        biaoti = (TextView) findViewById(R.id.biaoti_store);
        sousuo_store = (RelativeLayout) findViewById(R.id.sousuo_store);
        sousuo_store.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The banner gets one href per image. With no answer or no images it keeps
                    // whatever it showed before.
                    case 3:
                        if (bean != null && bean.getImage() != null && bean.getImage().size() > 0) {
                            imageUrls = new ArrayList<>();
                            for (int i = 0; i < bean.getImage().size(); i++) {
                                imageUrls.add(bean.getImage().get(i).getHref());
                            }
                            gv_store_headview.setImageUris(imageUrls);//然后为ad添加图片地址的集合
                            gv_store_headview.setEffect(2);//给ad设置动画效果
                        }
                        break;
                }
            }
        };
        gv = (XRecyclerView) findViewById(R.id.gv_dianpu);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        gv.setLayoutManager(layoutManager);
        gv.setRefreshProgressStyle(22);//设置刷新样式
        gv.setLoadingMoreProgressStyle(7);
        gv.setArrowImageView(R.drawable.iconfont_downgrey);


        // The content view is passed only so the header's layout params resolve against a parent.
        // false keeps the view unattached, and addHeaderView attaches it to the grid instead.
        View header = LayoutInflater.from(this).inflate(R.layout.gridview_store_headview, (ViewGroup) findViewById(android.R.id.content), false);
        gv_store_headview = (FlashView) header.findViewById(R.id.gv_store_headview);
        gv.addHeaderView(header);
        gv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.e("这是刷新", "duiduiduiduidui");
                shua = 1;
                // A refresh starts again at page 0, and the response then replaces the adapter's
                // data.
                yeshu = 0;
                lianwang();
            }

            @Override
            public void onLoadMore() {
                Log.e("这是加载", "duiduiduiduidui");
                // Both flags become 2 and yeshu moves to the next page before the request is sent.
                shua = 2;
                jiazai = 2;
                yeshu++;
                gv.loadMoreComplete();
                lianwang();
            }
        });

        adapter = new StoreAdapter(this, leixing);

        //初始化方法
        lianwang();
        // The first request goes out with shua at 0 and yeshu at 0, and the adapter is attached to
        // the grid afterwards.
        gv.setAdapter(adapter);
    }

    private void lianwang() {
        URL url = new URL();
        // The "id" extra is read again on each request, and is 0 when the extra is missing.
        httP.sendGET(url.getDianPu(getIntent().getIntExtra("id", 0), yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                Gson gson = new Gson();
                bean = gson.fromJson(str, StoreBean.class);
                // The banner update waits for the handler to process message 3, while the grid is
                // updated right here in the callback.
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);

                if (bean != null && bean.getList().size() > 0) {
                    // An adapter with no data yet takes the page as it is, so the first non-empty
                    // page never goes through the append path.
                    if (adapter.getDatas() == null) {
                        adapter.setDatas(bean.getList());
                        adapter.notifyDataSetChanged();
                        gv.refreshComplete();
                    } else {
                        if (shua == 1) {
                            Log.e("这是刷新", "111111111111111");
                            adapter.setDatas(bean.getList());
                            adapter.notifyDataSetChanged();
                            gv.refreshComplete();
                        } else {
                            // Load-more pages grow the adapter's list in place; a first page of 10
                            // followed by two full load-more pages leaves 30 items.
                            adapter.getDatas().addAll(bean.getList());
                            adapter.notifyDataSetChanged();
                            gv.refreshComplete();

                            Log.e("这是加载", "11111111111111111");
                        }

                    }
                } else {
                    // An empty page only ends an indicator: the refresh one when shua is 1,
                    // otherwise the load-more one once jiazai has been set.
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
                Toast.makeText(StoreActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                if (yeshu > 0) {
                    yeshu--;
                }
            }
        });
    }

    /**
     * biaoti is bound in onCreate, so this must not run before it; Store1 calls it right after
     * super.onCreate.
     */
    public void SetTitle(String Title) {
        biaoti.setText(Title);
    }

    public void SetVisibility(int visibility) {
        biaoti.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            case R.id.sousuo_store:
                // The store id comes from a response, so the search waits for one.
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(this, DianPuSouSuo.class);
                intent.putExtra("sousuo", 2);
                intent.putExtra("dianpuId", bean.getStoreId());
                startActivity(intent);
                break;
        }
    }
}
