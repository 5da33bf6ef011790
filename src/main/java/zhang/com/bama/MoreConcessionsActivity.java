/*
 * Shows a paged list of discounted items in a pull-to-refresh list, and the back control closes
 * the screen. Each load goes through lianwang, which requests page yeshu of size geshu, strips
 * backslashes from the reply, parses it with Gson as a list of MoreConcessionsBean and appends it
 * to the adapter's list. Pulling down resets yeshu to 0 and empties the shown rows before loading,
 * while pulling up moves yeshu on by one. The adapter's list, reached through beans1, is the
 * running state that each successful load extends.
 */
package zhang.com.bama;

import android.app.Activity;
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

import zhang.com.bama.Adapter.MoreConcessionsAdapter;
import zhang.com.bama.bean.MoreConcessionsBean;
import zhang.com.bama.bean.SupermarketBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class MoreConcessionsActivity extends Activity implements View.OnClickListener{
    private SupermarketBean bean;
    private PullToRefreshListView lv_concessions;
    private MoreConcessionsAdapter adapter;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Zero-based page index sent with each request; it starts at 0, so the first load in onCreate
     * fetches the first page.
     */
    private int yeshu;
    /**
     * Number of items asked for per page, passed with yeshu to the URL builder.
     */
    private int geshu = 10;
    private List<MoreConcessionsBean> beans = new ArrayList<>();
    private List<MoreConcessionsBean> beans1 = new ArrayList<>();
    private List<SupermarketBean.ListBean> list = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_concessions);
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);
        lv_concessions = (PullToRefreshListView) findViewById(R.id.lv_concessions);
        adapter = new MoreConcessionsAdapter(this);
        // Starts the first load with yeshu at 0; its rows reach the list through the adapter once
        // the reply arrives.
        lianwang();
        lv_concessions.setAdapter(adapter);
        // BOTH enables both pull directions, which map to the two callbacks below.
        lv_concessions.setMode(PullToRefreshBase.Mode.BOTH);

        lv_concessions.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the adapter's list matters because a successful load appends to that
                // same list; without it a refresh would show the old rows above the new first
                // page.
                yeshu = 0;
                if (adapter.getList() != null) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                }
                list.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Moves to the next page, whose rows are appended after those already shown,
                    // e.g. page 1 with geshu 10 follows the first ten rows.
                    yeshu++;
                    lianwang();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_xiangqing:
                finish();
                break;
        }
    }

    private void lianwang(){
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getChaoShiLeiXingShangPin(yeshu,geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Backslashes are removed from the whole reply before parsing, so the body must be
                // valid JSON once they are gone.
                String str = FilterString.deleteAny(responseInfo.result,"\\");
                Log.e("str",str);
                Type type = new TypeToken<List<MoreConcessionsBean>>(){}.getType();
                Gson gson = new Gson();
                beans = gson.fromJson(str,type);
                lv_concessions.clearFocus();
                // When the adapter already holds a list, beans1 becomes that same list, so addAll
                // extends what the adapter shows; otherwise the activity's own list is handed to
                // the adapter.
                if (adapter.getList() != null) {
                    beans1 = adapter.getList();
                }
                beans1.addAll(beans);
                adapter.setList(beans1);
                adapter.notifyDataSetChanged();
                // Stops the refresh indicator for either pull direction.
                lv_concessions.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The pull ends, and a failed pull-up asks for the same page next time.
                lv_concessions.onRefreshComplete();
                Toast.makeText(MoreConcessionsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }
}
