/*
 * Shows an order confirmation screen and submits it. On creation it fetches the order summary for
 * the "id" string from the launching intent, parses it with Gson and fills the recipient, phone,
 * address and total fields and the item list. The parsed bean and the address id are kept in
 * fields, because submitting needs both. Tapping the address block opens ShippingAddressActivity
 * for a result, and the returned data replaces the shown address and the address id. Submitting
 * posts the ids, address id and total, then opens PayActivity with the returned order ids joined
 * by commas and the returned total.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.Adapter.QueRenDingDanAdapter;
import zhang.com.bama.bean.QueRenDingDanBean;
import zhang.com.bama.bean.TiJiaoDingDanFanHuiBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class QueRenDingDanActivity extends Activity implements View.OnClickListener {
    private Button fanhui;//返回按钮
    private TextView shoujianren;//收件人
    private TextView dianhua;//电话
    private TextView dizhi;//地址
    private TextView tijiao;//提交
    private TextView jiage;//总价格
    private ListView lv_queren;//lvadapter

    private RelativeLayout rl_dizhi;//地址代码块
    private QueRenDingDanAdapter adapter;//adapter
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Stays null until the summary request succeeds; submitting checks it and reads the total from
     * it.
     */
    private QueRenDingDanBean bean;//解析数据的javabean
    /**
     * Starts as the order's own address id from the summary and is replaced when an address is
     * picked, so submitting works without a pick.
     */
    private int dizhiid;//提交地址的参数
    //提交订单的参数
    private TiJiaoDingDanFanHuiBean fanhuibean;
    /**
     * Comma-joined order ids that are built up in the submit callback and then passed to
     * PayActivity as "ID".
     */
    private String id;
    /**
     * Marks that the next id is the first one, so it is stored alone instead of being appended
     * after a comma.
     */
    private boolean isjiaID=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_que_ren_ding_dan);
        initView();//初始化控件
        OnClickListener();//设置监听器
        // The adapter exists before the request is sent, so the success callback can hand it the
        // item list and refresh it.
        adapter=new QueRenDingDanAdapter(this);
        httP.sendGET(url.getQueRenDingDan(getIntent().getStringExtra("id")), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                Gson gson = new Gson();
                // Gson parses the filtered text, the same text that is logged above, not the raw
                // result.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), QueRenDingDanBean.class);
                shoujianren.setText("收件人：" + bean.getName());//收件人
                dianhua.setText("联系方式：" + bean.getPhone());//联系方式
                dizhi.setText("地址：" + bean.getAdd() + "-" + bean.getAddress());//地址
                jiage.setText("￥" + bean.getAllpay());//总价格
                adapter.setBeans(bean.getList());
                adapter.notifyDataSetChanged();
                dizhiid=bean.getAdressId();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
       lv_queren.setAdapter(adapter);
    }

    /**
     * 设置监听器
     */
    private void OnClickListener() {
        fanhui.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        rl_dizhi.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    private void initView() {

        fanhui = (Button) findViewById(R.id.fanhui_queren);
        shoujianren = (TextView) findViewById(R.id.shoujianren_queren);
        dianhua = (TextView) findViewById(R.id.dianhua_queren);
        dizhi = (TextView) findViewById(R.id.dizhi_queren);
        tijiao = (TextView) findViewById(R.id.tijiao_queren);
        jiage = (TextView) findViewById(R.id.zongjia_queren);
        lv_queren= (ListView) findViewById(R.id.lv_queren);
        rl_dizhi = (RelativeLayout) findViewById(R.id.rl_dizhi_queren);//地址变更代码块
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_queren://返回
                finish();
                break;
            case R.id.tijiao_queren://提交
                // Nothing is sent until the summary has loaded, since the price parameter comes
                // from bean.
                if (bean!=null){
                    RequestParams params=new RequestParams();
                    params.addBodyParameter("ids",getIntent().getStringExtra("id"));
                    // The int is turned into body text by string concatenation, e.g. 7 becomes
                    // "7".
                    params.addBodyParameter("Addressid",""+dizhiid);
                    params.addBodyParameter("price",""+bean.getAllpay());
                    httP.sendPOST(url.getChengWeiDingDan(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                            Gson gson = new Gson();
                            fanhuibean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), TiJiaoDingDanFanHuiBean.class);
                            // No order list (a refused submit), an empty one, a zero first id or a
                            // zero total is treated as nothing to pay, so no payment screen opens.
                            if (fanhuibean.getList()==null||fanhuibean.getList().isEmpty()||fanhuibean.getList().get(0).getId()==0||fanhuibean.getAllMoney()==0){
                                return;
                            }
                            // Reset on every submit so the new ids start a fresh string. For ids
                            // 12, 15 and 20 the loop gives "12", then "12,15", then "12,15,20".
                            isjiaID=true;
                            for (int i = 0; i <fanhuibean.getList().size() ; i++) {
                                if (isjiaID){
                                    id=""+fanhuibean.getList().get(i).getId();
                                    isjiaID=false;
                                }else {
                                    id=appendId(fanhuibean.getList().get(i).getId());
                                }
                            }
                            Intent intent=new Intent(QueRenDingDanActivity.this, PayActivity.class);
                            intent.putExtra("ID",id);
                            intent.putExtra("jiage",fanhuibean.getAllMoney());
                            intent.setFlags(2);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Log.e("str", s);
                        }
                    });
                }

                break;
            case R.id.rl_dizhi_queren://代码块
                Intent intent = new Intent(QueRenDingDanActivity.this, ShippingAddressActivity.class);
                intent.putExtra("isok",true);
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * 获取id的代码块
     *
     * @param ids
     */
    private String appendId(int ids) {
        return id + "," + ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // If the result has no "id" extra, the order's own address id is kept, or the current
            // value when the summary has not loaded yet. Any returned data is applied, whatever
            // the request code.
            dizhiid = data.getIntExtra("id", bean != null ? bean.getAdressId() : dizhiid);
            shoujianren.setText("收件人：" + data.getStringExtra("name"));
            dianhua.setText("联系方式：" + data.getStringExtra("dianhua"));
            dizhi.setText("地址：" + data.getStringExtra("dizhi"));
        }
        Log.e("str","返回数据了吗？");
    }
}
