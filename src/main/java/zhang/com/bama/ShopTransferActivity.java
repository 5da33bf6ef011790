/*
 * Shows a paged, pull-to-refresh list of shop-transfer listings in one of two modes: city-wide,
 * filtered by city, type and source, or nearby, filtered by distance from the device position,
 * type and source. The three filter spinners, the pull gestures and the two mode switches all
 * reset or advance the shared page index yeshu and the shared row list beans1, then call lianwang
 * or FuJinlianwang, whose callbacks append the parsed page to the adapter's list. A separate
 * request loads the city names, which fill the first spinner in city-wide mode and are handed to
 * ShopReleaseActivity by BianJi. The first1 to first3 flags swallow the selection event a spinner
 * raises when its adapter is replaced, so only real user choices start a new query.
 */
package zhang.com.bama;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import zhang.com.bama.Adapter.ShopTransferAdapter;
import zhang.com.bama.BaseActivity.InformationListBaseActivity;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.ShopTransferBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ShopTransferActivity extends InformationListBaseActivity {


    /**
     * Index 0 of each filter array is a heading rather than a value; choosing it clears that
     * filter.
     */
    private String[] leixing = new String[]{
            "类型", "购物中心", "专项卖场", "酒店写字楼", "创意园区", "商业街", "商业综合体", "社区商铺"};
    /**
     * Distance choices for nearby mode; the chosen string is sent unchanged as SPjuli.
     */
    private String[] juli = new String[]{
            "距离", "500", "1000", "2000", "5000", "10000"};
    private String[] laiyuan = new String[]{
            "来源", "个人", "中介"};
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    //搜索条件的参数
    private String SPdizhi = "";
    private String SPjuli = "";
    private String SPleixing = "";
    /**
     * 0 means no source filter; otherwise it holds the spinner position, so 1 stands for 个人 and 2
     * for 中介 as ordered in laiyuan.
     */
    private int SPlaiyuan;
    /**
     * Zero-based page index for the listing requests: reset to 0 for every new query, raised by
     * one on pull-up and lowered by one when a request fails.
     */
    private int yeshu;
    /**
     * Page size: each listing request asks for ten rows.
     */
    private int geshu = 10;
    //城市
    private int yeshu1;
    /**
     * The city list is fetched once, as page yeshu1 (0) with up to 100 entries.
     */
    private int geshu1 = 100;
    /**
     * dizhi holds the city names with the heading 城市 at index 0 for the spinner; dizhi1 holds the
     * same names without it for the release screen. Both stay null until the city request
     * succeeds.
     */
    private String[] dizhi;
    private String[] dizhi1;
    //判断传递的是全城还是附近的
    private boolean isquancheng = true;
    //集合
    private List<ShopTransferBean> beans = new ArrayList<>();
    /**
     * Rows accumulated across pages; after the first successful load it is the same list object
     * the adapter displays.
     */
    private List<ShopTransferBean> beans1 = new ArrayList<>();
    //第一次执行
    private boolean first1 = true;
    private boolean first2 = true;
    private boolean first3 = true;
    //城市的bean的list集合
    private List<CityBean> chengshibeans = new ArrayList<>();
    private PullToRefreshListView lv_ShopTransfer;
    private ArrayAdapter oneAdb;
    private ArrayAdapter twoAdb;
    private ArrayAdapter threeAdb;
    private ShopTransferAdapter adapter;
    private Handler handler;
    //纬度
    private double weidu = 39.947545;
    //经度
    private double jingdu = 116.412007;
    private LocationManager lm;
    private LocationListener locationListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("店铺转让");
        SetBottom(50);
        SetVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        adapter = new ShopTransferAdapter(this);
        // The city and listing requests go out together; the listing does not wait for the cities.
        chengshilianwang();
            lianwang();
        // lv_ShopTransfer is assigned only in getChildView, which this class never calls itself,
        // so it must already have run inside super.onCreate.
        lv_ShopTransfer.setAdapter(adapter);
        XiaLaShuaXin();
        SpinnerOnClick();
        // Message 12 rebuilds the spinners with the loaded city names; chengshilianwang calls
        // handleMessage directly instead of posting, so this runs on the thread that delivers that
        // callback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 12:
                        sprintArrayAdapter(dizhi);
                        break;
                }
            }
        };
    }


    //SPINNER事件
    private void SpinnerOnClick() {
        // First spinner: in city-wide mode it sets the city SPdizhi, in nearby mode the distance
        // SPjuli. Each real selection empties the list and reloads from page 0.
        two_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the selection event fired when the spinner gets its adapter, which would
                // otherwise send a duplicate request.
                if (first1) {
                    first1 = false;
                } else {
                    if (isquancheng) {
                        if (position == 0) {
                            SPdizhi = "";
                        } else {
                            SPdizhi = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        // The shown rows are cleared first so the new results replace them instead
                        // of being appended.
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        lianwang();
                    } else {
                        if (position == 0) {
                            SPjuli = "";
                        } else {
                            SPjuli = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        FuJinlianwang();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Second spinner sets SPleixing from the type name; both modes reset the same way and
        // differ only in which request they send.
        three_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first2) {
                    first2 = false;
                } else {
                    if (isquancheng) {
                        if (position == 0) {
                            SPleixing = "";
                        } else {
                            SPleixing = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        lianwang();
                    } else {
                        if (position == 0) {
                            SPleixing = "";
                        } else {
                            SPleixing = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        FuJinlianwang();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Third spinner stores the position itself, so picking 中介 sends SPlaiyuan 2.
        four_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first3) {
                    first3 = false;
                } else {
                    if (isquancheng) {
                        if (position == 0) {
                            SPlaiyuan = 0;
                        } else {
                            SPlaiyuan = position;
                        }
                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        lianwang();
                    } else {
                        if (position == 0) {
                            SPlaiyuan = 0;
                        } else {
                            SPlaiyuan = position;
                        }
                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        FuJinlianwang();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //下拉刷新
    private void XiaLaShuaXin() {
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which fetches the next
        // page.
        lv_ShopTransfer.setMode(PullToRefreshBase.Mode.BOTH);
        lv_ShopTransfer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                if (adapter.getBeans() != null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                if (isquancheng) {
                    lianwang();
                } else {
                    FuJinlianwang();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with pages 0 and 1 shown, a pull-up requests page 2 and appends its
                // ten rows.
                yeshu += 1;
                if (isquancheng) {
                    lianwang();
                } else {
                    FuJinlianwang();
                }
            }
        });
    }

    //listview的网络请求(全城)
    private void lianwang() {
        // Sends the current city, type, source, page and page size; on success the parsed rows are
        // appended to what is shown.
        httP.sendGET(url.getQuanChengDianPuZhuanRang(SPdizhi, SPleixing, SPlaiyuan,yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type Typelist = new TypeToken<List<ShopTransferBean>>() {
                }.getType();
                // Every backslash is removed from the body before parsing, including any inside
                // values.
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), Typelist);
                lv_ShopTransfer.clearFocus();
                // Once the adapter has a list, beans1 is pointed at it so addAll appends to the
                // displayed rows; before that, the already cleared beans1 becomes the adapter's
                // list.
                if (adapter.getBeans() != null) {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                // Hides the pull-to-refresh indicator in both success and failure.
                lv_ShopTransfer.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv_ShopTransfer.onRefreshComplete();
                Toast.makeText(ShopTransferActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Takes back the page advance so the next pull-up asks for the same page again.
                yeshu--;
            }
        });
    }

    //listview的网络请求(附近)
    private void FuJinlianwang() {
        // Nearby variant: sends type, source, distance and weidu/jingdu instead of a city; the
        // response is handled exactly as in lianwang.
        httP.sendGET(url.getFuJinDianPuZhuanRang(SPleixing, SPlaiyuan, SPjuli, weidu, jingdu, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type Typelist = new TypeToken<List<ShopTransferBean>>() {
                }.getType();
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), Typelist);
                lv_ShopTransfer.clearFocus();
                if (adapter.getBeans() != null) {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                lv_ShopTransfer.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv_ShopTransfer.onRefreshComplete();
                Toast.makeText(ShopTransferActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }

    //全城
    @Override
    protected void SetPrintQuancheng() {
        // Flags are set again because the spinner adapters are replaced below and the selection
        // events that causes must be ignored.
        first1 = true;
        first2 = true;
        first3 = true;
        isquancheng = true;
        //搜索条件的参数
        yeshu = 0;
        SPdizhi = "";
        SPleixing = "";
        SPlaiyuan = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        beans1.clear();
        // Requests page 0 with all city-wide filters cleared.
        lianwang();
        // Until the city list has loaded (or if its request failed) the city spinner stays empty.
        sprintArrayAdapter(dizhi != null ? dizhi : new String[0]);
    }

    //附近
    @Override
    protected void SetPrintFujin() {
        // Location is read before the request so it uses the newest coordinates; with no fix the
        // previous or default values are sent.
        DingWei();
        first1 = true;
        first2 = true;
        first3 = true;
        isquancheng = false;
        //搜索条件的参数
        yeshu = 0;
        SPjuli = "";
        SPleixing = "";
        SPlaiyuan = 0;
        if (adapter.getBeans() != null) {
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        beans1.clear();
        FuJinlianwang();
        // The first spinner switches to the distance choices.
        sprintArrayAdapter(juli);
    }

    //SPINNER的适配器
    private void sprintArrayAdapter(String[] dizhi1) {
        // The parameter shadows the dizhi1 field and only feeds the first spinner; the type and
        // source spinners are rebuilt each time too.
        oneAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dizhi1);
        twoAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, leixing);
        threeAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, laiyuan);
        SetAdapter(null, oneAdb, twoAdb, threeAdb);
    }

    @Override
    public void BianJi() {
        // Does nothing until the city list has loaded; the names are passed without the 城市
        // heading.
        if (dizhi1 != null) {
            Intent intent = new Intent(this, ShopReleaseActivity.class);
            intent.putExtra("city", dizhi1);
            startActivity(intent);
        }
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_shop_transfer, null);
        lv_ShopTransfer = (PullToRefreshListView) view.findViewById(R.id.lv_ShopTransfer);
        return view;
    }

    //城市列表
    private void chengshilianwang() {
        // Only a non-empty result is used; failure is silent, leaving the city spinner empty and
        // BianJi inactive.
        httP.sendGET(url.getSheng(yeshu1, geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<CityBean>>() {
                }.getType();
                chengshibeans = gson.fromJson(str, listType);
                if (chengshibeans.size() > 0) {
                    // For example, cities A and B give dizhi {城市, A, B} and dizhi1 {A, B}.
                    dizhi = zhuanshuzu(chengshilist(chengshibeans));
                    dizhi1 = zhuanshuzu(chengshilist1(chengshibeans));
                    //发送消息
                    Message message = new Message();
                    message.what = 12;
                    handler.handleMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //对城市的名字进行整合
    private List<String> chengshilist(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        // The heading at index 0 makes spinner position 0 mean no city filter, matching an empty
        // SPdizhi.
        chengshijihe.add("城市");
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    //对城市的名字进行整合(1)
    private List<String> chengshilist1(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    //对城市进行转数组
    private String[] zhuanshuzu(List<String> list) {
        // The source list is emptied after copying; both callers pass a freshly built list.
        String[] shuzu = list.toArray(new String[]{});
        list.clear();
        return shuzu;
    }

    /**
     * Uses the last GPS fix if there is one. Otherwise it registers for network updates and reads
     * the last network fix. If GPS and network location are both disabled or any exception is
     * thrown (including a missing permission), the coordinates stay unchanged.
     */
    private void DingWei() {
        try {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location location =
                        lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    weidu = location.getLatitude();
                    jingdu = location.getLongitude();
                } else {
                    // Drops the listener from an earlier call so repeated switches to nearby do
                    // not register several at once.
                    if (locationListener != null) {
                        lm.removeUpdates(locationListener);
                    }
                    // All callbacks are empty: registering only keeps the network provider
                    // updating, and coordinates are read from getLastKnownLocation below.
                    locationListener = new LocationListener() {

                        @Override
                        public void onStatusChanged(String provider, int status,
                                                    Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }

                        @Override
                        public void onLocationChanged(Location location) {
                        }
                    };
                    // Minimum interval 1000 ms and minimum distance 0 m between updates.
                    lm.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 1000, 0,
                            locationListener);
                    Location location1 =
                            lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location1 != null) {
                        weidu = location1.getLatitude();
                        jingdu = location1.getLongitude();
                        Log.e("weidu", weidu + "");
                        Log.e("jingdu", jingdu + "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lm is always set whenever a listener exists, since DingWei assigns it before creating
        // one.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }
}
