/*
 * Top-up screen: it reads an amount from the "jine" extra of the launching intent. When the
 * confirm button is tapped with the zhifubao radio button checked, it sends a GET request built
 * from that amount through the shared HttP instance. The response has its backslashes removed and
 * is wrapped in braces to form a JSON object, which Gson maps to a DingDanBean. Every field of
 * that bean is then passed as a string extra to PayDemoActivity, which is started next. The back
 * button only finishes the activity.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.bean.DingDanBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.zhifubao.PayDemoActivity;

public class ChongZhiActivity extends Activity implements View.OnClickListener
{
    private Button fanhui;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private Button chongzhi;
    private RadioButton zhifubao, weixin;
    /**
     * Amount text taken once from the "jine" extra in onCreate; it stays null when the extra is
     * missing, and then the confirm tap sends nothing and shows nothing.
     */
    private String chongzhijine;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        fanhui = (Button) findViewById(R.id.fanhui_chongzhi);
        chongzhi = (Button) findViewById(R.id.ok_chongzhi);
        zhifubao = (RadioButton) findViewById(R.id.zhifubao_chongzhi);
        weixin = (RadioButton) findViewById(R.id.weixin_chongzhi);
        fanhui.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        chongzhijine = getIntent().getStringExtra("jine");

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fanhui_chongzhi:
                finish();
                break;
            case R.id.ok_chongzhi:
                if (weixin.isChecked())
                {
                    //微信支付未接入
                } else if (zhifubao.isChecked())
                {
                    if (chongzhijine != null)
                    {
                        httP.sendGET(url.getChongzhiZhuFuBao(chongzhijine), new RequestCallBack<String>()
                        {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo)
                            {
                                Log.e("str", responseInfo.result);
                                // The body is treated as escaped object content without braces:
                                // for example \"body\":\"x\" becomes "body":"x" here and
                                // {"body":"x"} on the next line, which Gson can then read.
                                String dingdan = FilterString.deleteAny(responseInfo.result, "\\");
                                String json = "{" + dingdan + "}";
                                Gson gson = new Gson();
                                DingDanBean bean = gson.fromJson(json, DingDanBean.class);
                                Intent intent = new Intent(ChongZhiActivity.this, PayDemoActivity.class);
                                // Each extra is put under the same name as the bean field it comes
                                // from.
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
                                // This screen stays open beneath the started one, and nothing here
                                // waits for a result from it.
                                startActivity(intent);


                            }

                            @Override
                            public void onFailure(HttpException e, String s)
                            {
                                // On failure the error text is only written to the log; the user
                                // sees no message and can tap confirm again.
                                Log.e("str", s);
                            }
                        });
                    }

                }
                break;
            default:
                break;
        }


    }
}
