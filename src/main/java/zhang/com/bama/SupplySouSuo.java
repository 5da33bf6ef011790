/*
 * Runs a keyword search from the text box through getGongQiuSouSuo and shows the results in a list
 * that can be pulled at both ends, geshu per page. The search button and a pull-down both empty
 * the shown results and request page 0, while a pull-up asks for the next page. Every response is
 * added to the end of the adapter's list. beans holds the last parsed page and beans1 the combined
 * list handed to the adapter.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

import zhang.com.bama.Adapter.SupplyAdapter;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class SupplySouSuo extends Activity implements View.OnClickListener {

    private RelativeLayout fanhui_supply_sousuo;
    private TextView sousuo_supply_sousuo;
    private EditText sousuokuang_supply_sousuo;
    private PullToRefreshListView gv_supply_sousuo;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private int yeshu;
    private int geshu = 10;
    private List<GongQiuShouYeBean> beans = new ArrayList<GongQiuShouYeBean>();
    private List<GongQiuShouYeBean> beans1 = new ArrayList<GongQiuShouYeBean>();
    private SupplyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_supply_sousuo);

        initView();
        OnClickListener();
        adapter = new SupplyAdapter(this);
        gv_supply_sousuo.setAdapter(adapter);
        // BOTH enables the pull-down handler and the pull-up handler below.
        gv_supply_sousuo.setMode(PullToRefreshBase.Mode.BOTH);
        gv_supply_sousuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                if (adapter.getObbeans() != null) {
                    adapter.getObbeans().clear();
                    adapter.notifyDataSetChanged();
                }
                // beans1 is emptied too, because it is the list the next page is added to when the
                // adapter has none.
                beans1.clear();
                Soulianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No list is cleared here, so the next page's results go after the ones already
                // shown.
                yeshu++;
                Soulianwang();
            }
        });
    }

    private void initView() {
        fanhui_supply_sousuo = (RelativeLayout) findViewById(R.id.fanhui_supply_sousuo);
        sousuo_supply_sousuo = (TextView) findViewById(R.id.sousuo_supply_sousuo);
        sousuokuang_supply_sousuo = (EditText) findViewById(R.id.sousuokuang_supply_sousuo);
        gv_supply_sousuo = (PullToRefreshListView) findViewById(R.id.gv_supply_sousuo);
    }

    private void OnClickListener() {
        fanhui_supply_sousuo.setOnClickListener(this);
        sousuo_supply_sousuo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_supply_sousuo:
                finish();
                break;
            // A new search empties the shown results and starts again at page 0 before requesting.
            case R.id.sousuo_supply_sousuo:
                yeshu = 0;
                if (adapter.getObbeans() != null) {
                    adapter.getObbeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                Soulianwang();
                break;
        }

    }

    private void Soulianwang() {
        // The query is read from the box on each request, so a pull-up after the text is edited
        // continues paging with the new text.
        httP.sendGET(url.getGongQiuSouSuo(sousuokuang_supply_sousuo.getText().toString(), yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                // A TypeToken carries the generic List type to Gson, which the plain class literal
                // cannot do.
                Type listType = new TypeToken<List<GongQiuShouYeBean>>() {
                }.getType();
                beans = gson.fromJson(str, listType);
                gv_supply_sousuo.clearFocus();
                // When the adapter already has a list, new results are added to it, and beans1
                // starts a list only when the adapter has none. A page 0 of 10 items followed by a
                // page 1 of 4 leaves 14 rows.
                if (adapter.getObbeans() != null) {
                    beans1 = adapter.getObbeans();
                }
                beans1.addAll(beans);
                adapter.setObbeans(beans1);
                adapter.notifyDataSetChanged();
                gv_supply_sousuo.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request ends the pull and lowers yeshu, so the next pull-up asks for
                // the same page again.
                gv_supply_sousuo.onRefreshComplete();
                Toast.makeText(SupplySouSuo.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });

    }
}
