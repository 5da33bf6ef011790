/*
 * Refund request screen that keeps the base screen's setup unchanged. Its submit action only shows
 * a toast and sends nothing.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.widget.Toast;

import zhang.com.bama.BaseActivity.ApplyRefundBaseActivity;

/**
 * 类描述：申请退款界面
 */
public class DaiShouApplyRefundActivity extends ApplyRefundBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void TiJiao() {
        Toast.makeText(this,"点击了提交按钮",Toast.LENGTH_SHORT).show();
    }
}
