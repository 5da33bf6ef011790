/*
 * Shows a paged, pull-to-refresh grid of posts for one category and opens the release screen for
 * that category. The category comes from the "gongying" extra. lianwang fetches one page of geshu
 * items at index yeshu, parses the JSON into GongYingBean items and appends them to the adapter's
 * list. Pulling down resets the index and empties the list first, and pulling up advances the
 * index. chengshilianwang separately loads the city list once and turns the names into the dizhi1
 * array handed to the release screen, while biaoji sets both the heading and the category passed
 * on.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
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

import zhang.com.bama.Adapter.GongYingAdapter;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.GongYingBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class GongYingActivity extends Activity implements View.OnClickListener {


    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    private PullToRefreshGridView gv_gongying;
    private GongYingAdapter adapter;
    private List<GongYingBean> beans = new ArrayList<>();
    /**
     * yeshu is the page index sent with each list request, starting at 0. biaoji is the category
     * read from the "gongying" extra; it is 0 when the extra is absent, and then no heading text
     * is set.
     */
    private int yeshu, biaoji;
    /**
     * Running list shown by the grid. After a successful page it refers to the adapter's own list,
     * so appending to it grows what the adapter holds.
     */
    private List<GongYingBean> beans1 = new ArrayList<>();
    private int geshu = 10;
    /**
     * Page size and page index for the city request. yeshu1 is never assigned, so cities are
     * always requested as page 0 with size 100.
     */
    private int geshu1 = 100, yeshu1;
    private List<CityBean> chengshibeans = new ArrayList<>();
    /**
     * City names for the release screen; null until a city response with at least one entry has
     * been parsed.
     */
    private String[] dizhi1;
    private TextView biaoti;
    private ImageView BianJi_gongying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gong_ying);
        biaoji = getIntent().getIntExtra("gongying", 0);
        findViewById(R.id.fanhui_gongying).setOnClickListener(this);
        gv_gongying = (PullToRefreshGridView) findViewById(R.id.gv_gongying);
        BianJi_gongying = (ImageView) findViewById(R.id.BianJi_gongying);
        biaoti = (TextView) findViewById(R.id.biaoti_gongying);
        adapter = new GongYingAdapter(this);
        // The adapter must exist before this call because the success callback reads and fills it.
        lianwang();
        gv_gongying.setAdapter(adapter);
        XiaLaShuaXin();
        BianJi_gongying.setOnClickListener(this);
        chengshilianwang();
        if (biaoji == 1) {
            biaoti.setText("商品供应");
        } else if (biaoji == 2) {
            biaoti.setText("其他");
        } else if (biaoji == 3) {
            biaoti.setText("闲置转让");
        }

    }


    private void XiaLaShuaXin() {
        // BOTH enables pulling down to reload from the first page and pulling up to load the next
        // page.
        gv_gongying.setMode(PullToRefreshBase.Mode.BOTH);
        gv_gongying.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to page 0 and emptying both the adapter's list and beans1 makes the
                // reloaded first page replace the old items rather than follow them.
                yeshu = 0;
                if (adapter.getBeans() != null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example: with geshu 10, yeshu is 0 after the first load. One pull-up makes it 1
                // and requests page 1 with size 10, and a failure brings it back to 0 so the next
                // pull-up asks for page 1 again.
                yeshu++;
                lianwang();
            }
        });
    }

    private void lianwang() {
        httP.sendGET(url.getGongYing(biaoji, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                Gson gson = new Gson();
                Type type = new TypeToken<List<GongYingBean>>() {
                }.getType();
                // The body goes through FilterString.deleteAny with a single backslash before Gson
                // parses it as a list of GongYingBean; the log line above makes the same call.
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), type);
                gv_gongying.clearFocus();
                // When the adapter already holds a list, the new page is appended to that very
                // list. Otherwise it goes onto beans1, which is then handed to the adapter.
                if (adapter.getBeans() != null) {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                // Ends the pull animation after a success; onFailure does the same after a failed
                // request.
                gv_gongying.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                gv_gongying.onRefreshComplete();
                Toast.makeText(GongYingActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment from a pull-up so the failed page index is requested again
                // next time.
                yeshu--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_gongying:
                finish();
                break;
            case R.id.BianJi_gongying:
                Intent intent = new Intent(this, GongYingReleaseActivity.class);
                // Forwards category 1, 2 or 3 as "bianjibiaoji". Any other value sends no extra,
                // and the release screen then reads its default of 0.
                if (biaoji == 1) {
                    intent.putExtra("bianjibiaoji", 1);
                } else if (biaoji == 2) {
                    intent.putExtra("bianjibiaoji", 2);
                } else if (biaoji == 3) {
                    intent.putExtra("bianjibiaoji", 3);
                }
                // dizhi1 is still null here if the city request has not yet succeeded with a
                // non-empty list.
                intent.putExtra("chengshi", dizhi1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 加载城市列表
     */
    private void chengshilianwang() {
        httP.sendGET(url.getSheng(yeshu1, geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);

                String rt = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<CityBean>>() {
                }.getType();
                chengshibeans = gson.fromJson(rt, type);
                // An empty city list leaves dizhi1 unchanged.
                if (chengshibeans.size() > 0) {
                    dizhi1 = zhuanshuzu(chengshilist1(chengshibeans));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Collects each city's name in list order; for example, three CityBean entries give three
     * names.
     */
    private List<String> chengshilist1(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    private String[] zhuanshuzu(List<String> list) {
        String[] shuzu = list.toArray(new String[0]);
        // Clearing only affects the fresh list built by chengshilist1; chengshibeans keeps its
        // entries.
        list.clear();
        return shuzu;
    }
}
