/*
 * Runs the order payment screen: it reads an order id, two amounts and a type from the launching
 * Intent, then on the pay button picks a channel from the checked radio button and a request
 * variant from the Intent's flags value (1, 2 or 3). Balance payment collects a six-character
 * password in a dialog, POSTs it and reads a Status/Msg JSON reply. Alipay fetches order fields,
 * parses them with Gson and forwards them to PayDemoActivity. WeChat fetches prepay fields and
 * hands a PayReq to the WeChat SDK. All requests go through the shared HttP singleton with URLs
 * from the URL helper, and their asynchronous callbacks show toasts, start the next screen or
 * finish this one.
 */
package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.bean.DingDanBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.zhifubao.PayDemoActivity;

/**
 * 订单支付
 */
public class PayActivity extends Activity implements View.OnClickListener {
    private Button fanhui_pay, ok_pay;
    private RadioButton zhanghu_rb, zhifubao_rb, weixin_rb;
    /**
     * Reassigned every time the password dialog is built; the dialog's confirm listener reads
     * whichever instance was inflated last.
     */
    private EditText zhifumima;
    /**
     * Copied from the Intent in onCreate; id goes into every request URL, while jine and type are
     * only used for flags value 3.
     */
    private String id, type, jine;
    private TextView zhifujine;
    /**
     * Defaults to 0 when the launching Intent has no jiage extra; shown in the dialog for every
     * flags value except 3.
     */
    private double jiage;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();//接口类对象
    /**
     * Created and registered anew by each WeChat method, so it stays null until one of them runs.
     */
    private IWXAPI api;/** 微信 */
    /**
     * Start mark for the timing logs in WeiXinDanGe; currentThreadTimeMillis counts the calling
     * thread's CPU time, not wall-clock time, so the logged difference leaves out time spent
     * waiting on the network.
     */
    long kaishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        fanhui_pay = (Button) findViewById(R.id.fanhui_screen);
        ok_pay = (Button) findViewById(R.id.ok_pay);
        zhanghu_rb = (RadioButton) findViewById(R.id.zhanghu_rb);
        zhifubao_rb = (RadioButton) findViewById(R.id.zhifubao_rb);
        weixin_rb = (RadioButton) findViewById(R.id.weixin_rb);

        ok_pay.setOnClickListener(this);
        fanhui_pay.setOnClickListener(this);

        // The same Intent also carries the mode that onClick compares with 1, 2 and 3; getFlags
        // returns the whole int, so the caller must set exactly one of those values with setFlags,
        // and any other bit set alongside makes every comparison fail and the pay button does
        // nothing.
        id = getIntent().getStringExtra("ID");
        Log.e("id", id);

        jiage = getIntent().getDoubleExtra("jiage", 0);/** 多个联网获取的价格 */

        jine = getIntent().getStringExtra("jine");
        type = getIntent().getStringExtra("leixing");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_screen:
                finish();
                break;
            case R.id.ok_pay:
                // The radio buttons are tested in the order balance, Alipay, WeChat; if none is
                // checked the click does nothing.
                if (zhanghu_rb.isChecked()) {
                    AlertDialog.Builder adb1 = new AlertDialog.Builder(this);
                    adb1.setTitle("请输入密码");
                    View view = View.inflate(PayActivity.this, R.layout.aaa, null);
                    zhifumima = (EditText) view.findViewById(R.id.zhifumima_pay);//支付密码
                    zhifujine = (TextView) view.findViewById(R.id.zhifujine_pay);//支付金额
                    adb1.setView(view);
                    // Flags value 3 shows the amount string as given; other values show the
                    // double, e.g. a jiage of 99.5 prints 金额：99.5 and a missing extra prints
                    // 金额：0.0.
                    if (getIntent().getFlags() == 3) {
                        zhifujine.setText("金额：" + jine);
                    } else {
                        zhifujine.setText("金额：" + jiage);
                        Log.e("金额", jiage + "");
                    }
                    // The button labelled 确认 is registered as the negative button and carries the
                    // payment action; the positive button labelled 取消 only closes the dialog.
                    adb1.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认是 支付
                            if (zhifumima.getText().length() == 6) {
                                // The length check runs on the raw text, while the payment methods
                                // send the trimmed text, so six characters ending in a space pass
                                // here and reach the server as five. A flags value other than 1, 2
                                // or 3 closes the dialog without any request.
                                if (getIntent().getFlags() == 1) {
                                    DanGelianwangYuE(zhifumima);
                                } else if (getIntent().getFlags() == 2) {
                                    DuoGelianwangYuE(zhifumima);
                                } else if (getIntent().getFlags() == 3) {
                                    GongQiuYuEZhiFu(zhifumima);
                                }
                            } else {
                                // A wrong length only shows a toast; the dialog still closes, so
                                // the user must press the pay button again to retry.
                                Toast.makeText(PayActivity.this, "请输入六位数的密码", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    adb1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消 不作处理
                        }
                    });
                    adb1.show();
                } else if (zhifubao_rb.isChecked()) {
                    if (getIntent().getFlags() == 1) {/** 单个联网支付宝 */
                        DanGelianwangZhifubao();
                    } else if (getIntent().getFlags() == 2) {/** 多个联网支付宝*/
                        DuoGelianwangZhifubao();
                    } else if (getIntent().getFlags() == 3) {/** 共求支付宝*/
                        GongQiulianwangZhifubao();
                    }
                } else if (weixin_rb.isChecked()) {
                    // This toast appears before the flags check, so it shows even when no request
                    // follows.
                    Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
                    if (getIntent().getFlags() == 1) {/** 单个联网微信 */
                        WeiXinDanGe();
                    } else if (getIntent().getFlags() == 2) {/** 多个联网微信*/
                        WeiXinDuoGe();
                    } else if (getIntent().getFlags() == 3) {/** 共求走支付宝*/
                        // Flags value 3 has no WeChat request; it sends the same request as the
                        // Alipay radio button does for that value.
                        GongQiulianwangZhifubao();
                    }
                }
                break;
        }
    }

    /**
     * 单个微信支付
     */
    private void WeiXinDanGe() {
        kaishi = SystemClock.currentThreadTimeMillis();
        // The SDK handle is registered before the request so that it is ready when the callback
        // calls sendReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.e("耗时", SystemClock.currentThreadTimeMillis() - kaishi + "");
        httP.sendGET(url.getWeiXin(id), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String buf = responseInfo.result;
                // A null or empty body counts as a server error. A non-JSON body or any missing
                // key makes getString throw JSONException, which shows 返回错误 and sends nothing to
                // WeChat.
                if (buf != null && buf.length() > 0) {
                    try {
                        Log.e("get server pay params:", buf);
                        JSONObject json = new JSONObject(buf);
                        // Each PayReq field comes from its own key in the reply: appid is lower
                        // case while the rest are camel case, and the key package fills
                        // packageValue.
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerId");
                        req.prepayId = json.getString("prepayId");
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        Log.e("耗时", SystemClock.currentThreadTimeMillis() - kaishi + "");
                        // sendReq hands the request to the WeChat app; this method neither waits
                        // for nor handles the payment result.
                        api.sendReq(req);//微信支付
                    } catch (JSONException e) {
                        Toast.makeText(PayActivity.this, "返回错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures are only logged; the user gets no message and stays on this
                // screen.
                Log.e("联网失败", "请检查");
            }
        });
    }

    /**
     * 单个支付宝支付
     */
    private void DanGelianwangZhifubao() {
        httP.sendGET(url.getZhuFuBao(id), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is passed to FilterString.deleteAny with a single backslash as the
                // pattern, then wrapped in braces so Gson parses it as one object; e.g. a body of
                // "partner":"p" becomes {"partner":"p"}. A body that does not parse makes fromJson
                // throw, and nothing here catches it.
                String dingdan = FilterString.deleteAny(responseInfo.result, "\\");
                String dingdan1 = "{" + dingdan + "}";
                Gson gson = new Gson();
                DingDanBean bean = new DingDanBean();
                bean = gson.fromJson(dingdan1, DingDanBean.class);
                // Each bean value is forwarded under a key equal to its field name, so
                // PayDemoActivity receives these values only under these exact keys; this screen
                // stays open underneath.
                Intent intent = new Intent(PayActivity.this, PayDemoActivity.class);
                System.out.println(bean.get_input_charset());
                intent.putExtra("_input_charset", bean.get_input_charset());
                intent.putExtra("body", bean.getBody());
                intent.putExtra("key", bean.getKey());
                intent.putExtra("notify_url", bean.getNotify_url());
                intent.putExtra("out_trade_no", bean.getOut_trade_no());
                intent.putExtra("partner", bean.getPartner());
                intent.putExtra("payment_type", bean.getPayment_type());
                intent.putExtra("seller_id", bean.getSeller_id());
                intent.putExtra("service", bean.getService());
                intent.putExtra("sign", bean.getSign());
                intent.putExtra("sign_type", bean.getSign_type());
                intent.putExtra("subject", bean.getSubject());
                intent.putExtra("total_fee", bean.getTotal_fee());
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }

    /**
     * 多个支付宝支付
     */
    private void DuoGelianwangZhifubao() {
        Log.e("iiiid", id);
        // Same parsing and forwarding as DanGelianwangZhifubao; only the URL helper differs.
        httP.sendGET(url.getDuoXuanZhuFuBao(id), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String dingdan = FilterString.deleteAny(responseInfo.result, "\\");
                String dingdan1 = "{" + dingdan + "}";
                Gson gson = new Gson();
                DingDanBean bean = new DingDanBean();
                bean = gson.fromJson(dingdan1, DingDanBean.class);
                Intent intent = new Intent(PayActivity.this, PayDemoActivity.class);
                System.out.println(bean.get_input_charset());
                intent.putExtra("_input_charset", bean.get_input_charset());
                intent.putExtra("body", bean.getBody());
                intent.putExtra("key", bean.getKey());
                intent.putExtra("notify_url", bean.getNotify_url());
                intent.putExtra("out_trade_no", bean.getOut_trade_no());
                intent.putExtra("partner", bean.getPartner());
                intent.putExtra("payment_type", bean.getPayment_type());
                intent.putExtra("seller_id", bean.getSeller_id());
                intent.putExtra("service", bean.getService());
                intent.putExtra("sign", bean.getSign());
                intent.putExtra("sign_type", bean.getSign_type());
                intent.putExtra("subject", bean.getSubject());
                intent.putExtra("total_fee", bean.getTotal_fee());
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }

    /**
     * 多个微信支付
     */
    private void WeiXinDuoGe() {
        // Same flow as WeiXinDanGe without the timing logs; only the URL helper differs.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        httP.sendGET(url.getDuoXuanWeiXin(id), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String buf = responseInfo.result;
                if (buf != null && buf.length() > 0) {
                    try {
                        Log.e("get server pay params:", buf);
                        JSONObject json = new JSONObject(buf);
                        PayReq req = new PayReq();
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerId");
                        req.prepayId = json.getString("prepayId");
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        Toast.makeText(PayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        api.sendReq(req);//微信支付
                    } catch (JSONException e) {
                        Toast.makeText(PayActivity.this, "返回错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(PayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike the flags-1 WeChat path, the log includes the failure text passed to the
                // callback.
                Log.e("联网失败", "请检查:" + s);
            }
        });
    }

    /**
     * 共求联网支付宝
     */
    private void GongQiulianwangZhifubao() {
        Log.e("iiiid", id);
        // Unlike the other two Alipay requests, this URL also carries jine and type from the
        // Intent; the parsing and forwarding below match the other two.
        httP.sendGET(url.getGongQiuZhiFuBaoZhiFu(id, jine, type), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String dingdan = FilterString.deleteAny(responseInfo.result, "\\");
                String dingdan1 = "{" + dingdan + "}";
                Gson gson = new Gson();
                DingDanBean bean = new DingDanBean();
                bean = gson.fromJson(dingdan1, DingDanBean.class);
                Intent intent = new Intent(PayActivity.this, PayDemoActivity.class);
                System.out.println(bean.get_input_charset());
                intent.putExtra("_input_charset", bean.get_input_charset());
                intent.putExtra("body", bean.getBody());
                intent.putExtra("key", bean.getKey());
                intent.putExtra("notify_url", bean.getNotify_url());
                intent.putExtra("out_trade_no", bean.getOut_trade_no());
                intent.putExtra("partner", bean.getPartner());
                intent.putExtra("payment_type", bean.getPayment_type());
                intent.putExtra("seller_id", bean.getSeller_id());
                intent.putExtra("service", bean.getService());
                intent.putExtra("sign", bean.getSign());
                intent.putExtra("sign_type", bean.getSign_type());
                intent.putExtra("subject", bean.getSubject());
                intent.putExtra("total_fee", bean.getTotal_fee());
                startActivity(intent);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }

    /**
     * 单个联网余额支付
     */
    private void DanGelianwangYuE(EditText text1) {
        RequestParams params = new RequestParams();
        // The password goes as a POST body parameter named payPassword, not in the URL.
        params.addBodyParameter("payPassword", text1.getText().toString().trim());
        httP.sendPOST(url.getYuEZhiFu(id), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("支付成功", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Status must be a boolean in the reply. If it is missing, or Msg is missing
                    // when Status is false, the getter throws, the catch only prints the trace,
                    // and the screen stays open with no message.
                    if (jsonObject.getBoolean("Status")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent2 = new Intent(PayActivity.this, MyOrderActivity.class);
                        // setFlags replaces every flag on the new Intent, so MyOrderActivity reads
                        // exactly 2 from getFlags, the same way this screen reads its own mode.
                        intent2.setFlags(2);/** 交易 */
                        startActivity(intent2);
                        PayActivity.this.finish();
                    } else if (!jsonObject.getBoolean("Status")) {
                        String shibai = jsonObject.getString("Msg");
                        Toast.makeText(PayActivity.this, "支付失败:" + shibai, Toast.LENGTH_SHORT).show();
                        PayActivity.this.finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }

    /**
     * 多个联网余额支付
     */
    private void DuoGelianwangYuE(EditText text1) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("payPassword", text1.getText().toString().trim());
        // Same request body and reply handling as DanGelianwangYuE; only the URL helper differs.
        httP.sendPOST(url.getDuoXuanYuEZhiFu(id), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("支付成功", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getBoolean("Status")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent2 = new Intent(PayActivity.this, MyOrderActivity.class);
                        intent2.setFlags(2);/** 交易 */
                        startActivity(intent2);
                        PayActivity.this.finish();
                    } else if (!jsonObject.getBoolean("Status")) {
                        String shibai = jsonObject.getString("Msg");
                        Toast.makeText(PayActivity.this, "支付失败:" + shibai, Toast.LENGTH_SHORT).show();
                        PayActivity.this.finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });
    }

    /**
     * 共求余额联网支付
     */
    private void GongQiuYuEZhiFu(EditText text1) {
        Log.e("id", id);
        Log.e("jine", jine);
        Log.e("type", type);
        RequestParams params = new RequestParams();
        params.addBodyParameter("payPassword", text1.getText().toString().trim());
        // The URL is built from id, jine and type together. On success this path only finishes the
        // screen, without opening MyOrderActivity as the other two balance paths do.
        httP.sendPOST(url.getGongQiuYuEZhiFu(id, jine, type), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("支付成功", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getBoolean("Status")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        PayActivity.this.finish();
                    } else if (!jsonObject.getBoolean("Status")) {
                        String shibai = jsonObject.getString("Msg");
                        Toast.makeText(PayActivity.this, "支付失败:" + shibai, Toast.LENGTH_SHORT).show();
                        PayActivity.this.finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // As in the other balance paths, a network failure is only logged and the screen
                // stays open.
                Log.e("str", s);
            }
        });
    }

}
