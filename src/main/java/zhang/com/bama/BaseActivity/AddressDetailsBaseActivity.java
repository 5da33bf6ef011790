/*
 * Drives a three-level cascading picker for an address form. Tapping sheng, shi or qv fetches a
 * list of CityBean entries over HTTP, shows their names in a SpinerPopWindow dropped under the
 * tapped label, and writes the chosen entry's id and name back. Each level's request is keyed by
 * the id picked one level up, so shi only opens once shengId is nonzero and qv only once shiId is.
 * The issheng, isshi and isqv flags record which level opened the popup, because onItemClick is
 * shared by all three and uses them to choose which bean and name lists to read.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.View.spiner.AbstractSpinerAdapter;
import zhang.com.bama.View.spiner.SpinerPopWindow;
import zhang.com.bama.bean.CityBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Serves as the click listener for its own views and as the item-select listener for every popup
 * it creates, so both kinds of callback come back to this activity.
 */
public class AddressDetailsBaseActivity extends Activity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    protected EditText xiangxidizhi, xingming, lianxifangshi, youbian;
    protected TextView biaotiming, xiugai, sheng, shi, qv, ok;
    protected LinearLayout ll_shengshi;
    protected ImageView moren;
    /**
     * nameList1..3 run parallel to beans1..3: index i in a name list is the same entry as index i
     * in the matching bean list, and that is how a popup position is turned back into an id.
     */
    protected List<String> nameList1 = new ArrayList<>();
    protected List<String> nameList2 = new ArrayList<>();
    protected List<String> nameList3 = new ArrayList<>();
    protected List<CityBean> beans1 = new ArrayList<>();
    protected List<CityBean> beans2 = new ArrayList<>();
    protected List<CityBean> beans3 = new ArrayList<>();
    protected SpinerPopWindow mSpinerPopWindow1;
    private URL url = new URL();
    /**
     * 0 means nothing has been chosen at that level yet, and onClick will not open the next level
     * while the parent id is 0.
     */
    protected int shengId, shiId, qvId;
    /**
     * onClick sets exactly one of these true before it sends a request, so a later popup selection
     * can be tied to its level.
     */
    private boolean issheng, isshi, isqv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.address_details_base);
        findViewById(R.id.fanhui_base).setOnClickListener(this);
        // initView must run before Onclick, because Onclick attaches listeners to the views that
        // initView looks up.
        initView();
        Onclick();
    }
    /**
     * Fetches the first-level list. FilterString strips every backslash from the raw response
     * before Gson parses it into a List<CityBean>. An empty list opens no popup and does not reset
     * the labels below. lianwang2 and lianwang3 work the same way for beans2 and beans3.
     */
    private void lianwang1(String Url){
        HttP httP = HttP.getInstance();
        httP.sendGET(Url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String json = FilterString.deleteAny(responseInfo.result,"\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<CityBean>>() {
                }.getType();
                if (beans1 !=null){
                    beans1.clear();
                }
                // The parsed list replaces beans1. XuanZe1 reads ids from it using the same
                // position as nameList1.
                beans1 = gson.fromJson(json,type);
                if (beans1.size()>0){
                    XiaLa1(beans1);
                }
            }

            // On failure no popup opens and no flag, id or label changes.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    private void lianwang2(String Url){
        HttP httP = HttP.getInstance();
        httP.sendGET(Url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String json = FilterString.deleteAny(responseInfo.result,"\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<CityBean>>() {
                }.getType();
                if (beans2 !=null){
                    beans2.clear();
                }
                beans2 = gson.fromJson(json,type);
                if (beans2.size()>0){
                    XiaLa2(beans2);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    private void lianwang3(String Url){
        HttP httP = HttP.getInstance();
        httP.sendGET(Url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String json = FilterString.deleteAny(responseInfo.result,"\\");
                Gson gson = new Gson();
                Type type = new TypeToken<List<CityBean>>() {
                }.getType();
                if (beans3 !=null){
                    beans3.clear();
                }
                beans3 = gson.fromJson(json,type);
                if (beans3.size()>0){
                    XiaLa3(beans3);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * A new first-level list invalidates everything below it, so the shi and qv labels go back to
     * their placeholder text and both ids to 0. This also blocks qv until a new shi is picked. The
     * reset happens when the list is shown, not when an item is picked, so opening the list alone
     * clears the lower levels. A fresh popup is built each time with position 0 preselected, as
     * wide as sheng.
     */
    private void XiaLa1(List<CityBean> beanss){
        shi.setText("市");
        qv.setText("县（区）");
        shiId = 0;
        qvId = 0;
        if (nameList1 !=null){
            nameList1.clear();
        }

        for (int i =0;i<beanss.size();i++) {
            nameList1.add(beanss.get(i).getName());
        }
        mSpinerPopWindow1 = new SpinerPopWindow(this);
        mSpinerPopWindow1.refreshData(nameList1, 0);
        mSpinerPopWindow1.setmItemSelectListener(this);

        mSpinerPopWindow1.setWidth(sheng.getWidth());
        mSpinerPopWindow1.showAsDropDown(sheng);
    }
    /**
     * Works like XiaLa1 one level down: only qv and qvId are reset, and shengId is kept.
     */
    private void XiaLa2(List<CityBean> beanss){
        qv.setText("县（区）");
        qvId = 0;
        if (nameList2 !=null){
            nameList2.clear();
        }

        for (int i =0;i<beanss.size();i++) {
            nameList2.add(beanss.get(i).getName());
        }
        mSpinerPopWindow1 = new SpinerPopWindow(this);
        mSpinerPopWindow1.refreshData(nameList2, 0);
        mSpinerPopWindow1.setmItemSelectListener(this);

        mSpinerPopWindow1.setWidth(shi.getWidth());
        mSpinerPopWindow1.showAsDropDown(shi);
    }
    /**
     * As the last level it resets nothing below itself. It only lists the names and drops the
     * popup under qv.
     */
    private void XiaLa3(List<CityBean> beanss){
            if (nameList3 !=null){
                nameList3.clear();
            }

            for (int i =0;i<beanss.size();i++) {
                nameList3.add(beanss.get(i).getName());
            }
        mSpinerPopWindow1 = new SpinerPopWindow(this);
        mSpinerPopWindow1.refreshData(nameList3, 0);
        mSpinerPopWindow1.setmItemSelectListener(this);

        mSpinerPopWindow1.setWidth(qv.getWidth());
        mSpinerPopWindow1.showAsDropDown(qv);
    }
    private void Onclick(){
        ok.setOnClickListener(this);
        xiugai.setOnClickListener(this);
        sheng.setOnClickListener(this);
        shi.setOnClickListener(this);
        qv.setOnClickListener(this);
    }
    private void initView() {
        biaotiming = (TextView) findViewById(R.id.biaotiming_address);
        xiugai = (TextView) findViewById(R.id.xiugai_address_details);
        sheng = (TextView) findViewById(R.id.sheng_address);
        shi = (TextView) findViewById(R.id.shi_address);
        qv = (TextView) findViewById(R.id.qv_address);
        xiangxidizhi = (EditText) findViewById(R.id.xiangxidizhi_address);
        xingming = (EditText) findViewById(R.id.xingming_address);
        lianxifangshi = (EditText) findViewById(R.id.lianxifangshi_address);
        youbian = (EditText) findViewById(R.id.youbian_address);
        ok = (TextView) findViewById(R.id.ok_address);
        ll_shengshi=(LinearLayout) findViewById(R.id.ll_shengshi);
        moren = (ImageView) findViewById(R.id.moren_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_base:
                finish();
                break;
            case R.id.sheng_address:
                issheng = true;
                isqv = false;
                isshi = false;
                lianwang1(url.getSheng(0,50));
                break;
            case R.id.shi_address:
                // With no first-level id there is nothing to query by, so the tap is ignored. The
                // qv case applies the same rule to shiId.
                if (shengId !=0){
                    isshi = true;
                    isqv = false;
                    issheng = false;
                    lianwang2(url.getShi(shengId,0,50));
                }
                break;
            case R.id.qv_address:
                if (shiId !=0){
                    isqv = true;
                    isshi = false;
                    issheng = false;
                    lianwang3(url.getQv(shiId,0,50));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads beans1 and nameList1 at the same index, stores the id for the next level's request and
     * shows the name. With beans [{id 11, A}, {id 12, B}], position 1 sets shengId to 12 and the
     * label to B.
     */
    private void XuanZe1(int pos) {
        if (pos >= 0 && pos <= nameList1.size()) {
            shengId = beans1.get(pos).getId();
            String value = nameList1.get(pos);
            sheng.setText(value);
        }
    }
    private void XuanZe2(int pos) {
        if (pos >= 0 && pos <= nameList2.size()) {
            shiId = beans2.get(pos).getId();
            String value = nameList2.get(pos);
            shi.setText(value);
        }
    }
    private void XuanZe3(int pos) {
        if (pos >= 0 && pos <= nameList3.size()) {
            qvId = beans3.get(pos).getId();
            String value = nameList3.get(pos);
            qv.setText(value);
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Dispatches to whichever level last opened a popup. Before any of the three labels is
        // tapped, all flags are false and nothing happens.
        if (issheng){
            XuanZe1(pos);
        }else if (isshi){
            XuanZe2(pos);
        }else if (isqv){
            XuanZe3(pos);
        }
    }

}
