/*
 * Shows a fixed, centered success notice built in code under a set title, with no data loaded and
 * no click handling.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import zhang.com.bama.BaseActivity.BaseActivity;

/**
 * The notice shown after a job posting is published.
 */
public class ReleaseTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("发布成功");
        SetVisibility(View.GONE);
    }

    @Override
    public View getChildView() {
        // The view is built in code rather than inflated, and setTextSize uses sp by default.
        TextView tips = new TextView(this);
        tips.setGravity(Gravity.CENTER);
        tips.setTextSize(18);
        tips.setText("招聘信息发布成功，已在全职招聘中展示");
        return tips;
    }

    @Override
    public void getOnClickLaJiTong() {
    }
}
