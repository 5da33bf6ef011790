/*
 * Order confirmation screen. On creation it asks the server for an order preview built from the
 * ProductId, Attribute, Number and price extras, then fills the recipient, address, product,
 * shipping and total fields from the reply. The parsed preview (bean) is shared state that the
 * plus, minus and confirm actions read, so they only reach the server after it has arrived. Plus
 * and minus change goumaishu and ask the server for a new count, shipping fee and total. Choosing
 * the address opens the address list, whose result replaces the recipient and dizhiid. Confirm
 * posts the order and hands the returned order id and amount to the payment screen.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.bean.Confirm;
import zhang.com.bama.bean.JiaJianBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 类描述：确定订单页
 */
public class ConfirmActivity extends Activity implements View.OnClickListener {
    private Button fanhui_confirm;
    private TextView dianhua;
    private TextView geshu;
    private TextView goumaigeshu;
    private TextView heji;
    private TextView jiage;
    private TextView kuaidi;
    private TextView dizhi;
    private TextView dianpumingcheng;
    private TextView shangpinming;
    private TextView liuyan;
    private TextView shoujianren;
    private TextView shuxing;
    private ImageView shangpintupian;
    private Button jia;
    private Button jian;
    private Button queding_confirm;
    private RelativeLayout dizhi_rl;
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    /**
     * Parsed order preview. It is null until the first request succeeds, so the plus and confirm
     * handlers check it before reading its id and prices.
     */
    private Confirm bean;
    /**
     * Last reply to a quantity change; it is only read inside that reply's callback.
     */
    private JiaJianBean jiajianbean;
    /**
     * Purchase count sent with each quantity change. It starts at the preview's number, and the
     * minus button never takes it below 1.
     */
    private int goumaishu;
    /**
     * Address id sent as order.AddressId. It is set from the preview, then replaced by the "id"
     * result of the address screen.
     */
    private int dizhiid;
    private Button queding;
    /**
     * Order id from the purchase reply, kept as a string for the payment screen's "ID" extra.
     */
    private String iD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Views must be looked up before listeners are attached and before the request's callback
        // writes into them.
        initView();
        OnClickListener();
        lianwang();
    }

    private void OnClickListener() {
        fanhui_confirm.setOnClickListener(this);
        queding_confirm.setOnClickListener(this);
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);
        dizhi_rl.setOnClickListener(this);
    }

    private void initView() {
        fanhui_confirm = (Button) findViewById(R.id.fanhui_screen);
        queding_confirm = (Button) findViewById(R.id.queding_confirm);
        shoujianren = (TextView) findViewById(R.id.shoujianren_confirm);
        dianhua = (TextView) findViewById(R.id.dianhua_confirm);
        dizhi = (TextView) findViewById(R.id.dizhi_confirm);
        dianpumingcheng = (TextView) findViewById(R.id.dianpumingcheng_confirm);
        shangpinming = (TextView) findViewById(R.id.shangpinming_confirm);
        shuxing = (TextView) findViewById(R.id.shuxing_confirm);
        jiage = (TextView) findViewById(R.id.jiage_confirm);
        geshu = (TextView) findViewById(R.id.shuliang_confirm);
        goumaigeshu = (TextView) findViewById(R.id.goumaishuliang_confirm);
        kuaidi = (TextView) findViewById(R.id.kuaidi_confirm);
        liuyan = (TextView) findViewById(R.id.liuyan_confirm);
        heji = (TextView) findViewById(R.id.heji_confirm);
        shangpintupian = (ImageView) findViewById(R.id.shangpintupian_confirm);
        jia = (Button) findViewById(R.id.jia_confirm);
        jian = (Button) findViewById(R.id.jian_confirm);
        queding = (Button) findViewById(R.id.queding_confirm);
        dizhi_rl = (RelativeLayout) findViewById(R.id.dizhi_rl);
    }

    /**
     * Loads the order preview. The same four extras are logged and then passed to the URL builder
     * for the preview request.
     */
    private void lianwang() {
        Log.e("ProductId", getIntent().getStringExtra("ProductId"));
        Log.e("Attribute", getIntent().getStringExtra("Attribute"));
        Log.e("Number", getIntent().getStringExtra("Number"));
        Log.e("price", getIntent().getStringExtra("price"));
        httP.sendGET(url.getQueDingDingDan(getIntent().getStringExtra("ProductId"),
                getIntent().getStringExtra("Attribute"), getIntent().getStringExtra("Number"), getIntent().getStringExtra("price")
        ), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.e("str", responseInfo.result);
                // Backslashes are stripped from the reply before Gson parses it into Confirm.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                bean = gson.fromJson(str, Confirm.class);
                // A false status shows the server's message and closes the screen.
                if (bean.isStatus() != true) {
                    Toast.makeText(ConfirmActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                shoujianren.setText("收件人：" + bean.getName());
                dianhua.setText("联系方式" + bean.getPhone());
                // The two address parts are joined with no separator between them.
                dizhi.setText("收货地址：" + bean.getAdd() + "" + bean.getAddress());
                shangpinming.setText(bean.getProductName());
                dianpumingcheng.setText(bean.getStoreName());
                shangpintupian.setScaleType(ImageView.ScaleType.FIT_XY);
                httP.sendImage(ConfirmActivity.this, shangpintupian, bean.getImage());
                shuxing.setText(bean.getAtticet());
                jiage.setText("￥"+bean.getStratMoney());
                goumaigeshu.setText(bean.getNumber()+"");
                // The server's count seeds goumaishu, so later plus and minus steps start from it.
                goumaishu=bean.getNumber();
                kuaidi.setText("快递："+bean.getPostgo());
                heji.setText("￥"+bean.getALlMoney());
                dizhiid=bean.getAdressId();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
                // Every HTTP failure is shown as a request to log in, and the screen closes.
                Toast.makeText(ConfirmActivity.this, "请先登录", Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_screen:
                finish();
                break;
            case R.id.dizhi_rl:
                Intent intent = new Intent(ConfirmActivity.this, ShippingAddressActivity.class);
                // The "isok" flag is passed to the address list. Its returned extras (id, name,
                // dianhua, dizhi) are read in onActivityResult.
                intent.putExtra("isok", true);
                startActivityForResult(intent, 102);
                break;
            case R.id.jia_confirm:
                // No upper bound is applied here; the server's reply decides the count that is
                // shown. The request needs the preview's product, so plus waits for it.
                if (bean != null) {
                    goumaishu++;
                    JiaJianlianwang();
                }
                break;
            case R.id.jian_confirm:
                // Minus stops at 1: from 1 nothing is sent, and from 3 the count becomes 2 and a
                // new quantity request goes out. goumaishu is only above 1 after the preview has
                // set it, so bean is loaded here.
                if (goumaishu>1) {
                    goumaishu--;
                    JiaJianlianwang();
                }
                break;
            case R.id.queding_confirm:
                LiJiGouMailianwang();
                break;
        }
    }
    /**
     * Places the order. Nothing is sent until the preview has loaded, because the product id and
     * price come from it.
     */
    private void LiJiGouMailianwang() {
        if (bean!=null) {
            RequestParams params=new RequestParams();
            params.addBodyParameter("order.AddressId", "" + dizhiid);
            params.addBodyParameter("ProductId", "" + bean.getId());
            // Number and Attribute are read from the displayed text, so they carry the last count
            // the server returned rather than goumaishu itself.
            params.addBodyParameter("Number", goumaigeshu.getText().toString().trim());
            params.addBodyParameter("Attribute", shuxing.getText().toString().trim());
            params.addBodyParameter("Mony", "" + bean.getStratMoney());
            Log.e("str", bean.getStratMoney() + "");
            // The message parameter is added only when the message field has text.
            if (liuyan.getText().length()>0) {
                params.addBodyParameter("Msg", liuyan.getText().toString().trim());
            }
            httP.sendPOST(url.getLiJiGouMai(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                    String str=FilterString.deleteAny(responseInfo.result, "\\");
                    try {
                        JSONObject jsonObject1=new JSONObject(str);
                        // The reply must hold an integer Id and a numeric Money. If either is
                        // missing, the JSONException branch runs and the payment screen is not
                        // opened.
                        iD=jsonObject1.getInt("Id")+"";
                        Intent intent=new Intent(ConfirmActivity.this,PayActivity.class);
                            intent.putExtra("ID",iD);
                            intent.putExtra("jiage",jsonObject1.getDouble("Money"));
                            intent.setFlags(1);
                        // The raw reply is shown as a toast before the payment screen starts.
                        Toast.makeText(ConfirmActivity.this, responseInfo.result, Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed order post is only logged, and the screen stays open for another
                    // try.
                    Log.e("str", s);
                }
            });
        }

    }

    /**
     * Asks the server to recompute the order for goumaishu items at the preview's starting price,
     * then shows the returned count, shipping fee and total. Callers change goumaishu first and
     * only call this once the preview exists.
     */
    private void JiaJianlianwang() {
        httP.sendGET(url.getGengGaiShuLiang(bean.getId(), goumaishu, bean.getStratMoney() + ""), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                jiajianbean = gson.fromJson(str, JiaJianBean.class);
                // The displayed count comes from the reply, and the confirm step reads it back
                // from this view.
                goumaigeshu.setText(jiajianbean.getNumber() + "");
                kuaidi.setText(jiajianbean.getPostgo() + "");
                heji.setText(jiajianbean.getAllMoney() + "");
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }
    /**
     *获取从收货的界面的数据刷新页面。收件人，电话，地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data updates the address, whatever the request or result code.
        // If the "id" extra is missing, dizhiid falls back to the preview's address id, or stays
        // as it is before the preview has come.
        super.onActivityResult(requestCode, resultCode, data);
        if (data!=null) {
          dizhiid=data.getIntExtra("id",bean!=null?bean.getAdressId():dizhiid);
            shoujianren.setText("收件人："+data.getStringExtra("name"));
            dianhua.setText("联系方式："+data.getStringExtra("dianhua"));
            dizhi.setText("收货地址："+data.getStringExtra("dizhi"));
        }
        Log.e("str","返回数据了吗？");
    }
}
