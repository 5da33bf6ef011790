/*
 * Shows the shopping cart as an expandable list with one group per shop, fetched geshu items at a
 * time by lianwang. ShuJuChuLi draws each page on the handler's thread after message 1 arrives.
 * loadKind decides whether a page replaces the list (1) or is added to the adapter's list (0 and
 * 2), and yeshu says which page is requested. Public setters take the selected total, the checked
 * count and id, and refresh the bottom bar. isbianji switches the bottom button between opening
 * QueRenDingDanActivity with id and posting id to the delete URL followed by a reload from page 0.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.Adapter.ShoppingCartAdapter;
import zhang.com.bama.PollExpandableListView.PullToRefreshLayout;
import zhang.com.bama.PollExpandableListView.PullableExpandableListView;
import zhang.com.bama.bean.ShoppingCartBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class ShoppingCartActivity extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private RelativeLayout fanhui;
    private TextView bianji;
    private PullableExpandableListView lv_shopping;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private ShoppingCartAdapter adapter;
    /**
     * Page index sent to getGouWuChe. It is set to 0 before every reload, raised by onLoadMore,
     * and lowered again when a load-more fails.
     */
    private int yeshu;
    private int geshu = 10;
    /**
     * Last parsed response, read by ShuJuChuLi once message 1 is handled.
     */
    private ShoppingCartBean bean;
    private Handler handler;
    /**
     * Shops handed to the adapter. ShuJuChuLi either replaces this list with the new page or
     * points it at the adapter's own list and adds the page to that.
     */
    private List<ShoppingCartBean.Shangdian> beans = new ArrayList<ShoppingCartBean.Shangdian>();
    private LinearLayout quanbu;
    /**
     * Tells what the next tap on the select-all row does: true means quanbu(true) with the
     * selected icon, false means quanbu(false) with the other icon.
     */
    private boolean isquanbu = true;
    private TextView biaoti;
    private PullToRefreshLayout pullrf;
    /**
     * Starts at 0 and is only ever set to 1 by onRefresh and to 2 by onLoadMore. Reloads from
     * onRestart, the edit button or a delete therefore reuse whatever value was set last.
     */
    private int loadKind;
    private ImageView quan;
    private LinearLayout heji;
    private TextView jiage;
    private double shangpinjiage;
    /**
     * Sent as the "id" extra or as the "ids" delete parameter. It is set only through setId, and
     * the bottom button does nothing while it is null.
     */
    private String id;
    private TextView jiesuan;
    private int checkedCount;
    /**
     * true shows the total and makes the bottom button open QueRenDingDanActivity; false hides the
     * total and makes the button delete. Each tap of the edit button flips it.
     */
    private boolean isbianji = true;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getShangpinjiage() {
        return shangpinjiage;
    }

    /**
     * The value is always stored but only shown while isbianji is true; in the other mode the
     * total row is hidden.
     */
    public void setShangpinjiage(double shangpinjiage) {
        this.shangpinjiage = shangpinjiage;
        if(isbianji){
            this.jiage.setText("￥"+shangpinjiage);
        }

    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Picks the button label for the current mode, so a count of 3 shows that mode's label
     * followed by "(3)".
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
        if(isbianji){
            this.jiesuan.setText("结算("+checkedCount+")");
        }else{
            this.jiesuan.setText("删除("+checkedCount+")");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shopping_cart);
        fanhui = (RelativeLayout) findViewById(R.id.fanhui_shopping);
        fanhui.setOnClickListener(this);
        quanbu = (LinearLayout) findViewById(R.id.quanbu_shopping_cart);
        biaoti = (TextView) findViewById(R.id.biaoti_shopping);
        bianji = (TextView) findViewById(R.id.bianji_shopping);
        jiage = (TextView) findViewById(R.id.jiage_shopping_cart);
        jiesuan = (TextView) findViewById(R.id.jiesuan_shopping_cart);
        quan = (ImageView) findViewById(R.id.quan_shopping_cart);
        heji = (LinearLayout) findViewById(R.id.heji_shopping_cart);
        bianji.setOnClickListener(this);
        quanbu.setOnClickListener(this);
        jiesuan.setOnClickListener(this);
        pullrf = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullrf.setOnRefreshListener(this);
        lv_shopping = (PullableExpandableListView) findViewById(R.id.lv_shopping);
        // A null indicator removes the default expand arrow on each shop group.
        lv_shopping.setGroupIndicator(null);
        adapter = new ShoppingCartAdapter(this);
        // First load: yeshu and loadKind are both still 0, so the page is added to whatever list
        // the adapter holds.
        lianwang();
        lv_shopping.setAdapter(adapter);
        // Returning true consumes group clicks, so tapping a shop never collapses it. ShuJuChuLi
        // expands every group after each page.
        lv_shopping.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // Message 1 from lianwang's success path hands the drawing to ShuJuChuLi on the thread
        // that created this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ShuJuChuLi();
                        break;
                }
            }
        };
    }

    /**
     * Reloads from the first page, with the lists emptied, so the cart shows changes made while
     * this screen was stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        yeshu = 0;
        if(adapter.getBeans()!=null){
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        if(adapter.getErjis()!=null){
            adapter.getErjis().clear();
        }
        lianwang();
    }

    //网络连接
    private void lianwang() {
        // Requests page yeshu of geshu items. On success, backslashes are stripped from the
        // response and the result is checked by YanZhengDengLu.YanZheng, parsed into bean, and
        // posted as message 1.
        httP.sendGET(url.getGouWuChe(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                // The response is parsed only when YanZheng returns true; otherwise bean and the
                // list stay as they were, and the load ends as a failed one does.
                if (YanZhengDengLu.YanZheng(str, ShoppingCartActivity.this)) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(str, ShoppingCartBean.class);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    onFailure(null, str);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("购物车联网失败+原因：",s);
                // The pull that started this load ends, and a failed load-more asks for the same
                // page next time.
                if (loadKind == 1) {
                    pullrf.refreshFinish(1);
                } else if (loadKind == 2) {
                    pullrf.loadmoreFinish(1);
                    if (yeshu > 0) {
                        yeshu--;
                    }
                }
            }
        });
    }

    /**
     * Merges bean into the list according to loadKind, redraws, expands every group, and then ends
     * the matching pull with result 0. When bean has no list, only the pull is ended.
     */
    private void ShuJuChuLi() {
        lv_shopping.clearFocus();
        // Except on refresh, beans is pointed at the adapter's own list, so the addAll below grows
        // that list in place. After onRestart or a reload that list was emptied first, so the page
        // starts it afresh.
        if (adapter.getBeans() != null && loadKind != 1) {
            beans = adapter.getBeans();
            Log.e("zoumeiyou", "zoumeiyou");
        }
        if (bean.getList() != null) {
            // The title count comes from the response's own count, not from the number of rows
            // loaded.
            biaoti.setText("购物车(" + bean.getCount() + ")");
            if (loadKind == 1) {
                beans = bean.getList();
            } else {
                beans.addAll(bean.getList());
            }
            // setBeans adds a flag array for every shop it is given, so the old arrays go first.
            if(adapter.getErjis()!=null){
                adapter.getErjis().clear();
            }
            adapter.setBeans(beans);
            adapter.qingkong();
            adapter.notifyDataSetChanged();
            // Opening every shop after each page, together with the consumed group click, keeps
            // all shops expanded.
            for (int i = 0; i < beans.size(); i++) {
                lv_shopping.expandGroup(i);
            }

        }
        // A loadKind of 0 means no pull started the load, so there is no indicator to finish.
        switch (loadKind) {
            case 0:
                break;
            case 1:
                pullrf.refreshFinish(0);
                break;
            case 2:
                pullrf.loadmoreFinish(0);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_shopping:
                finish();
                break;
            case R.id.bianji_shopping:
                // Entering edit mode keeps checkedCount and shows it under the delete label, hides
                // the total row, and switches the adapter before the redraw.
                if (isbianji) {
                    bianji.setText("完成");
                    jiesuan.setText("删除("+checkedCount+")");
                    heji.setVisibility(View.INVISIBLE);
                    adapter.setIsbianjiOrwancheng(true);
                    adapter.qingkong();
                    adapter.notifyDataSetChanged();
                    isbianji = isbianji ? false : true;
                } else {
                    bianji.setText("编辑");
                    jiesuan.setText("结算("+checkedCount+")");
                    heji.setVisibility(View.VISIBLE);
                    adapter.setIsbianjiOrwancheng(false);
                    yeshu = 0;
                    if(adapter.getBeans()!=null){
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    lianwang();
                    isbianji = isbianji ? false : true;
                }
                break;
            case R.id.quanbu_shopping_cart:
                // The current value is applied first and flipped afterwards, so successive taps
                // alternate between the two states.
                if (isquanbu) {
                    quan.setBackgroundResource(R.drawable.shanchu_xuanzhong);
                } else {
                    quan.setBackgroundResource(R.drawable.shanchu_xuanze);
                }
                adapter.quanbu(isquanbu);
                isquanbu = isquanbu ? false : true;
                break;
            case R.id.jiesuan_shopping_cart:
                // Nothing happens until setId has supplied an id.
                if(id!=null){
                    Log.e("ididid",id);
                    //网络连接获取删除state
                    if(isbianji){
                        Intent intent = new Intent(this,QueRenDingDanActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }else{
                        // In edit mode the same id string is posted as "ids".
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("ids",id);
                        httP.sendPOST(url.getShanChuGouWuChe(), params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.e("str", responseInfo.result);
                                try {
                                    String s = FilterString.deleteAny(responseInfo.result, "\\");
                                    JSONObject jsonObject = new JSONObject(s);
                                    // If "Status" is missing or not a boolean, the JSONException
                                    // is caught and only logged. On true, the adapter stays in
                                    // edit mode and its lists are emptied before the cart is
                                    // fetched again from the first page, so the deleted items
                                    // disappear.
                                    if (jsonObject.getBoolean("Status")) {
                                        adapter.setIsbianjiOrwancheng(true);
                                        yeshu = 0;
                                        if(adapter.getBeans()!=null){
                                            adapter.getBeans().clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        if(adapter.getErjis()!=null){
                                            adapter.getErjis().clear();
                                        }
                                        lianwang();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // A failed delete is only logged; the list and the edit mode stay
                                // as they were.
                                Log.e("str",s);
                            }
                        });
                    }

                }

                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh restarts at page 0 and replaces the list; the adapter's erjis list is emptied
        // when the page comes (ShuJuChuLi), so the rows shown meanwhile keep their flags.
        yeshu = 0;
        loadKind = 1;
        lianwang();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // yeshu is raised before the request so that it names the next page; onFailure lowers it
        // again if the load fails.
        loadKind = 2;
        yeshu++;
        lianwang();
    }
}
