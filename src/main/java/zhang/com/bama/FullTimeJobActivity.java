/*
 * Shows a paged, pull-to-refresh list of full-time job postings in two modes: a city-wide mode
 * loaded by lianwang() and a nearby mode loaded by fujinlianwang() with the device coordinates.
 * Both modes share the three spinners, the page counter yeshu, the filter fields and the adapter's
 * bean list. Switching mode clears the list, resets the filters and reassigns the spinners'
 * adapters, so the same spinner stands for a different filter in each mode. Spinner options come
 * from two startup lookups, one for CityBean names and one for positions, and the spinners get
 * adapters only after both have answered. Each successful page response is parsed with Gson and
 * appended to the list the adapter already holds.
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

import zhang.com.bama.Adapter.FullTimeJobAdapter;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.FullTimeQuanChengBean;
import zhang.com.bama.bean.ZhiWeiBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

//全职招聘
public class FullTimeJobActivity extends Activity implements View.OnClickListener {
    /**
     * In city-wide mode this spinner filters by place. In nearby mode it is given the position
     * adapter instead, so its listener reads the selection as a position.
     */
    private Spinner didian_full_time_job;   //地点
    /**
     * City-wide mode shows the salary options here; nearby mode shows the welfare options from
     * fuli.
     */
    private Spinner xinzi_full_time_job;    //薪资
    /**
     * City-wide mode shows positions here; nearby mode shows the salary list.
     */
    private Spinner zhiwei_full_time_job;   //职位
    private LinearLayout fujin;
    private LinearLayout quancheng;
    private ImageView fujinTu;
    private ImageView quanchengTu;
    private TextView fujinZi;
    private TextView quanchengZi;
    /**
     * Both arrays stay null until their lookup succeeds with at least one entry, and
     * SpinnerSetAdapter waits for both of them.
     */
    private String[] dizhi;
    private String[] zhiwei;
    //薪资
    private String[] xinzi = new String[]{"不限", "面议", "1k-2k", "2k-3k", "3k-5k", "5k-8k", "8k-10k", "10k-15k", "20k以上"};
    /**
     * Welfare options, shown only in nearby mode, where index 0 is sent as an empty filter.
     */
    private String[] fuli = new String[]{"不限", "有", "无"};
    //配置网络请求
    private HttP httP = new HttP();
    private URL url = new URL();
    //定位
    private LocationManager lm;
    private LocationListener locationListener;
    /**
     * Starting coordinates, sent by the nearby request whenever DingWei finds no last-known
     * location.
     */
    private double latitude = 39.947545;
    private double longitude = 116.412007;
    //4个适配器
    private ArrayAdapter dizhiAdb;
    private ArrayAdapter zhiweiAdb;
    private ArrayAdapter xinziAdb;
    private ArrayAdapter fuliAdb;
    //筛选条件
    private String dizhiSp = "";
    private String xinziSp = "";
    private int zhiweiSp;
    private String fuliSp = "";
    //页数
    private int yeshu;
    private int yeshu1;
    private int yeshu2;
    //个数
    private int geshu = 10;
    private int geshu1 = 100;
    private int geshu2 = 100;
    private FullTimeJobAdapter jobAdapter;
    private ImageView zhaopinBianJi;
    private PullToRefreshListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_time_job);
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);
        initView();
        OnClickListener();
        // Created before the first request is sent, because the request callbacks read and replace
        // the adapter's bean list.
        jobAdapter = new FullTimeJobAdapter(FullTimeJobActivity.this);


        lianwang();
        lv.setAdapter(jobAdapter);
        ShuaxinJiazai();
        // The city and position lists load in parallel; SpinnerSetAdapter fills the spinners only
        // after both have arrived.
        chengshilianwang();
        zhiweilianwang();
        SpinnerOnItemClick();
    }

    //刷新加载
    private void ShuaxinJiazai() {
        //设置模式用于刷新或加载
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新和加载
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 0 and empties both the adapter list and
                // quanchengBeans1, so the reloaded page replaces the list instead of extending it.
                yeshu = 0;
                if (jobAdapter.getBeans() != null) {
                    jobAdapter.getBeans().clear();
                    jobAdapter.notifyDataSetChanged();
                }
                quanchengBeans1.clear();
                // isquancheng picks the endpoint, so a refresh stays in the mode chosen last.
                if (isquancheng){
                    lianwang();
                }else {
                    fujinlianwang();
                }
            }
            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page of the current mode. For example, with pages 0 and 1
                // shown, yeshu becomes 2 and the response is appended below the 20 rows already
                // listed.
                yeshu++;
                if (isquancheng){
                    lianwang();
                }else {
                    fujinlianwang();
                }
            }
        });

    }

    //点击筛选
    private void SpinnerOnItemClick() {
        // All three listeners ignore the first callback after their flag is armed, since Spinner
        // reports its initial item when it lays out an adapter. Every later selection stores the
        // new filter, restarts paging, empties the list and reloads in the current mode.
        didian_full_time_job.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first1){
                    first1 = false;
                }else {
                    if (isquancheng){
                        // In city-wide mode this spinner holds place names, so the selected text
                        // itself becomes the filter.
                        dizhiSp = parent.getItemAtPosition(position).toString();
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        lianwang();
                    }else {
                        // In nearby mode this spinner lists position names built from zhiweibeans
                        // in the same order, so the index picks the matching id.
                        zhiweiSp = zhiweibeans.get(position).getId();
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        fujinlianwang();
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        zhiwei_full_time_job.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first2){
                    first2 = false;
                }else {
                    if (isquancheng) {
                        zhiweiSp = zhiweibeans.get(position).getId();
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        lianwang();
                    }else {
                        // In nearby mode this spinner shows the salary list. Its first entry means
                        // no limit and is sent as an empty string.
                        if (position == 0){
                            xinziSp = "";
                        }else {
                            xinziSp = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        fujinlianwang();
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        xinzi_full_time_job.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first3){
                    first3 = false;
                }else {
                    if (isquancheng) {
                        xinziSp = parent.getItemAtPosition(position).toString();
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        lianwang();
                    }else {
                        // In nearby mode this spinner shows the welfare list, and position 0
                        // clears the filter.
                        if (position == 0){
                            fuliSp = "";
                        }else {
                            fuliSp = parent.getItemAtPosition(position).toString();
                        }
                        yeshu = 0;
                        if (jobAdapter.getBeans() != null) {
                            jobAdapter.getBeans().clear();
                            jobAdapter.notifyDataSetChanged();
                        }
                        quanchengBeans1.clear();
                        fujinlianwang();
                    }

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Set back to true each time a mode is selected, just before the spinners get new adapters.
     */
    private boolean first1 = true;
    private boolean first2 = true;
    private boolean first3 = true;
    //全程网络获取
    private void lianwang() {
        Log.e("zhiweiSp",""+zhiweiSp);
        Log.e("dizhiSp",""+dizhiSp);
        Log.e("xinziSp",""+xinziSp);
        // The URL is built from the filter fields at call time. Changing them later does not alter
        // a request that is already in flight.
        httP.sendGET(url.getQuanChengZhaoPin(dizhiSp, xinziSp, zhiweiSp, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                // The raw body goes through FilterString.deleteAny with a backslash argument
                // before Gson parses it as a list of FullTimeQuanChengBean.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<FullTimeQuanChengBean>>() {
                }.getType();
                quanchengBeans = gson.fromJson(str, listType);
                lv.clearFocus();
                // When the adapter already holds a list, that same object becomes quanchengBeans1
                // and the page is appended to it. Clearing either reference before a reload
                // therefore empties what the adapter shows.
                if (jobAdapter.getBeans()!=null) {
                    quanchengBeans1 = jobAdapter.getBeans();
                }
                quanchengBeans1.addAll(quanchengBeans);
                jobAdapter.setBeans(quanchengBeans1);
                jobAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation; onFailure ends it too.
                lv.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv.onRefreshComplete();
                Toast.makeText(FullTimeJobActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment from a pull-up, so the next pull-up asks for the same page
                // again.
                yeshu--;
            }
        });
    }

    /**
     * quanchengBeans holds only the last parsed page. quanchengBeans1 is the accumulated list
     * handed to the adapter.
     */
    private List<FullTimeQuanChengBean> quanchengBeans = new ArrayList<>();
    private List<FullTimeQuanChengBean> quanchengBeans1 = new ArrayList<>();
    /**
     * true for city-wide mode and false for nearby. It chooses the request and decides how each
     * spinner's selection is read.
     */
    private boolean isquancheng = true;
    //附近网络获取
    private void fujinlianwang() {
        Log.e("zhiweiSp",""+zhiweiSp);
        Log.e("xinziSp",""+xinziSp);
        Log.e("fuliSp",""+fuliSp);
        Log.e("latitude",""+latitude);
        Log.e("longitude",""+longitude);
        // Same flow as lianwang(), but it sends salary, welfare, the current latitude and
        // longitude, and the position id. No place filter is sent.
        httP.sendGET(url.getFuJinZhaoPin(xinziSp, fuliSp, latitude, longitude, zhiweiSp, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<FullTimeQuanChengBean>>() {
                }.getType();
                quanchengBeans = gson.fromJson(str, listType);
                lv.clearFocus();
                if (jobAdapter.getBeans()!=null) {
                    quanchengBeans1 = jobAdapter.getBeans();
                }
                quanchengBeans1.addAll(quanchengBeans);
                jobAdapter.setBeans(quanchengBeans1);
                jobAdapter.notifyDataSetChanged();
                lv.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                lv.onRefreshComplete();
                Toast.makeText(FullTimeJobActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });
    }

    //适配器
    private void SpinnerSetAdapter() {
        // Called from both lookup callbacks. Only the later of the two finds both arrays set and
        // builds the adapters. If either lookup fails or returns nothing, the spinners get no
        // adapters here.
        if (dizhi != null && zhiwei != null) {
            dizhiAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dizhi);
            zhiweiAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, zhiwei);
            xinziAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, xinzi);
            // Built now but attached only when nearby mode is selected.
            fuliAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fuli);
            didian_full_time_job.setAdapter(dizhiAdb);
            zhiwei_full_time_job.setAdapter(zhiweiAdb);
            xinzi_full_time_job.setAdapter(xinziAdb);
        }
    }

    //初始化点击事件
    private void OnClickListener() {
        fujin.setOnClickListener(this);
        quancheng.setOnClickListener(this);
        zhaopinBianJi.setOnClickListener(this);
    }

    //获取控件
    private void initView() {
        fujin = (LinearLayout) findViewById(R.id.fujin);
        quancheng = (LinearLayout) findViewById(R.id.quancheng);
        didian_full_time_job = (Spinner) findViewById(R.id.didian_full_time_job);
        xinzi_full_time_job = (Spinner) findViewById(R.id.xinzi_full_time_job);
        zhiwei_full_time_job = (Spinner) findViewById(R.id.zhiwei_full_time_job);
        quanchengZi = (TextView) findViewById(R.id.quanchengZi);
        fujinZi = (TextView) findViewById(R.id.fujinZi);
        quanchengTu = (ImageView) findViewById(R.id.quanchengTu);
        fujinTu = (ImageView) findViewById(R.id.fujinTu);

        // The edit button is looked up by the chuzuBianJi id, which is the id onClick matches.
        zhaopinBianJi = (ImageView) findViewById(R.id.chuzuBianJi);

        lv = (PullToRefreshListView) findViewById(R.id.lv_full_time_job);
    }

    //点击页面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chuzuBianJi:  //招聘编辑
                Intent intent = new Intent(FullTimeJobActivity.this,RecruitmentInformationActivity.class);
                // The place names are passed along only after the place lookup has filled dizhi.
                if (dizhi != null){
                    intent.putExtra("city",dizhi);
                }
                startActivity(intent);
                break;
            case R.id.quancheng: //全程
                // The flags are armed again because the setAdapter calls below make each spinner
                // report a selection once more.
                first1 = true;
                first2 = true;
                first3 = true;
                isquancheng = true;
                yeshu = 0;
                //页面置空
                dizhiSp = "";
                // fuliSp keeps its value because the city-wide request does not send it.
                zhiweiSp = 0;
                xinziSp = "";
                if (jobAdapter.getBeans() != null){
                    jobAdapter.getBeans().clear();
                    jobAdapter.notifyDataSetChanged();
                }
                quanchengBeans1.clear();
                lianwang();
                // Restores the city-wide meaning of the spinners: place, position, salary.
                didian_full_time_job.setAdapter(dizhiAdb);
                zhiwei_full_time_job.setAdapter(zhiweiAdb);
                xinzi_full_time_job.setAdapter(xinziAdb);

                //切换选中颜色
                quanchengZi.setTextColor(Color.parseColor("#43b14f"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng01);

                fujinZi.setTextColor(Color.parseColor("#00141e"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin02);
                break;
            case R.id.fujin:    //附近
                first1 = true;
                first2 = true;
                first3 = true;
                isquancheng = false;
                // DingWei runs synchronously first, so any coordinates it finds are the ones
                // fujinlianwang sends.
                DingWei();
                yeshu = 0;
                zhiweiSp = 0;
                xinziSp = "";
                fuliSp = "";
                if (jobAdapter.getBeans() != null){
                    jobAdapter.getBeans().clear();
                    jobAdapter.notifyDataSetChanged();
                }
                quanchengBeans1.clear();
                fujinlianwang();

                // Shifts the adapters so the spinners show positions, salaries and welfare, in
                // that order, matching the nearby branches of the listeners.
                didian_full_time_job.setAdapter(zhiweiAdb);
                zhiwei_full_time_job.setAdapter(xinziAdb);
                xinzi_full_time_job.setAdapter(fuliAdb);

                fujinZi.setTextColor(Color.parseColor("#43b14f"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin01);

                quanchengZi.setTextColor(Color.parseColor("#00141e"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng02);
                break;
            case R.id.fanhui_xiangqing: //返回
                finish();
                break;
        }
    }

    //定位
    private void DingWei() {
        // Any exception in this block, such as a SecurityException when location permission is
        // missing, is swallowed, and the previous coordinates stay in use.
        try {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 首先判断GPS或网络定位是否可用
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location location = lm
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // The GPS last-known fix is tried first. The network provider is used only when it
                // returns null.
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                } else {
                    // Removes the listener from an earlier call, so repeated switches to nearby
                    // mode keep at most one registration.
                    if (locationListener != null) {
                        lm.removeUpdates(locationListener);
                    }
                    locationListener = new LocationListener() {
                        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        // Provider被enable时触发此函数，比如GPS被打开
                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        // Provider被disable时触发此函数，比如GPS被关闭
                        @Override
                        public void onProviderDisabled(String provider) {

                        }

                        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
                        @Override
                        public void onLocationChanged(Location location) {
                        }
                    };
                    // Network updates are requested every 1000 ms with no minimum distance.
                    // Because onLocationChanged is empty, coordinates come only from the
                    // getLastKnownLocation call below.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
                            locationListener);
                    Location location1 = lm
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location1 != null) {
                        latitude = location1.getLatitude(); // 纬度
                        longitude = location1.getLongitude(); // 经度
                    }
                }
            }


        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationListener is only created after lm has been set in DingWei, so lm is non-null
        // whenever this branch runs.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }


    /**
     * Full position records. Spinner indices map into this list to look up ids.
     */
    private List<ZhiWeiBean> zhiweibeans = new ArrayList<ZhiWeiBean>();

    //职位类型网络获取
    private void zhiweilianwang() {
        // Fetches page 0 with up to 100 position types, once at startup. A failure is ignored,
        // which leaves zhiwei null.
        httP.sendGET(url.getZhiWeiLeiXing(yeshu1, geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType1 = new TypeToken<List<ZhiWeiBean>>() {
                }.getType();
                zhiweibeans = gson.fromJson(str, listType1);
                // An empty result leaves zhiwei unset, so SpinnerSetAdapter will not build the
                // adapters.
                if (zhiweibeans.size() > 0) {
                    // zhuanshuzu() clears only the temporary name list; zhiweibeans stays intact for
                    // id lookups by position.
                    zhiwei = zhuanshuzu(zhiweilist(zhiweibeans));
                }
                SpinnerSetAdapter();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private List<CityBean> chengshibeans = new ArrayList<CityBean>();

    //省
    private void chengshilianwang() {
        // Fetches page 0 with up to 100 CityBean entries, once at startup. Their names become
        // dizhi in the order the server sent them.
        httP.sendGET(url.getSheng(yeshu2, geshu2), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType1 = new TypeToken<List<CityBean>>() {
                }.getType();
                chengshibeans = gson.fromJson(str, listType1);
                if (chengshibeans.size() > 0) {
                    dizhi = zhuanshuzu(chengshilist(chengshibeans));
                }
                SpinnerSetAdapter();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //list
    private List<String> zhiweilist(List<ZhiWeiBean> jihe) {
        // Copies the names in list order, so array index i matches bean i.
        List<String> zhiweijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            zhiweijihe.add(jihe.get(i).getName());
        }
        return zhiweijihe;
    }
    private List<String> chengshilist(List<CityBean> jihe) {
        List<String> chengshijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            chengshijihe.add(jihe.get(i).getName());
        }
        return chengshijihe;
    }

    //String
    private String[] zhuanshuzu(List<String> list) {
        //List集合转换成数组
        String[] shuzu = list.toArray(new String[0]);
        // The array already holds the element references, so clearing the caller's list afterward
        // leaves the returned names intact.
        list.clear();
        return shuzu;
    }


}
