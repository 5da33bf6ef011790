/*
 * Wallet screen on BaseActivity that shows a balance and links to three other screens. lianwang
 * requests it from URL.getZhangHuYuE on create and again on every restart, so coming back from one
 * of those screens fetches it anew. When YanZhengDengLu.YanZheng accepts the filtered body, the
 * Money field is read as a double and written to yver_shuliang. A failed request shows a toast and
 * closes the screen.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class MyWallet extends BaseActivity {

    private RelativeLayout yver_wallet;
    private RelativeLayout mingxi_wallet;
    private RelativeLayout xiangqing_wallet;
    private TextView yver_shuliang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("我的钱包");
        lianwang();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen sends a new request, so a balance changed elsewhere is shown
        // again.
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        // The request is asynchronous, so yver_shuliang keeps its layout text until a response is
        // handled.
        httP.sendGET(url.getZhangHuYuE(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str",str);
                // If the check does not accept the body, the balance text is left as it was.
                if (YanZhengDengLu.YanZheng(str, MyWallet.this)) {
                    try {
                        // A missing or non-numeric Money field throws JSONException, which is only
                        // printed, leaving the balance text unchanged.
                        JSONObject jsonObject = new JSONObject(str);

                        // The text is the double's Java string form: 12.5 shows as "12.5", and 12
                        // shows as "12.0".
                        yver_shuliang.setText(""+ jsonObject.getDouble("Money"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("onFailure", s);
                Toast.makeText(MyWallet.this, "请先登录", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }

    @Override
    public View getChildView() {
        // initView must run before SetOnClickListener, since the listeners are set on the fields
        // it assigns.
        View view = initView();
        SetOnClickListener();
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {

    }

    @NonNull
    private View initView() {
        View view = View.inflate(this, R.layout.activity_my_wallet, null);
        yver_wallet = (RelativeLayout) view.findViewById(R.id.yver_wallet);
        mingxi_wallet = (RelativeLayout) view.findViewById(R.id.mingxi_wallet);
        xiangqing_wallet = (RelativeLayout) view.findViewById(R.id.xiangqing_wallet);
        yver_shuliang = (TextView) view.findViewById(R.id.yver_shuliang);
        return view;
    }

    private void SetOnClickListener() {
        yver_wallet.setOnClickListener(this);
        mingxi_wallet.setOnClickListener(this);
        xiangqing_wallet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first on every click, then the three row ids each open their own
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.yver_wallet://余额
                startActivity(new Intent(this, AccountBalanceActivity.class));
                break;
            case R.id.mingxi_wallet://明细
                startActivity(new Intent(this, BillingDetailsActivity.class));
                break;
            case R.id.xiangqing_wallet://详情
                startActivity(new Intent(this, TransactionDetailsActivity.class));
                break;
        }
    }
}
