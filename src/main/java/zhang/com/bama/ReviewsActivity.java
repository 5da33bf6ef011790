/*
 * Shows one product's reviews in a pull-to-refresh list that loads ten at a time. lianwang sends
 * one GET for page yeshu. On success it appends the parsed rows to the list the adapter holds,
 * sets the title to the review count and ends the pull. A pull-down resets yeshu to 0 and empties
 * the rows before reloading, and a pull-up moves yeshu to the next page. The back button finishes
 * the activity.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import zhang.com.bama.Adapter.ReviewsAdapter;
import zhang.com.bama.bean.ReviewsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Paged, pull-to-refresh list of reviews for one product. The product id is read from the "id"
 * extra.
 */
public class ReviewsActivity extends Activity implements View.OnClickListener {

    private Button fanhui;
    private TextView biaoti;
    private PullToRefreshListView lv_reviews;
    private ReviewsAdapter adapter;
    /**
     * Zero-based page number sent with each request: a pull-up raises it, a pull-down resets it
     * and a failed request lowers it.
     */
    private int yeshu;
    /**
     * Rows per page, sent with every request.
     */
    private int geshu = 10;
    private List<ReviewsBean> beans = new ArrayList<>();
    /**
     * Rows shown so far. After a successful load it is the list the adapter reports, so later
     * pages append to it.
     */
    private List<ReviewsBean> beans1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reviews);
        fanhui = (Button) findViewById(R.id.fanhui_reviews);
        fanhui.setOnClickListener(this);
        biaoti = (TextView) findViewById(R.id.biaoti_reviews);
        lv_reviews = (PullToRefreshListView) findViewById(R.id.lv_reviews);
        adapter = new ReviewsAdapter(this);
        // The first page is requested before the adapter is attached, and its rows reach the
        // adapter only through the success callback.
        lianwang();
        lv_reviews.setAdapter(adapter);
        lv_reviews.setMode(PullToRefreshBase.Mode.BOTH);
        lv_reviews.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 0 is requested again. The shown rows are cleared at once so the list is
                // empty until the reply arrives, and beans1 is cleared as well in case it is a
                // different list from the adapter's.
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
                yeshu++;
                lianwang();
            }
        });
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        // the "id" extra carries the product id
        httP.sendGET(url.getShangPinPingJia(this.getIntent().getIntExtra("id", 0), yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                // Every backslash is removed from the reply before Gson parses it as a list of
                // ReviewsBean.
                String str = FilterString.deleteAny(responseInfo.result, "\\");

                Gson gson = new Gson();
                Type type = new TypeToken<List<ReviewsBean>>() {
                }.getType();
                beans = gson.fromJson(str, type);
                lv_reviews.clearFocus();
                if (adapter.getBeans() != null) {
                    // Reusing the adapter's list makes each page add to the rows already on screen
                    // rather than replace them.
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                if (!beans1.isEmpty()) {
                    // The total count is read from the first row, and with no rows at all the
                    // title is left as it was.
                    biaoti.setText("评价（" + beans1.get(0).getCountn() + "）");
                }
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                // Ends the refresh indicator for either pull direction.
                lv_reviews.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The pull ends, and a failed pull-up asks for the same page next time.
                lv_reviews.onRefreshComplete();
                Toast.makeText(ReviewsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_reviews:
                finish();
                break;

        }

    }
}
