/*
 * Lists the user's evaluations from a paged GET and appends each page's Gson-parsed entries to the
 * adapter's list. yeshu is the page index and geshu the page size of 10. Pull-up raises yeshu
 * before fetching, while pull-down and onRestart go through ShuaXin, which resets yeshu to 0 and
 * empties the list first. Every response, success or failure, ends the pull-to-refresh state.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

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

import zhang.com.bama.Adapter.EvaluationManagementAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.EvaluationManagementBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 我的评价: the user's evaluations, paged. Pull down to refresh, pull up to load more.
 */
public class EvaluationManagementActivity extends BaseActivity {
    private PullToRefreshListView lv_evaluation_management;
    private EvaluationManagementAdapter adapter;
    private int yeshu = 0, geshu = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("我的评价");
        SetVisibility(View.GONE);
        adapter = new EvaluationManagementAdapter(this);
        // lv_evaluation_management is assigned only in getChildView, so that method must already
        // have run before this line.
        lv_evaluation_management.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which route to the two listener methods below.
        lv_evaluation_management.setMode(PullToRefreshBase.Mode.BOTH);
        lv_evaluation_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ShuaXin();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request. After the first load of page 0, one
                // pull-up asks for page 1 of 10 items, and the results are appended below the
                // existing rows.
                yeshu++;
                lianwang();
            }
        });
        lianwang();
    }

    @Override
    public View getChildView() {
        View v = View.inflate(this, R.layout.activity_evaluation_management, null);
        lv_evaluation_management = (PullToRefreshListView) v.findViewById(R.id.lv_evaluation_management);
        return v;
    }

    @Override
    public void getOnClickLaJiTong() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from a follow-up: reload from the first page so the new reply shows.
        ShuaXin();
    }

    private void ShuaXin() {
        // Resetting to page 0 and clearing the shown rows first makes the next reply replace the
        // list rather than extend it. The list is still null before the first successful load,
        // hence the check.
        yeshu = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        lianwang();
    }

    private void lianwang() {
        HttP.getInstance().sendGET(new URL().getWoDePingJia(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Backslashes are stripped from the body before any check or parse. The body is
                // parsed only when YanZheng returns true.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                if (YanZhengDengLu.YanZheng(str, EvaluationManagementActivity.this)) {
                    Type listType = new TypeToken<List<EvaluationManagementBean>>() {
                    }.getType();
                    List<EvaluationManagementBean> beans = new Gson().fromJson(str, listType);
                    // The adapter's list starts null, so the first successful page creates it and
                    // later pages add to that same list.
                    if (adapter.getBeans() == null) {
                        adapter.setBeans(new ArrayList<EvaluationManagementBean>());
                    }
                    adapter.getBeans().addAll(beans);
                    adapter.notifyDataSetChanged();
                }
                // This sits outside the check so the refresh state ends even when YanZheng returns
                // false.
                lv_evaluation_management.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_evaluation_management.onRefreshComplete();
            }
        });
    }
}
