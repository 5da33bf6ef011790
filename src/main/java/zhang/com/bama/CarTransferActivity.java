/*
 * Shows a paged list of used-car listings from the server, filtered by four spinners. onCreate
 * builds the spinner adapters, hands them to the base class and starts the first fetch. After
 * that, a spinner change or a pull-down resets the page counter and clears the list, while a
 * pull-up asks for the next page. lianwang is the only place data is requested: it reads the
 * current filters and page from fields, appends each parsed page to the adapter's list and ends
 * the refresh animation.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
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

import zhang.com.bama.Adapter.CarTransferAdapter;
import zhang.com.bama.BaseActivity.InformationListBaseActivity;
import zhang.com.bama.bean.CarTransferBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class CarTransferActivity extends InformationListBaseActivity {

    private PullToRefreshListView lv_CarTransfer;
    /**
     * Zero-based page index sent to the server. It is reset to 0 when a filter changes or the list
     * is pulled down, and incremented on pull-up.
     */
    private  int yeshu ;//第几页
    /**
     * Source filter sent as a number: 0 means no filter, otherwise it is the spinner position, so
     * the second entry of laiyuan sends 1 and the third sends 2.
     */
    private  int SPlaiyuan;//表示来源的下拉框中，默认值为0
    /**
     * The first entry of each array is a heading; picking position 0 in its spinner clears that
     * filter instead of sending the heading text.
     */
    private String[] leixing1 = {"类型","微型车","小型车","紧凑型车","中型车","中大型车","豪华车","MPV","SUV","跑车","面包","其他"};
    private String[] pinpai1 = {"品牌","大众","丰田","本田","日产","奥迪","雪弗朗","现代","宝马","别克","奇瑞", "比亚迪", "福特", "马自达", "兰博基尼","林肯","法拉利","路虎"};
    private String[] jiage1 = {"价格","5万以下","8万－12万","12-18万","18万-25万","25－40万","80万以上"};
    private String[] laiyuan = {"来源","个人","中介"};
    private CarTransferAdapter adapter;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * An empty string means no filter for type, brand and price alike.
     */
    private String SPleixing = "";//用来保存下拉框中所选择的种类
    private String SPpinpai = "";//用来保存下拉框中所选择的品牌
    private String SPjiage = "";//用来保存下拉框中所选择的价格
    /**
     * Page size sent with every request; nothing here changes it.
     */
    private  int geshu = 10;//每页的条数
    private List<CarTransferBean> beans =new ArrayList<>();
    /**
     * beans holds only the latest parsed page, while beans1 collects the growing list handed to
     * the adapter.
     */
    private List<CarTransferBean> beans1 =new ArrayList<>();
    private ArrayAdapter laiyuanAdb;
    private ArrayAdapter leixingAdb;
    private ArrayAdapter pinpaiAdb;
    private ArrayAdapter jiageAdb;
    /**
     * Each flag swallows the first selection callback of its spinner, so setting up the spinners
     * adds no fetch on top of the one onCreate starts; every later change refetches.
     */
    private boolean first1 = true;
    private boolean first2 = true;
    private boolean first3 = true;
    private boolean first4 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二手汽车");
        SetVisibility(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE);
        SetBottom(5);
        sprintArrayAdapter();
        SetAdapter(leixingAdb,pinpaiAdb,jiageAdb,laiyuanAdb);
        adapter = new CarTransferAdapter(this);
        // The first fetch starts before the ListView gets its adapter. The callback writes into
        // adapter, which already exists at this point, so no results are lost.
        lianwang();
        lv_CarTransfer.setAdapter(adapter);
        //这里是针对下拉刷新
        XiaLaShuaXin();
        SpinnerOnItemClick();//这里是四个下拉框的点击事件
    }

    //四个下拉框的点击事件
    private void SpinnerOnItemClick(){
        one_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first1){
                    first1 = false;
                }else{
                  if (position ==0){
                      SPleixing = "";
                  }else {
                      SPleixing = parent.getItemAtPosition(position).toString();
                  }
                    // A filter change restarts at page 0 and empties both lists, so the response
                    // replaces the shown items instead of being appended to results from the old
                    // filter.
                    yeshu = 0;
                    if (adapter.getBeans() !=null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    lianwang();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        two_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first2){
                    first2 = false;
                }else{
                    if (position ==0){
                        SPpinpai = "";
                    }else {
                        SPpinpai = parent.getItemAtPosition(position).toString();
                    }
                    yeshu = 0;
                    if (adapter.getBeans() !=null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    lianwang();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        three_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first3){
                    first3 = false;
                }else{
                    if (position ==0){
                        SPjiage = "";
                    }else {
                        SPjiage = parent.getItemAtPosition(position).toString();
                    }
                    yeshu = 0;
                    if (adapter.getBeans() !=null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    lianwang();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        four_sprint_information_list_base.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (first4){
                    first4 = false;
                }else{
                    if (position ==0){
                        SPlaiyuan = 0;
                    }else {
                        // position is 1 or higher in this branch, so it is sent unchanged.
                        SPlaiyuan = position;
                    }
                    yeshu = 0;
                    if (adapter.getBeans() !=null) {
                        adapter.getBeans().clear();
                        adapter.notifyDataSetChanged();
                    }
                    beans1.clear();
                    lianwang();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void XiaLaShuaXin(){
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
        // page.
        lv_CarTransfer.setMode(PullToRefreshBase.Mode.BOTH);
        lv_CarTransfer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu = 0;
                if (adapter.getBeans() !=null) {
                    adapter.getBeans().clear();
                    adapter.notifyDataSetChanged();
                }
                beans1.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances the page before fetching. lianwang appends rather than replaces, so the
                // new page lands after the items already shown.
                yeshu ++;
                lianwang();
            }
        });
    }

    //连接后台获取数据
    private void lianwang(){
        // Builds the GET address from the three string filters, the numeric source, the page and
        // the page size, in that order.
        httP.sendGET(url.getErShouQiChe(SPleixing, SPpinpai, SPjiage, SPlaiyuan, yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<CarTransferBean>>(){}.getType();
                //去掉返回数据中的反斜杠再解析
                Log.e("str",FilterString.deleteAny(responseInfo.result,"\\"));
                // Parsed through the TypeToken as List<CarTransferBean>, because a plain class
                // literal cannot carry the element type.
                beans = gson.fromJson(FilterString.deleteAny(responseInfo.result,"\\"),listType);
                lv_CarTransfer.clearFocus();
                // If the adapter already holds a list, the new page is appended to that list;
                // otherwise it goes onto beans1, which then becomes the adapter's list.
                if (adapter.getBeans() !=null) {
                beans1 = adapter.getBeans();
                }
                beans1.addAll(beans);
                adapter.setBeans(beans1);
                adapter.notifyDataSetChanged();
                // onRefreshComplete is called on both the success and failure paths, so the pull
                // indicator always stops.
                lv_CarTransfer.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_CarTransfer.onRefreshComplete();
                Toast.makeText(CarTransferActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the increment made by a pull-up, so the next pull-up asks for the same
                // page again.
                yeshu--;
            }
        });
    }

    @Override
    protected void SetPrintQuancheng() {

    }

    @Override
    protected void SetPrintFujin() {

    }

    /**
     * simple_spinner_item shows each array entry as a single text row.
     */
    private void sprintArrayAdapter(){
        leixingAdb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,leixing1);
        pinpaiAdb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,pinpai1);
        jiageAdb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,jiage1);
        laiyuanAdb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,laiyuan);
    }

    @Override
    public void BianJi() {
        Toast.makeText(this,"点击编辑成功了",Toast.LENGTH_SHORT).show();
        // The edit action shows a toast and then opens CarReleaseActivity to post a new listing.
        startActivity(new Intent(CarTransferActivity.this,CarReleaseActivity.class));
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_car_transfer, null);
        // lv_CarTransfer is assigned only here, and onCreate calls methods on it, so this view
        // must be built before onCreate reaches those calls.
        lv_CarTransfer = (PullToRefreshListView) view.findViewById(R.id.lv_CarTransfer);
        return view;
    }

}
