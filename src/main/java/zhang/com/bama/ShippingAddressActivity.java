/*
 * Lists the user's shipping addresses ten per page with pull-to-refresh and decides what a row tap
 * does. When the caller set the "isok" extra, a tap returns that address with result code 111. In
 * delete mode, which getOnClickLaJiTong toggles, a tap asks for confirmation and posts a delete.
 * Otherwise a tap opens the details screen. beans1 holds the rows on screen and is indexed by the
 * tapped position, and each reload resets yeshu to 0 and clears the adapter rows and beans1 before
 * calling lianwang.
 */
package zhang.com.bama;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.Adapter.ShippingAddressAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.ShippingAddressBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ShippingAddressActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private TextView xinzeng_dizhi;
    private PullToRefreshListView lv_dizhi;
    private ShippingAddressAdapter adapter;
    private int yeshu;
    private int geshu = 10;
    private List<ShippingAddressBean> beans = new ArrayList<>();
    private List<ShippingAddressBean> beans1 = new ArrayList<>();
    /**
     * True while in delete mode: row taps delete an address and the new-address text is hidden.
     */
    private boolean isShanOrZeng;
    /**
     * Shared by the list request and the delete request.
     */
    private HttP httP = HttP.getInstance();
    private URL url = new URL();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("收货地址");
        SetVisibility(View.VISIBLE);
        // xinzeng_dizhi is assigned in getChildView, so that method must have run before this
        // line.
        xinzeng_dizhi.setOnClickListener(this);
        adapter = new ShippingAddressAdapter(this);
        lianwang();
        lv_dizhi.setAdapter(adapter);
        lv_dizhi.setMode(PullToRefreshBase.Mode.BOTH);
        lv_dizhi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Empties the screen at once, then loads page 0 again.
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
                // Example: after two pull-ups yeshu is 2. If that request fails it drops back to
                // 1, so the next pull-up asks for page 2 again.
                yeshu++;
                lianwang();
            }
        });
        lv_dizhi.setOnItemClickListener(this);
        // Logs whether the caller opened this screen to pick an address.
        Log.e("isok", getIntent().getBooleanExtra("isok", false) + "");
    }

    private void lianwang() {
        httP.sendGET(url.getShouHuoDiZhi(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);

                Gson gson = new Gson();
                Type type = new TypeToken<List<ShippingAddressBean>>() {
                }.getType();
                beans = gson.fromJson(str, type);
                lv_dizhi.clearFocus();
                if (adapter.getBeans() != null) {
                    // Taking the adapter's list lets each page append to the rows already shown.
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                lv_dizhi.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_dizhi.onRefreshComplete();
                Toast.makeText(ShippingAddressActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }


    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_shipping_address, null);
        xinzeng_dizhi = (TextView) view.findViewById(R.id.xinzeng_dizhi);
        lv_dizhi = (PullToRefreshListView) view.findViewById(R.id.lv_dizhi);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {
        // Each call flips the mode. Leaving delete mode shows the new-address text again and
        // restores its label.
        isShanOrZeng = !isShanOrZeng;
        if (isShanOrZeng) {
            xinzeng_dizhi.setVisibility(View.GONE);
        } else {
            xinzeng_dizhi.setVisibility(View.VISIBLE);
            xinzeng_dizhi.setText("新增收货地址");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position - 1 skips the pull-to-refresh header row
        RequestParams params = new RequestParams();
        // The address id goes into the POST body as text and is used only if the delete is
        // confirmed.
        params.addBodyParameter("id", beans1.get(position - 1).getId()+"");
        Log.e("id", beans1.get(position - 1).getId()+"");
        if (getIntent().getBooleanExtra("isok", false)) {
            Intent intent = new Intent();
            intent.putExtra("id", beans1.get(position - 1).getId());
            intent.putExtra("name", beans1.get(position - 1).getName());
            intent.putExtra("dianhua", beans1.get(position - 1).getPhone());
            // The returned address joins the add and msg fields with no separator.
            intent.putExtra("dizhi", beans1.get(position - 1).getAdd()+beans1.get(position - 1).getMsg());
            // Picking takes priority: the screen closes with code 111 even while delete mode is
            // on.
            setResult(111, intent);
            finish();
            return;
        }
        if (isShanOrZeng) {
            final AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("是否删除该地址");
            // The confirm label sits on the negative button, and only that button sends the
            // delete. The positive button, labelled cancel, just closes the dialog.
            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    httP.sendPOST(url.getShanChuDiZhi(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("成功", FilterString.deleteAny(responseInfo.result, "\\"));
                            try {
                                String str = FilterString.deleteAny(responseInfo.result, "\\");
                                JSONObject jsonObject = new JSONObject(str);
                                // Only a true Status reloads the list from page 0. A false one
                                // shows nothing, and a missing field throws JSONException, which
                                // is caught and printed.
                                if (jsonObject.getBoolean("Status")) {
                                    Toast.makeText(ShippingAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    yeshu = 0;
                                    adapter.getBeans().clear();
                                    adapter.notifyDataSetChanged();
                                    beans1.clear();
                                    lianwang();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed delete is only logged, and the list stays as it was.
                            Log.e("失败", s);
                        }
                    });
                }
            });
            adb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            adb.show();
            return;
        }
        Intent intent = new Intent(this, AddressDetailsActivity.class);
        // The details screen receives the address id in the "id" extra.
        intent.putExtra("id", beans1.get(position - 1).getId());
        // Request code 20; the list reloads in onActivityResult when this screen returns.
        startActivityForResult(intent, 20);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.xinzeng_dizhi:
                // Opens the new-address screen with request code 10; the list reloads when it
                // returns.
                startActivityForResult(new Intent(this, NewAddressActivity.class), 10);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored. Any return from the new-address (10) or details
        // (20) screen, including a cancel, reloads the list from page 0; after a failed first load
        // the adapter has no list yet.
        yeshu = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        beans1.clear();
        lianwang();
    }
}
