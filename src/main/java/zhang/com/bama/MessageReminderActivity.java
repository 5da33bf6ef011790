/*
 * Shows the new-message reminder page inside BaseActivity's frame: onCreate sets the title and
 * passes View.GONE to SetVisibility, while getChildView supplies the inflated
 * activity_message_reminder layout.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.view.View;

import zhang.com.bama.BaseActivity.BaseActivity;

/**
 * 新消息页面
 */
public class MessageReminderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("新消息提醒");
        SetVisibility(View.GONE);

    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_message_reminder, null);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {

    }

}
