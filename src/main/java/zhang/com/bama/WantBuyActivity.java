/*
 * Lists buy requests in two modes. City-wide mode filters by city and category, and nearby mode
 * filters by category and distance around a latitude and longitude. Both modes page through
 * results with pull-to-refresh. The mode is held in isquancheng, and every spinner change, pull or
 * mode switch clears the list and calls lianwang or FuJinlianwang to match that mode. A city list
 * is fetched once in onCreate. It fills the city spinner through the handler and supplies the
 * names that BianJi passes to the release screen. DingWei refreshes the coordinates before nearby
 * mode is loaded.
 */
package zhang.com.bama;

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

import zhang.com.bama.Adapter.WantBuyAdapter;
import zhang.com.bama.BaseActivity.InformationListBaseActivity;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.bean.WantBuyBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class WantBuyActivity extends InformationListBaseActivity {

    private PullToRefreshListView lv_WantBuy;

    /**
     * Zero-based page index for the buy-request lists, shared by both modes.
     */
    private int yeshu = 0;
    /**
     * Page index for the city request, which never changes from 0. With geshu1 it asks for a
     * single page of up to 100 cities.
     */
    private int yeshu1 = 0;
    private WantBuyAdapter adapter;

    /**
     * Category choices for the fourth spinner. Index 0 means no category filter, and every other
     * entry is sent as its own text.
     */
    private String[] leixing = {"不限", "服装", "鞋类箱包", "母婴用品", "护肤彩妆", "汇吃美食","珠宝配饰", "家装建材", "家居家纺", "百货市场", "汽车用品", "手机数码", "家电办公", "生活服务","运动户外","花鸟文娱", "农资采购"};
    /**
     * Distance choices for the third spinner in nearby mode. Index 0 clears the filter, and every
     * other entry is sent as its string value.
     */
    private String[] juli = {"不限", "1000", "2000", "5000", "10000"};


    private List<WantBuyBean> beans = new ArrayList<>();
    private List<WantBuyBean> beans1 = new ArrayList<>();
    private HttP httP = HttP.getInstance();
    private URL url= new URL();
    /**
     * Filter values sent with requests: SPdizhi is the city, SPleixing the category and SPjuli the
     * distance. An empty string means no filter on that field.
     */
    private String SPdizhi = "";
    private String SPleixing = "";
    private String SPjuli = "";
    private int geshu = 10;
    private int geshu1 =100;

    private boolean isquancheng = true;
    /**
     * Set to true whenever new spinner adapters are installed, so that the first onItemSelected
     * callback after that is ignored and does not start a second reload.
     */
    private boolean first1 = true;
    private boolean first2 = true;
    private List<CityBean> chengshibeans = new ArrayList<>();
    /**
     * dizhi holds the spinner entries with the placeholder "城市" at index 0, and dizhi1 holds only
     * the city names. Both stay null until the city request succeeds with at least one city.
     */
    private String[] dizhi;
    private String[] dizhi1;
    private Handler handler;
    /**
     * Default coordinates sent by FuJinlianwang until DingWei finds a location fix.
     */
    private double weidu = 39.947545;
    private double jingdu = 116.412007;
    private LocationManager lm;
    private LocationListener locationListener;
    private ArrayAdapter oneAdb;
    private ArrayAdapter twoAdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("求购市场");
        SetBottom(50);
        SetVisibility(View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE);

        chengshilianwang();
        adapter = new WantBuyAdapter(this);

        lianwang();
        lv_WantBuy.setAdapter(adapter);
        XiaLaShuaXin();

        SpinnerOnClick();


        // Must exist before the city response is handled, because chengshilianwang's onSuccess
        // uses it. Message 11 fills the city spinner with dizhi.
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 11:

                        sprintArrayAdapter(dizhi);
                        break;
                }
            }
        };
    }

    private void SpinnerOnClick() {


        // The third spinner holds cities in city-wide mode and distances in nearby mode, so the
        // same position is read into SPdizhi or SPjuli depending on isquancheng.
        three_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (first1){
                    first1 = false;
                }else {

                    if (isquancheng) {
                        // Position 0 is the placeholder "城市" or "不限", so choosing it clears the
                        // filter instead of sending that text.
                        if (position == 0) {
                            SPdizhi = "";
                        } else {
                            SPdizhi = parent.getItemAtPosition(position).toString();
                        }

                        // A filter change restarts at page 0 with an empty list, the same way a
                        // pull down does.
                        yeshu = 0;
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


        // The fourth spinner is the category in both modes; its two branches differ only in which
        // request they send.
        four_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (first2){
                    first2 = false;
                }else {

                    if (isquancheng){

                        if (position == 0){
                            SPleixing = "";
                        }else {
                            SPleixing = parent.getItemAtPosition(position).toString();
                        }

                        yeshu = 0;
                        if (adapter.getBeans() != null) {
                            adapter.getBeans().clear();
                            adapter.notifyDataSetChanged();
                        }

                        beans1.clear();
                        lianwang();

                    }else {

                        if (position == 0){
                            SPleixing = "";
                        }else {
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
    }

    private void XiaLaShuaXin() {

        lv_WantBuy.setMode(PullToRefreshBase.Mode.BOTH);
        lv_WantBuy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                if (adapter.getBeans() != null){
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                // Both pull directions reload from the endpoint of the current mode.
                if (isquancheng) {
                    lianwang();
                }else {
                    FuJinlianwang();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stepped back in onFailure, so a failed pull up asks for the same page again next
                // time.
                yeshu += 1;
                if (isquancheng) {
                    lianwang();
                }else {
                    FuJinlianwang();
                }
            }
        });
    }

    private void lianwang() {
        // The city and category filters go with the page, and the location is not used in this
        // mode.
        httP.sendGET(url.getQuanChengQiuGou(SPdizhi, SPleixing, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<WantBuyBean>>() {
                }.getType();
                Log.e("str",FilterString.deleteAny(responseInfo.result,"\\"));
                // Backslashes are removed before parsing, as with the logged text. The parsed page
                // is then added after the adapter's existing rows, or into beans1 when the adapter
                // has no list yet.
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result,"\\"), type);

                lv_WantBuy.clearFocus();


                if (adapter.getBeans()!=null){
                    beans1 = adapter.getBeans();
                }

                beans1.addAll(beans);
                adapter.setBeans(beans1);

                adapter.notifyDataSetChanged();
                lv_WantBuy.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_WantBuy.onRefreshComplete();
                Toast.makeText(WantBuyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });

    }
    private void FuJinlianwang() {
        // Sends the current weidu and jingdu values. These are the defaults unless DingWei has
        // found a fix.
        httP.sendGET(url.getFuJinQiuGou(SPleixing,SPjuli,weidu,jingdu,yeshu,geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<WantBuyBean>>() {
                }.getType();
                Log.e("str",FilterString.deleteAny(responseInfo.result,"\\"));
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result,"\\"), type);

                lv_WantBuy.clearFocus();


                if (adapter.getBeans()!=null){
                    beans1 = adapter.getBeans();
                }

                beans1.addAll(beans);
                adapter.setBeans(beans1);

                adapter.notifyDataSetChanged();
                lv_WantBuy.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_WantBuy.onRefreshComplete();
                Toast.makeText(WantBuyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                yeshu--;
            }
        });

    }


    @Override
    protected void SetPrintQuancheng() {
        // New spinner adapters are installed below, so the first flags are set again to ignore the
        // selection callbacks that follow.
        first1 = true;
        first2 = true;
        isquancheng = true;
        yeshu = 0;
        SPdizhi = "";
        SPleixing ="";

        if (adapter.getBeans() !=null){
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }

        beans1.clear();
        // Reloads page 0 of the city-wide list with the city and category filters cleared.
        lianwang();
        // Until the city list has loaded (or if its request failed) the city spinner stays empty.
        sprintArrayAdapter(dizhi != null ? dizhi : new String[0]);
    }

    @Override
    protected void SetPrintFujin() {
        // Runs first so that FuJinlianwang sends the newest coordinates available.
        DingWei();
        first1 = true;
        first2 = true;
        isquancheng = false;
        yeshu = 0;
        SPjuli = "";
        SPleixing ="";

        if (adapter.getBeans() !=null){
            adapter.getBeans().clear();
            adapter.notifyDataSetChanged();
        }
        beans1.clear();
        FuJinlianwang();
        // In nearby mode the third spinner is filled with the distance choices.
        sprintArrayAdapter(juli);
    }

    /**
     * The parameter dizhi1 hides the field of the same name; it is whatever array the third
     * spinner should show.
     */
    private void sprintArrayAdapter(String[] dizhi1) {

        // 适配器
         oneAdb = new ArrayAdapter<String>(
                WantBuyActivity.this, android.R.layout.simple_spinner_item, dizhi1);
         twoAdb = new ArrayAdapter<String>(
                WantBuyActivity.this, android.R.layout.simple_spinner_item, leixing);

        // Only the third and fourth adapter slots are filled; the first two are passed as null.
        SetAdapter(null,null,oneAdb,twoAdb);


    }

    @Override
    public void BianJi() {
        // Nothing happens until the city list has loaded, so the release screen always receives a
        // non-null array of city names under "chengshi".
        if (dizhi1!=null) {
            Intent intent = new Intent(this, WantBuyReleaseActivity.class);
            intent.putExtra("chengshi",dizhi1);
            startActivity(intent);
        }
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_want_buy,null);
        lv_WantBuy = (PullToRefreshListView) view.findViewById(R.id.lv_WantBuy);
        return view;
    }

    /**
     * 城市 网络，
     *
     */
    private void chengshilianwang() {
        // Asks for page 0 with up to 100 entries. A failure is ignored, which leaves dizhi and
        // dizhi1 null.
        httP.sendGET(url.getSheng(yeshu1,geshu1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str",responseInfo.result);
                String result = FilterString.deleteAny(responseInfo.result,"\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<CityBean>>(){}.getType();
                chengshibeans=gson.fromJson(result, type);
                // The spinner arrays and the message are built only when at least one city comes
                // back.
                if(chengshibeans.size()>0) {
                    dizhi = zhuanshuzu(chengshilist(chengshibeans));
                    dizhi1 = zhuanshuzu(chengshilist1(chengshibeans));
                    Message message = new Message();
                    message.what = 11;
                    // Calls handleMessage directly instead of queueing the message, so the city
                    // spinner is filled on the thread that runs this callback.
                    handler.handleMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    //获得城市集合
    private List<String> chengshilist(List<CityBean> jihe){

        List<String> chengshijihe = new ArrayList<>();

        // Placeholder at index 0, so the spinner's position 0 means no city. For example, cities
        // [A, B] give ["城市", A, B].
        chengshijihe.add("城市");
        for (int i = 0;i<jihe.size();i++){
            chengshijihe.add(jihe.get(i).getName());
        }
        return  chengshijihe;
    }
    //获得地址字符串
    private List<String> chengshilist1(List<CityBean> jihe){

        List<String> chengshijihe = new ArrayList<>();

        for (int i = 0;i<jihe.size();i++){
            chengshijihe.add(jihe.get(i).getName());
        }
        return  chengshijihe;
    }

    /**
     * Copies the list into a new array and then clears the list. Every caller passes a list it has
     * just built, so no other holder is affected.
     */
    private String[] zhuanshuzu(List<String> list){


        String[] shuzu =  list.toArray(new String[0]);
        list.clear();

        return shuzu;


    }

    /**
     * Uses the last GPS fix if there is one, otherwise the last network fix. If GPS and network
     * location are both disabled, or any exception occurs, weidu and jingdu keep their previous
     * values.
     */
    private void DingWei(){

        try {

            lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Continues if either provider is enabled, even when GPS is the only one of the two
            // that is enabled.
            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (ok) {
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {

                    weidu = location.getLatitude();
                    jingdu = location.getLongitude();

                }else {
                    //从网络定位，
                    if (locationListener != null) {
                        // The earlier listener is removed first, so repeated DingWei calls never
                        // leave more than one listener registered.
                        lm.removeUpdates(locationListener);
                    }
                    locationListener = new LocationListener() {

                        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }
                        //Provider被enable时触发此函数，比如GPS被打开
                        @Override
                        public void onProviderEnabled(String provider) {}

                        // Provider被disable时触发此函数，比如GPS被关闭
                        @Override
                        public void onProviderDisabled(String provider) {

                        }

                        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
                        @Override
                        public void onLocationChanged(Location location) {
                        }

                    };

                    // The listener ignores every callback. It only keeps network updates running,
                    // with at least 1000 ms between them and no minimum distance. The coordinates
                    // are read right away from the last known network fix.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000l, 0, locationListener);
                    Location location1 = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if (location1 != null) {

                      weidu = location1.getLatitude();
                        jingdu = location1.getLongitude();
                        Log.e("weidu", weidu+"");
                        Log.e("jingdu",jingdu+"");
                    }

                }
            }

        }catch (Exception e){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationListener is set only inside DingWei after lm has been assigned, so lm is not
        // null when the listener is removed here.
        if (locationListener != null) {
            lm.removeUpdates(locationListener);
        }
    }

}
