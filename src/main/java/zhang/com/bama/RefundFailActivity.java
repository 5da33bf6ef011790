/*
 * Shows a fixed refund-failed screen: onCreate sets the title and calls SetVisibility(View.GONE),
 * and getChildView supplies the layout, with no data loaded.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.view.View;

import zhang.com.bama.BaseActivity.BaseActivity;

public class RefundFailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("退款失败");
        SetVisibility(View.GONE);
    }

    @Override
    public View getChildView() {
        return View.inflate(this, R.layout.activity_refund_fail, null);
    }



    @Override
    public void getOnClickLaJiTong() {

    }
}
