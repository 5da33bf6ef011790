/*
 * Shows a paged, pull-to-refresh list of rental listings in two modes. The city-wide mode filters
 * by city, rent band and source. The nearby mode filters by distance from the device's coordinates
 * instead of by city. Tapping a mode tab resets the filters and the page, empties the list and
 * swaps the adapter on the first spinner, which holds city names in city-wide mode and distances
 * in nearby mode. Spinner changes and pulls rebuild or extend the list through lianwang or
 * FuJinlianwang, whose callbacks append each parsed page to the adapter. A separate request at
 * startup fills the city list, which is also sent to the edit screen as an extra.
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

import zhang.com.bama.Adapter.LeaseAdapter;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.QuanChengChuZuBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Handles clicks on its own tab, back, edit and rent-type views. The mode flag isquancheng decides
 * which request every refresh path sends.
 */
public class LeaseActivity extends Activity implements View.OnClickListener {

    private LinearLayout quancheng_lease, fujin_lease;
    private  Spinner juli_lease, zujin_lease, laiyuan_lease;
    private  ImageView quanchengTu, fujinTu, chuzuBianJi;
    private  TextView quanchengZi, fujinZi, zheng_hezu;
    private PullToRefreshListView lv_lease;
    private  LeaseAdapter leaseAdapter;
    private  LocationManager lm;
    private  LocationListener locationListener;
    /**
     * City names from the city request. It stays null until that request succeeds, then supplies
     * both the first spinner's items and the "city" extra for the edit screen.
     */
    private String[] dizhi;
    /**
     * Distance choices for nearby mode. Any chosen entry other than 0 is sent unchanged as SPjuli,
     * for example "2000".
     */
    private  String[] juli = {"不限", "1000", "2000", "5000", "10000" };
    /**
     * Rent bands. The selected label itself, such as "500-700元", becomes SPzhujin, and entry 0
     * becomes the empty string.
     */
    private  String[] zujin = {"不限", "500元以下", "500-700元", "700-1000元" ,"1000-1500元", "1500-2500元", "2500元以上"};
    /**
     * Listing sources. Unlike the other filters, the selected index (0, 1 or 2) is sent as
     * SPlaiyuan rather than the text.
     */
    private  String[] laiyuan = {"不限", "个人", "中介"};
    private  ArrayAdapter juliAdb, zujinAdb, laiyuanAdb, dizhiAdb;
    private  URL url = new URL();
    private  HttP httP = HttP.getInstance();
    /**
     * Current filter values, where an empty string means no filter on that field.
     */
    private  String SPdizhi = "", SPzhujin = "", SPjuli = "";
    /**
     * yeshu is the zero-based page of listings and geshu its size of 10. yeshu1 and geshu1 page
     * the city request, which asks for page 0 of 100.
     */
    private  int yeshu, geshu = 10, yeshu1, geshu1 = 100, SPlaiyuan, SPjishi ;
    /**
     * beans holds the last parsed page, and beans1 is the accumulated list handed to the adapter.
     */
    private  List<QuanChengChuZuBean> beans = new ArrayList<QuanChengChuZuBean>(), beans1 = new ArrayList<QuanChengChuZuBean>();
    /**
     * first1, first2 and first4 swallow the selection callback a spinner fires when it gets an
     * adapter, so attaching adapters doesn't send a request. A tab click sets them back to true
     * when it swaps the adapters. isquancheng picks city-wide versus nearby requests.
     */
    private  boolean first1 = true, first2 = true, first3 = true, first4 = true, isquancheng = true, isZhengHeZu;
    private  List<CityBean> chengshibeans = new ArrayList<CityBean>();
    /**
     * Coordinates sent by nearby requests. These start values stay in use until DingWei reads a
     * last known location.
     */
    private  double weidu = 39.947545, jingdu = 116.412007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen; the flag is set before setContentView inflates the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lease);

        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);

        // initView has to run first because every later step uses the views it looks up.
        initView();
        zheng_hezu.setVisibility(View.GONE);
       // 配置监听
        OnClickListener();

        // The adapter must exist before lianwang, because its callback reads and fills it. That
        // callback runs later, so attaching the adapter on the next line still comes before the
        // result.
        leaseAdapter = new LeaseAdapter(this);
        lianwang();
        lv_lease.setAdapter(leaseAdapter);
        // 配置ListView的刷新
        XiaLaShuaXin();
        // 联网城市
        chengshilianwang();
        // Spinner sets adapters for rent and source only; the first spinner receives the city
        // adapter when chengshilianwang succeeds. Listeners are attached only after the adapters
        // exist.
        Spinner();
        SPJianTing();
    }


    /**
     * 监听Spinner的变化
     */
    private void SPJianTing() {
        // In city-wide mode the choice is a city name stored in SPdizhi; in nearby mode it is a
        // distance stored in SPjuli. Either way, position 0 clears that filter, the page goes back
        // to 0, the shown list is emptied and the first page is requested again.
        juli_lease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // Skips the callback fired when the spinner first receives an adapter.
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
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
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
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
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


        // The rent band applies in both modes; only the request that follows differs.
        zujin_lease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                if (first2) {
                    first2 = false;
                } else {
                    if (isquancheng) {
                        if (position == 0) {
                            SPzhujin = "";
                        } else {
                            SPzhujin = parent.getItemAtPosition(position).toString();
                        }

                        yeshu = 0;
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        lianwang();
                    } else {
                        if (position == 0) {
                            SPzhujin = "";
                        } else {
                            SPzhujin = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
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
        // The source is stored as its index, so position 0 sends 0 and position 2 sends 2.
        laiyuan_lease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                if (first4) {
                    first4 = false;
                } else {
                    if (isquancheng) {
                        SPlaiyuan = position;
                        yeshu = 0;
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
                        }
                        beans1.clear();
                        lianwang();
                    } else {
                        SPlaiyuan = position;

                        yeshu = 0;
                        if (leaseAdapter.getBeans() != null) {
                            leaseAdapter.getBeans().clear();
                            leaseAdapter.notifyDataSetChanged();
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

    /**
     * ListView的上下刷新
     */
    private void XiaLaShuaXin() {
        // BOTH allows pull-down to reload from page 0 and pull-up to load the next page.
        lv_lease.setMode(PullToRefreshBase.Mode.BOTH);
        lv_lease.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                if (leaseAdapter.getBeans() != null) {
                    leaseAdapter.getBeans().clear();
                    leaseAdapter.notifyDataSetChanged();
                }
                beans1.clear();
                if (isquancheng) {
                    lianwang();
                } else {
                    FuJinlianwang();
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current items and asks for the following page, which the
                // success callback appends. On failure onFailure decrements yeshu: from page 2, a
                // failed pull-up to page 3 returns to 2, and the next pull-up asks for 3 again.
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
     * 添加点击事件
     */
    private void OnClickListener() {
        quancheng_lease.setOnClickListener(this);
        fujin_lease.setOnClickListener(this);
        chuzuBianJi.setOnClickListener(this);
        zheng_hezu.setOnClickListener(this);
    }

    /**
     * 给Spinner添加样式
     */
    private void Spinner() {
        // Each adapter is kept in a field so the tab clicks can reattach it later.
        juliAdb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, juli);
        zujinAdb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, zujin);
        laiyuanAdb = new ArrayAdapter(this, android.R.layout.simple_spinner_item, laiyuan);

        zujin_lease.setAdapter(zujinAdb);
        laiyuan_lease.setAdapter(laiyuanAdb);
    }


    private void initView() {

        juli_lease = (Spinner) findViewById(R.id.juli_lease);
        zujin_lease = (Spinner) findViewById(R.id.zujin_lease);
        laiyuan_lease = (Spinner) findViewById(R.id.laiyuan_lease);
        quancheng_lease = (LinearLayout) findViewById(R.id.quancheng_lease);
        fujin_lease = (LinearLayout) findViewById(R.id.fujin_lease);

        quanchengTu = (ImageView) findViewById(R.id.quanchengTu);
        chuzuBianJi = (ImageView) findViewById(R.id.chuzuBianJi);
        quanchengZi = (TextView) findViewById(R.id.quanchengZi);
        zheng_hezu = (TextView) findViewById(R.id.zheng_hezu);
        lv_lease = (PullToRefreshListView) findViewById(R.id.lv_lease);

        fujinTu = (ImageView) findViewById(R.id.fujinTu);
        fujinZi = (TextView) findViewById(R.id.fujinZi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            // Opens the edit screen and passes the city names only once the city request has
            // filled them.
            case R.id.chuzuBianJi:
                Intent intent1 = new Intent(LeaseActivity.this, RentalInformationActivity.class);
                //把城市列表传过去
                if (dizhi != null) {
                    intent1.putExtra("city", dizhi);
                }
                startActivity(intent1);
                break;

            case R.id.zheng_hezu:
                // Flips the flag and switches the label between the two rent types.
                isZhengHeZu = !isZhengHeZu;
                if (isZhengHeZu) {
                    zheng_hezu.setText("合租");
                } else {
                    zheng_hezu.setText("整租");
                }
                break;

            case R.id.quancheng_lease:
                // Resets the skip flags before the adapters below are reattached, so the selection
                // events that setAdapter causes don't send extra requests.
                first1 = first2 = first3 = first4 = true;
                isquancheng = true;
                // Clears the page and the city, rent and source filters. SPjuli keeps its old
                // value, but city-wide requests don't send it.
                yeshu = 0;
                SPdizhi = "";
                SPzhujin = "";
                SPjishi = 0;
                SPlaiyuan = 0;

                if (leaseAdapter.getBeans() != null) {
                    leaseAdapter.getBeans().clear();
                    leaseAdapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();

                // Puts the city names back on the first spinner in place of the distance choices.
                juli_lease.setAdapter(dizhiAdb);
                zujin_lease.setAdapter(zujinAdb);
                laiyuan_lease.setAdapter(laiyuanAdb);

                // Colours and icons mark the active tab and dim the other one.
                quanchengZi.setTextColor(Color.parseColor("#43b14f"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng01);
                fujinZi.setTextColor(Color.parseColor("#00141e"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin02);
                break;
            case R.id.fujin_lease:
                // Location is read before the request, so FuJinlianwang sends the newest
                // coordinates DingWei could get; if it gets none, the previous values are sent.
                DingWei();

                first1 = first2 = first3 = first4 = true;
                isquancheng = false;
                yeshu = 0;
                // SPdizhi is left as it was, but nearby requests don't send it.
                SPjuli = "";
                SPzhujin = "";
                SPjishi = 0;
                SPlaiyuan = 0;
                if (leaseAdapter.getBeans() != null) {
                    leaseAdapter.getBeans().clear();
                    leaseAdapter.notifyDataSetChanged();
                }
                beans1.clear();
                FuJinlianwang();

                juli_lease.setAdapter(juliAdb);
                zujin_lease.setAdapter(zujinAdb);
                laiyuan_lease.setAdapter(laiyuanAdb);

                fujinZi.setTextColor(Color.parseColor("#43b14f"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin01);
                quanchengZi.setTextColor(Color.parseColor("#00141e"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng02);
                break;
            default:
                break;
        }

    }

    /**
     * 全城的列表
     */
    private void lianwang() {
        Log.e("SPdizhi", SPdizhi);
        Log.e("SPzhujin", SPzhujin);
        Log.e("SPjishi", SPjishi + "");
        Log.e("SPlaiyuan", SPlaiyuan + "");
        Log.e("yeshu", yeshu + "");
        Log.e("geshu", geshu + "");
        // Requests one page of city-wide listings with the current filters and yeshu/geshu. The
        // callbacks run later, after the spinner or pull handler has already emptied or kept the
        // list.
        httP.sendGET(url.getQuanChengChuZu(SPdizhi, SPzhujin, SPlaiyuan, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                // The body goes through FilterString.deleteAny with a backslash argument before
                // Gson parses it as a list of QuanChengChuZuBean.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Type type = new TypeToken<List<QuanChengChuZuBean>>() {
                }.getType();
                Gson gson = new Gson();
                beans = gson.fromJson(str, type);
                lv_lease.clearFocus();
                // 显示
                if (leaseAdapter.getBeans() != null) {
                    // When the adapter already has a list, the new page is added to that list, so
                    // pull-up pages accumulate; otherwise beans1 starts the list.
                    beans1 = leaseAdapter.getBeans();
                }
                beans1.addAll(beans);

                leaseAdapter.setBeans(beans1);
                leaseAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation; onFailure ends it too.
                lv_lease.onRefreshComplete();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv_lease.onRefreshComplete();
                Toast.makeText(LeaseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Steps the page index back so a later pull-up asks for the same page again.
                yeshu--;
            }
        });

    }

    /**
     * 附近的列表
     */
    private void FuJinlianwang() {
        Log.e("SPzhujin", SPzhujin);
        Log.e("SPjishi", SPjishi + "");
        Log.e("SPlaiyuan", SPlaiyuan + "");
        Log.e("SPjuli", SPjuli);
        Log.e("weidu", weidu + "");
        Log.e("jingdu", jingdu + "");
        Log.e("yeshu", yeshu + "");
        Log.e("geshu", geshu + "");
        // Same flow as lianwang, but the request carries the distance and coordinates instead of a
        // city, along with rent, source and paging as before.
        httP.sendGET(url.getFuJinChuZu(SPzhujin, SPlaiyuan, SPjuli, weidu, jingdu, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Type type = new TypeToken<List<QuanChengChuZuBean>>() {
                }.getType();
                Gson gson = new Gson();
                beans = gson.fromJson(str, type);
                lv_lease.clearFocus();
                // 显示
                if (leaseAdapter.getBeans() != null)
                {
                    // As in lianwang, the new page is added to the list the adapter already holds.
                    beans1 = leaseAdapter.getBeans();
                }
                beans1.addAll(beans);
                leaseAdapter.setBeans(beans1);
                leaseAdapter.notifyDataSetChanged();
                lv_lease.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv_lease.onRefreshComplete();
                Toast.makeText(LeaseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // As in lianwang, the page index steps back on failure.
                yeshu--;
            }
        });
    }

    /**
     * 城市联网
     */
    private void chengshilianwang() {
        // Fetches page 0 of up to 100 cities, once, at startup.
        httP.sendGET(url.getSheng(yeshu1, geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Type type = new TypeToken<List<CityBean>>() {
                }.getType();
                Gson gson = new Gson();
                chengshibeans = gson.fromJson(str, type);

                // An empty result leaves dizhi null, the first spinner without a city adapter and
                // the edit screen without the city extra.
                if (chengshibeans.size() > 0) {
                    dizhi = zhuanshuzu(chengshilist(chengshibeans));
                    dizhiAdb = new ArrayAdapter(LeaseActivity.this, android.R.layout.simple_spinner_item, dizhi);
                    juli_lease.setAdapter(dizhiAdb);
                }
            }

            // Failure is silent and leaves the same state as an empty result.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 取出城市名称的集合
     */
    private List<String> chengshilist(List<CityBean> jihe) {
        // Keeps the input order, one name per CityBean.
        List<String> chengshijihe = new ArrayList<String>();
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    /**
     * 把集合转成数组，并清空集合
     */
    private String[] zhuanshuzu(List<String> list) {
        // toArray with a zero-length array returns a new array sized to the list. Clearing
        // afterwards only empties the temporary list built by chengshilist.
        String[] shuzu = list.toArray(new String[0]);
        list.clear();
        return shuzu;
    }

    /**
     * 进行定位
     */
    private void DingWei() {
        // Any exception, such as a refused location permission, is caught and ignored, and the
        // previous coordinates stay.
        try {
            //获取地理位置管理器
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            //获取Location
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Takes the last GPS fix first, and falls back to the network provider only when
                // there is none.
                Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l != null) {
                    weidu = l.getLatitude();
                    jingdu = l.getLongitude();
                } else {
                    //监视地理位置变化
                    if (locationListener != null) {
                        // Removes the listener from an earlier tap so repeated taps don't stack
                        // registrations.
                        lm.removeUpdates(locationListener);
                    }
                    // Its callbacks are empty, so the coordinates come only from the
                    // getLastKnownLocation calls.
                    locationListener = new LocationListener() {
                        //位置发生改变后调用
                        public void onLocationChanged(Location l) {

                        }

                        //提供者失效后调用
                        public void onProviderDisabled(String provider) {

                        }

                        //提供者生效后调用
                        public void onProviderEnabled(String provider) {

                        }

                        //状态改变后调用
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }
                    };
                    // Asks for network updates every 1000 ms with no minimum distance, then reads
                    // that provider's last known location right away. A fix that arrives later is
                    // picked up only by a later DingWei call.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                    l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (l != null) {
                        weidu = l.getLatitude();
                        jingdu = l.getLongitude();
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
        // A listener exists only if DingWei reached the network fallback, and lm is always set by
        // then. Removing it here stops updates after the screen closes.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }

}
