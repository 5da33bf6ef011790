/*
 * Grid of ChaoShiFenLeiBean items loaded ten per page from getShangPinFenLei, with true as its
 * first argument. onCreate requests the first page, then attaches the adapter and a
 * pull-to-refresh listener. Pulling down resets to page 0 and clears the list, pulling up requests
 * the next page and appends it, and a failed request shows a toast and steps the page back. Every
 * success appends into the adapter's own list.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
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

import zhang.com.bama.Adapter.ClassificationScreenGridViewAdapter;
import zhang.com.bama.bean.ChaoShiFenLeiBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ClassificationScreenActivity extends Activity implements View.OnClickListener
{
    private PullToRefreshGridView lv_shangpin_classification_screen;
    /**
     * Page size and zero-based page index sent with each request.
     */
    private int geshu = 10;
    private int yeshu;
    private ClassificationScreenGridViewAdapter adapter;
    /**
     * beans holds only the latest page; beans1 accumulates and, once the adapter has a list, is
     * the same object as that list.
     */
    private List<ChaoShiFenLeiBean> beans = new ArrayList<>();
    private List<ChaoShiFenLeiBean> beans1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_classification_screen);
        findViewById(R.id.fanhui_screen).setOnClickListener(this);
        lv_shangpin_classification_screen = (PullToRefreshGridView) findViewById(R.id.lv_shangpin_classification_screen);
        adapter = new ClassificationScreenGridViewAdapter(this);
        // The first request starts before setAdapter; the same adapter instance is then attached,
        // and the callback fills that instance.
        lianwang();
        lv_shangpin_classification_screen.setAdapter(adapter);
        lv_shangpin_classification_screen.setMode(PullToRefreshBase.Mode.BOTH);
        lv_shangpin_classification_screen.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                yeshu = 0;
                if (adapter.getBeans() != null)
                {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                yeshu++;
                lianwang();
            }
        });
    }

    private void lianwang()
    {
        // The HttP instance is fetched and a URL helper is created on each call here, not held in
        // fields as in the other product screens.
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getShangPinFenLei(true, yeshu, geshu), new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("str", responseInfo.result);
                Type type = new TypeToken<List<ChaoShiFenLeiBean>>()
                {
                }.getType();
                Gson gson = new Gson();
                // Unlike the other product screens, the raw response is parsed directly as a JSON
                // array, with no backslash removal.
                beans = gson.fromJson(responseInfo.result, type);
                lv_shangpin_classification_screen.clearFocus();
                // Reusing the adapter's list means addAll extends what is shown: 10 items plus a
                // 10-item page give 20.
                if (adapter.getBeans() != null)
                {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                lv_shangpin_classification_screen.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                lv_shangpin_classification_screen.onRefreshComplete();
                Toast.makeText(ClassificationScreenActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment of a pull up, so the same page is requested next time.
                yeshu--;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.fanhui_screen:
                finish();
                break;

            default:
                break;
        }
    }
}
