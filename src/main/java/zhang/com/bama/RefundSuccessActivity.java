package zhang.com.bama;

import android.os.Bundle;
import android.view.View;

import zhang.com.bama.BaseActivity.BaseActivity;

/**
 * Static screen for a refund that went through. It loads no data and handles no clicks.
 */
public class RefundSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("退款成功");
        SetVisibility(View.GONE);
    }

    @Override
    public View getChildView() {
        return View.inflate(this, R.layout.activity_refund_success, null);
    }

    @Override
    public void getOnClickLaJiTong() {
    }
}
