/*
 * Shows the user's messages in a paged pull-to-refresh list, with select-all and delete controls.
 * BaseActivity supplies the frame: getChildView builds the content view and binds its widgets, and
 * getOnClickLaJiTong and onClick answer its actions. lianwang fetches page yeshu of geshu items,
 * checks the reply with YanZhengDengLu, parses it into TransactionDetailsBean objects and appends
 * them to the adapter's list. Pull-down, onRestart and a successful delete each reset yeshu to 0
 * and empty that list before reloading, while pull-up moves to the next page.
 */
package zhang.com.bama;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.Adapter.MyNewsAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.TransactionDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class MyNewsActivity extends BaseActivity{
    private int yeshu = 0;
    private PullToRefreshListView lv_my_news;
    private int geshu = 10;
    private MyNewsAdapter adapter;
    private List<TransactionDetailsBean> beans = new ArrayList<>();
    private List<TransactionDetailsBean> beans1 = new ArrayList<>();
    private LinearLayout dibu_my_news,quanxuan_my_news;
    private ImageView xuanze_transaction;
    private boolean isyinOrxian = true;
    private LinearLayout ll_my_news;
    private TextView shanchu_my_news;
    private boolean quanxuan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("我的消息");
        SetVisibility(View.VISIBLE);
        adapter  = new MyNewsAdapter(this);
        // Starts the first load from page 0; the list view configured below is the one
        // getChildView binds.
        lianwang();
        lv_my_news.setAdapter(adapter);
        lv_my_news.setMode(PullToRefreshBase.Mode.BOTH);
        lv_my_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                // Both the adapter's list and beans1 are emptied so the next success, which
                // appends, starts from the first page alone.
                adapter.getBeans().clear();
                adapter.notifyDataSetChanged();
                beans1.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Requests the following page, whose rows are appended after the ones already
                    // shown.
                    yeshu++;
                    lianwang();

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page into an emptied list, as the pull-down does.
        yeshu = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        lianwang();
        Log.e("进入更新","好的");
    }

    @Override
    public View getChildView() {
        // Inflates the content layout without a parent and binds its views; the returned view is
        // the body handed back to BaseActivity.
        View view = View.inflate(this, R.layout.activity_my_news,null);
        lv_my_news = (PullToRefreshListView) view.findViewById(R.id.lv_my_news);
        dibu_my_news = (LinearLayout) view.findViewById(R.id.dibu_my_news);
        quanxuan_my_news = (LinearLayout) view.findViewById(R.id.quanxuan_my_news);
        xuanze_transaction = (ImageView) view.findViewById(R.id.xuanze_transaction);
        // Select-all taps are routed to this activity's onClick override.
        quanxuan_my_news.setOnClickListener(this);
        ll_my_news = (LinearLayout) view.findViewById(R.id.ll_my_news);
        shanchu_my_news = (TextView) findViewById(R.id.shanchu_my_news);
        return view;
    }
    private void lianwang(){
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getWoDeXiaoXi(yeshu,geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result,"\\");
                Log.e("str",str);
                Gson gson = new Gson();
                //判断是否是成功获取到数据了
                if(YanZhengDengLu.YanZheng(str,MyNewsActivity.this)){
                    Type type = new TypeToken<List<TransactionDetailsBean>>(){}.getType();
                    beans = gson.fromJson(str,type);
                    lv_my_news.clearFocus();
                    if (adapter.getBeans() != null) {
                        // beans1 becomes the adapter's own list here, so addAll extends the rows
                        // the adapter already shows.
                        beans1 = adapter.getBeans();
                    }
                    beans1.addAll(beans);
                    adapter.setBeans(beans1);
                    adapter.notifyDataSetChanged();
                      // Dianji is called after each appended page, once the adapter holds the new
                      // rows.
                      adapter.Dianji();
                    lv_my_news.onRefreshComplete();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Any request failure is shown as a login prompt and closes the screen.
                Toast.makeText(MyNewsActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void getOnClickLaJiTong() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        // The delete request is posted with no parameters; the reply's boolean Status field
        // decides the outcome.
        httP.sendPOST(url.getXiaoXiShanChu(),null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str",responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result,"\\");
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.getBoolean("Status")){
                        Toast.makeText(MyNewsActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        // On success the list is reloaded from page 0 into emptied lists, so
                        // removed messages drop out of the view.
                        yeshu = 0;
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                        beans1.clear();
                        lianwang();
                    }else{
                        Toast.makeText(MyNewsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyNewsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MyNewsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the select-all control is handled here.
        super.onClick(v);
        switch (v.getId()){

            case R.id.quanxuan_my_news:
                // quanxuan holds the next action: true selects all, false clears the selection.
                // It is flipped after each tap so taps alternate.
                if(quanxuan) {
                    xuanze_transaction.setBackgroundResource(R.drawable.shanchu_xuanzhong);
                }else{
                	xuanze_transaction.setBackgroundResource(R.drawable.shanchu_xuanze);
                }
                // SetImage receives the value before it is flipped, so the first tap passes true.
                adapter.SetImage(quanxuan);
                quanxuan = !quanxuan;
                break;
        }
    }

    /**
     *	设置布局的底部边距
     * @param shangsheng
     */
    public void Setshangsheng(int shangsheng){
        // New params replace the old ones entirely: full width, content height, and only the
        // bottom margin set.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is given in dp and converted with dip2px, e.g. 50 at density 2.0 becomes a
        // 100 px bottom margin.
        params.setMargins(0,0,0,dip2px(this,shangsheng));
        ll_my_news.setLayoutParams(params);
    }

    /**
     * px转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest integer, e.g. 151 px
        // at density 3.0 gives 50.33 + 0.5, truncated to 50.
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction, e.g. 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
