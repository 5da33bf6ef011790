/*
 * Shows a paged list of housing-transfer listings in one of two modes: city-wide, filtered by
 * city, total price and source, or nearby, filtered by distance, total price and source around a
 * latitude and longitude. The three spinners write filter fields, and the pull-to-refresh list
 * drives the page counter. Both lianwang and FuJinlianwang read those fields to build their GET
 * request, then append the parsed page to the adapter's list. The two tab layouts switch mode,
 * reset filters and page, swap the first spinner between city names and distances, and refetch. A
 * separate request loads the city list that fills the city spinner and is handed to
 * HouseReleaseActivity.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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

import zhang.com.bama.Adapter.HousingTransferAdapter;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.HousingTransferBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * The activity is its own click listener; onClick dispatches on view id for the back button, the
 * edit icon and the two mode tabs.
 */
public class HousingTransferActivity extends Activity implements View.OnClickListener {
    //距离,总价,来源
    private Spinner juli_housing_transfe, zongjia_housing_transfe, laiyuan_housing_transfe;
    /**
     * Tab containers for city-wide and nearby mode; each tab's icon and label are recolored to
     * show which mode is active.
     */
    private LinearLayout quancheng_housing_transfe, fujin_housing_transfe;
    private ImageView quanchengTu, fujinTu, zhuanrangBianJi_housing_transfe;
    private TextView quanchengZi, fujinZi;
    private PullToRefreshListView lv_housing_transfe;
    /**
     * Distance choices for nearby mode; index 0 is a label meaning no distance filter, so
     * selecting it clears SPjuli instead of sending the text.
     */
    private String[] juli = {"距离", "500", "1000", "2000", "5000", "10000"};
    private ArrayAdapter juliAdb, zongjiaAdb, laiyuanAdb, dizhiAdb;
    /**
     * Price-range choices shared by both modes; position 0 is the label and clears SPzongjia, and
     * any other entry is sent as its display text.
     */
    private String[] zongjia = {"总价", "150万以下", "150-200万", "200-250万", "250-300万", "300-400万", "500-1000万", "1000万以上"};
    /**
     * Source choices; unlike the other spinners, the selected position itself is sent, so 0 is the
     * label, 1 the first source and 2 the second.
     */
    private String[] laiyuan = {"来源", "个人", "中介"};
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    /**
     * Source filter as a spinner position, 0 when unset.
     */
    private int SPlaiyuan;
    /**
     * Current filters as sent in requests; an empty string means no filter. SPdizhi is sent only
     * in city-wide mode and SPjuli only in nearby mode.
     */
    private String SPdizhi = "", SPzongjia = "", SPjuli = "";
    /**
     * yeshu is the listing page index. It starts at 0, rises on pull-up and is reset to 0 whenever
     * the list is rebuilt. yeshu1 is the page index for the city request and stays 0.
     */
    private int yeshu, yeshu1;
    /**
     * Page sizes: 10 listings per listing page, and 100 cities for the single city request.
     */
    private int geshu = 10, geshu1 = 100;
    private HousingTransferAdapter adapter;
    private List<CityBean> chengshibeans = new ArrayList<>();
    /**
     * beans holds the last page parsed; beans1 is the accumulated list handed to the adapter, and
     * it is cleared together with the adapter's list on every reset.
     */
    private List<HousingTransferBean> beans = new ArrayList<>();
    private List<HousingTransferBean> beans1 = new ArrayList<>();
    /**
     * City names with a leading label entry, used as the first spinner's items in city-wide mode.
     */
    private String[] dizhi;
    /**
     * City names without the label, passed to HouseReleaseActivity; the edit icon does nothing
     * until this is filled.
     */
    private String[] dizhi1;
    /**
     * isquancheng selects the mode that every reload checks. first1, first2 and first4 make the
     * distance/city, price and source spinners ignore their next selection event; first3 is set
     * alongside them.
     */
    private boolean isquancheng = true, first1 = true, first2 = true, first3 = true, first4 = true;
    private LocationManager lm;
    private LocationListener locationListener;
    /**
     * Latitude and longitude for nearby requests; these defaults stay in use until DingWei reads a
     * last known fix.
     */
    private double weidu = 39.947545, jingdu = 116.412007;

    /**
     * Views are looked up first, and the adapter is created before the first fetch so the callback
     * can read and fill it. Startup loads page 0 in city-wide mode with empty filters and starts
     * the city request. It then gives the price and source spinners their items before their
     * listeners are attached; the first selection event each spinner reports is swallowed by its
     * first flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs full screen, without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_housing_transfer);
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);
        initView();
        adapter = new HousingTransferAdapter(this);
        lianwang();
        lv_housing_transfe.setAdapter(adapter);
        XiaLaShuaXin();
        OnClickListener();
        chengshilianwang();
        Spinner();
        OnClickSpinner();
    }

    /**
     * Loads one page of nearby listings using price, source, distance, the current coordinates,
     * page index and page size. The result is appended, so callers reset yeshu and clear both
     * lists first when they want a fresh list.
     */
    private void FuJinlianwang() {
        httP.sendGET(url.getFuJinFangWuZhuanRang(SPzongjia, SPlaiyuan, SPjuli, weidu, jingdu, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.e("str", stringResponseInfo.result);
                // The raw body passes through FilterString.deleteAny with a backslash argument
                // before Gson reads it as a JSON array of HousingTransferBean.
                String str = FilterString.deleteAny(stringResponseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<HousingTransferBean>>() {
                }.getType();
                beans = gson.fromJson(str, listType);
                lv_housing_transfe.clearFocus();
                // When the adapter already has a list, the new page is added to that list, so
                // successive pull-ups accumulate pages; for example, pages 0 and 1 of size 10 give
                // up to 20 rows.
                if (adapter.getBeans() != null) {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation whether the request came from a gesture or a
                // filter change.
                lv_housing_transfe.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_housing_transfe.onRefreshComplete();
                Toast.makeText(HousingTransferActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the page increment a failed pull-up made, so the next pull-up asks for
                // the same page again; after a pull-up from page 2 fails, yeshu goes from 3 back
                // to 2.
                yeshu--;
            }
        });
    }

    /**
     * Attaches the selection listeners. Each one reads isquancheng to decide which filter to set
     * and which loader to call. It then resets to page 0 and clears the shown list so the reload
     * replaces it rather than appending.
     */
    private void OnClickSpinner() {
        juli_housing_transfe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips one event after startup or a tab switch, when the spinner reports its
                // initial or reset selection, so it does not trigger a second identical fetch.
                if (first1) {
                    first1 = false;
                    return;
                }
                // In city-wide mode this spinner holds city names, so the choice goes to SPdizhi;
                // in nearby mode it holds distances and goes to SPjuli.
                if (isquancheng) {
                    if (position == 0) {
                        SPdizhi = "";
                    } else {
                        // The city name text itself is the filter value.
                        SPdizhi = parent.getItemAtPosition(position).toString();
                    }
                    yeshu = 0;
                    // The adapter's list and beans1 are both cleared, since either can be the list
                    // the next page gets appended to.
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
                        // Distance text such as 500 is sent as is.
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

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Price spinner: both branches set SPzongjia the same way and differ only in which loader
        // runs.
        zongjia_housing_transfe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first2) {
                    first2 = false;
                    return;
                }
                if (isquancheng) {
                    if (position == 0) {
                        SPzongjia = "";
                    } else {
                        SPzongjia = parent.getItemAtPosition(position).toString();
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
                        SPzongjia = "";
                    } else {
                        SPzongjia = parent.getItemAtPosition(position).toString();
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

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Source spinner: stores the raw position, so choosing the label at 0 sends 0, the same as
        // unset.
        laiyuan_housing_transfe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first4) {
                    first4 = false;
                    return;
                }
                if (isquancheng) {
                    SPlaiyuan = position;
                    yeshu = 0;
                    if (adapter.getBeans() != null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    lianwang();
                } else {
                    SPlaiyuan = position;
                    yeshu = 0;
                    if (adapter.getBeans() != null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    FuJinlianwang();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Enables pulling from both ends: pull-down reloads from page 0, and pull-up fetches the next
     * page of the current mode.
     */
    private void XiaLaShuaXin() {
        lv_housing_transfe.setMode(PullToRefreshBase.Mode.BOTH);
        lv_housing_transfe.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging and clears both lists before reloading, so the first page replaces
                // the shown rows rather than extending them.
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
                // Advances the page before the request reads yeshu; for example, after pages 0 and
                // 1 are shown, this asks for page 2.
                yeshu++;
                if (isquancheng) {
                    lianwang();
                } else {
                    FuJinlianwang();
                }
            }
        });
    }

    /**
     * Loads one page of city-wide listings using city, price, source, page index and page size,
     * parsing and appending like FuJinlianwang.
     */
    private void lianwang() {
        httP.sendGET(url.getQuanChengFangWuZhuanRang(SPdizhi, SPzongjia, SPlaiyuan, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Gson gson = new Gson();
                Type Typelist = new TypeToken<List<HousingTransferBean>>() {
                }.getType();
                beans = gson.fromJson(FilterString.deleteAny(stringResponseInfo.result, "\\"), Typelist);
                lv_housing_transfe.clearFocus();
                if (adapter.getBeans() != null) {
                    beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                lv_housing_transfe.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str",s);
                lv_housing_transfe.onRefreshComplete();
                Toast.makeText(HousingTransferActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Rolls back the page index, as in FuJinlianwang.
                yeshu--;
            }
        });
    }

    /**
     * The back button's listener is set in onCreate; these cover the two tabs and the edit icon,
     * all handled in onClick.
     */
    private void OnClickListener() {
        fujin_housing_transfe.setOnClickListener(this);
        quancheng_housing_transfe.setOnClickListener(this);
        zhuanrangBianJi_housing_transfe.setOnClickListener(this);
    }

    /**
     * Builds the adapters for distance, price and source, but attaches only price and source here.
     * The first spinner gets city names when the city request succeeds, and gets distances only
     * when nearby mode is chosen.
     */
    private void Spinner() {
        juliAdb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, juli);
        zongjiaAdb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, zongjia);
        laiyuanAdb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, laiyuan);
        zongjia_housing_transfe.setAdapter(zongjiaAdb);
        laiyuan_housing_transfe.setAdapter(laiyuanAdb);
    }

    /**
     * Binds the views from the layout; this must run before anything touches the spinners or the
     * list.
     */
    private void initView() {
        juli_housing_transfe = (Spinner) findViewById(R.id.juli_housing_transfer);
        zongjia_housing_transfe = (Spinner) findViewById(R.id.zongjia_housing_transfe);
        laiyuan_housing_transfe = (Spinner) findViewById(R.id.laiyuan_housing_transfe);
        quancheng_housing_transfe = (LinearLayout) findViewById(R.id.quancheng_housing_transfe);
        fujin_housing_transfe = (LinearLayout) findViewById(R.id.fujin_housing_transfe);
        quanchengTu = (ImageView) findViewById(R.id.quanchengTu);
        fujinTu = (ImageView) findViewById(R.id.fujinTu);
        zhuanrangBianJi_housing_transfe = (ImageView) findViewById(R.id.zhuanrangBianJi_housing_transfe);
        quanchengZi = (TextView) findViewById(R.id.quanchengZi);
        fujinZi = (TextView) findViewById(R.id.fujinZi);
        lv_housing_transfe = (PullToRefreshListView) findViewById(R.id.lv_housing_transfe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            case R.id.zhuanrangBianJi_housing_transfe:
                // Opens HouseReleaseActivity only after the city request has filled dizhi1,
                // passing the city names as the chengshi string-array extra.
                if (dizhi1 != null && dizhi1.length > 0) {
                    Intent intent = new Intent(this, HouseReleaseActivity.class);
                    intent.putExtra("chengshi", dizhi1);
                    Log.e("chengshi", dizhi1.toString());
                    startActivity(intent);
                }
                break;
            case R.id.quancheng_housing_transfe:
                // Re-arms the skip flags because re-setting the spinner adapters below resets
                // their selections, and those events should not start another fetch after the one
                // already issued here.
                first1 = true;
                first2 = true;
                first3 = true;
                first4 = true;
                // Switching to city-wide mode resets the page and the city, price and source
                // filters; SPjuli is left as is and is not sent in this mode.
                isquancheng = true;
                yeshu = 0;
                SPdizhi = "";
                SPzongjia = "";
                SPlaiyuan = 0;
                if (adapter.getBeans() != null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();
                // The first spinner goes back to city names; dizhiAdb is the adapter built by the
                // city request.
                juli_housing_transfe.setAdapter(dizhiAdb);
                zongjia_housing_transfe.setAdapter(zongjiaAdb);
                laiyuan_housing_transfe.setAdapter(laiyuanAdb);
                // Highlights the city-wide tab's label and icon and dims the nearby tab's.
                quanchengZi.setTextColor(Color.parseColor("#43b14f"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng01);
                fujinZi.setTextColor(Color.parseColor("#00141e"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin02);
                break;
            case R.id.fujin_housing_transfe:
                // Refreshes the coordinates before FuJinlianwang reads them. DingWei sets them
                // only from a stored fix; otherwise the previous or default values are sent.
                DingWei();
                first1 = true;
                first2 = true;
                first3 = true;
                first4 = true;
                // Nearby mode resets page, distance, price and source; the first spinner switches
                // to distance choices below.
                isquancheng = false;
                yeshu = 0;
                SPjuli = "";
                SPzongjia = "";
                SPlaiyuan = 0;
                if (adapter.getBeans() != null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                FuJinlianwang();
                juli_housing_transfe.setAdapter(juliAdb);
                zongjia_housing_transfe.setAdapter(zongjiaAdb);
                laiyuan_housing_transfe.setAdapter(laiyuanAdb);
                fujinZi.setTextColor(Color.parseColor("#43b14f"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin01);
                quanchengZi.setTextColor(Color.parseColor("#00141e"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng02);
                break;
        }
    }

    /**
     * Fetches up to 100 cities in one request and, when any come back, builds both city arrays and
     * gives the first spinner the labelled list. On failure or an empty result, the city spinner
     * and the edit icon stay without cities.
     */
    private void chengshilianwang() {
        httP.sendGET(url.getSheng(yeshu1, geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                Log.e("str", stringResponseInfo.result);
                String str = FilterString.deleteAny(stringResponseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<CityBean>>() {
                }.getType();
                chengshibeans = gson.fromJson(str, listType);
                if (chengshibeans.size() > 0) {
                    // dizhi gets a leading label so position 0 means no city filter, while dizhi1
                    // holds the plain names; for example, two cities give a three-entry and a
                    // two-entry array.
                    dizhi = zhuanshuzu(chengshilist(chengshibeans));
                    dizhi1 = zhuanshuzu(chengshilist1(chengshibeans));
                    dizhiAdb = new ArrayAdapter<>(HousingTransferActivity.this, android.R.layout.simple_spinner_item, dizhi);
                    juli_housing_transfe.setAdapter(dizhiAdb);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Returns the label followed by every city name in response order.
     */
    private List<String> chengshilist(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        chengshijihe.add("城市");
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    /**
     * Same names, without the label entry.
     */
    private List<String> chengshilist1(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    /**
     * Copies the list into an array, then clears the list; callers pass a freshly built list, so
     * nothing else loses data.
     */
    private String[] zhuanshuzu(List<String> list) {
        // A zero-length seed makes toArray allocate an array of the list's exact size.
        String[] shuzu = new String[0];
        shuzu = list.toArray(shuzu);
        list.clear();
        return shuzu;
    }

    /**
     * Updates weidu and jingdu from the last known GPS fix, or failing that from the last known
     * network fix, when either provider is enabled. Any exception, such as a SecurityException for
     * missing location permission, is swallowed and the coordinates stay unchanged.
     */
    private void DingWei() {
        try {
            //获得LocationManager实例
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            //检测GPS或网络定位是否可用
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The last GPS fix is used first; the network provider is tried when GPS has no
                // stored fix.
                Location location1 = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location1 != null) {
                    weidu = location1.getLatitude();
                    jingdu = location1.getLongitude();
                } else {
                    //定义LocationListener监听器
                    if (locationListener != null) {
                        // Unregisters the listener from an earlier tap before a new one replaces
                        // it, so at most one stays registered.
                        lm.removeUpdates(locationListener);
                    }
                    // The listener's callbacks do nothing; coordinates are read only from
                    // getLastKnownLocation, not from updates.
                    locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    };
                    // Asks the network provider for updates every 1000 ms with no minimum
                    // distance, and the registration stays until onDestroy or the next tap.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f
                            , locationListener);
                    // Only a stored fix is read here, so a fix that arrives after this call can be
                    // used only on a later tap, not by the request about to be sent.
                    Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        weidu = location.getLatitude();
                        jingdu = location.getLongitude();
                        Log.e("weidu", weidu + "");
                        Log.e("jingdu", jingdu + "");
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stops location updates on destroy; lm is always set when locationListener is, since DingWei
     * assigns lm first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }
}
