/*
 * Shows the account balance fetched from the server, with links to recharge and withdrawal.
 * lianwang sends a GET, strips backslashes from the reply, checks it with YanZhengDengLu and
 * writes the Money field into the balance view; it runs on create and again on every restart.
 * onClick routes the back, recharge and withdrawal views, and both navigation cases close this
 * screen.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

//账户余额页面
public class AccountBalanceActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
       findViewById(R.id.fanhui_account_balbnce).setOnClickListener(this);
        tixian= (TextView) findViewById(R.id.tixian_account);
        chongzhi= (TextView) findViewById(R.id.chongzhi_account);
        yve= (TextView) findViewById(R.id.yve_account_balance);
        tixian.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        // The request starts after the views are bound, because its callback writes into yve.
        lianwang();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again so the balance is current whenever the activity returns to the foreground.
        lianwang();
    }

    private void lianwang(){
        HttP httP=HttP.getInstance();
        URL url=new URL();
        httP.sendGET(url.getZhangHuYuE(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //过滤特殊字符串
                String str = FilterString.deleteAny(responseInfo.result,"\\");
                Log.e("str",str);
                // Only a reply that passes the login check is parsed; otherwise the balance view
                // is left unchanged.
                if (YanZhengDengLu.YanZheng(str,AccountBalanceActivity.this)){
                    try {
                        JSONObject jsonObject=new JSONObject(str);
                        // A Money value of 12.5 is shown as 余额 followed by spaces and 12.5; a
                        // missing or non-numeric field throws JSONException and the old text
                        // stays.
                        yve.setText("余额            "+jsonObject.getDouble("Money"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged, so the view keeps its previous text.
                Log.e("onFailure",s);
            }
        });

    }
    private Button fanhui;
    private TextView tixian,chongzhi,yve;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_account_balbnce:
            finish();
            break;
            case R.id.chongzhi_account:
                startActivity(new Intent(AccountBalanceActivity.this,RechargeActivity.class));
                // Closing this screen after starting the next one means going back from it does
                // not return here.
                finish();
                break;
            case R.id.tixian_account:
                startActivity(new Intent(AccountBalanceActivity.this,WithdrawalsActivity.class));
                finish();
                break;
        }
    }
}
