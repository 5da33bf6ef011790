package zhang.com.bama.zhifubao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;

import zhang.com.bama.R;

/**
 * Alipay checkout: shows the order's subject, body and fee (ExternalFragment) and hands the signed
 * order that the server built to Alipay. The extras are the fields of DingDanBean.
 */
public class PayDemoActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
        findViewById(R.id.pay).setOnClickListener(this);
        if (savedInstanceState == null) {
            ArrayList<String> list1 = new ArrayList<>();
            list1.add(getIntent().getStringExtra("subject"));
            list1.add(getIntent().getStringExtra("body"));
            list1.add(getIntent().getStringExtra("total_fee"));
            Bundle args = new Bundle();
            args.putStringArrayList("list1", list1);
            ExternalFragment fragment = new ExternalFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    /**
     * The order as Alipay reads it: key="value" pairs joined by "&", the signature last.
     */
    private String getOrderInfo() {
        String[] keys = {"partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "notify_url",
                "service", "payment_type", "_input_charset", "sign", "sign_type"};
        StringBuilder orderInfo = new StringBuilder();
        for (String key : keys) {
            if (orderInfo.length() > 0) {
                orderInfo.append("&");
            }
            orderInfo.append(key).append("=\"").append(getIntent().getStringExtra(key)).append("\"");
        }
        return orderInfo.toString();
    }

    @Override
    public void onClick(View v) {
        final String orderInfo = getOrderInfo();
        // Alipay must not be called on the main thread; its answer comes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(PayDemoActivity.this).pay(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.contains("resultStatus={9000}")) {
                            Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
