/*
 * Settings screen built on BaseActivity: it sets the title, passes View.GONE to SetVisibility and
 * supplies its body through getChildView. Four rows each open another activity. The zhuxiao button
 * sends the GET from URL.getZhuxiao and closes the screen on both success and failure.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class MySetting extends BaseActivity {

    private RelativeLayout geren;
    private RelativeLayout xiaoxi;
    private RelativeLayout fuwu;
    private RelativeLayout app;
    private Button zhuxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("设置");
        SetVisibility(View.GONE);
    }

    /**
     * Inflated with no parent and returned; the row and button fields are assigned only here.
     */
    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_my_setting, null);
        geren  = (RelativeLayout) view.findViewById(R.id.geren_setting);
        xiaoxi  = (RelativeLayout) view.findViewById(R.id.xiaoxi_setting);
        fuwu  = (RelativeLayout) view.findViewById(R.id.fuwu_setting);
        app  = (RelativeLayout) view.findViewById(R.id.app_setting);
        zhuxiao  = (Button) view.findViewById(R.id.zhuxiao_mysetting);
        // The four rows and the button all share onClick below, which switches on the view id.
        geren.setOnClickListener(this);
        xiaoxi.setOnClickListener(this);
        fuwu.setOnClickListener(this);
        app.setOnClickListener(this);
        zhuxiao.setOnClickListener(this);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first on every click, before these ids are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.geren_setting://个人资料
                startActivity(new Intent(this, PersonalDataActivity.class));
                break;
            case R.id.xiaoxi_setting://消息
                startActivity(new Intent(this, MessageReminderActivity.class));
                break;
            case R.id.fuwu_setting://服务
                startActivity(new Intent(this, ServiceCentreActivity.class));
                break;
            case R.id.app_setting://app
                startActivity(new Intent(this, AboutApp.class));
                break;
            case R.id.zhuxiao_mysetting://注销
                HttP httP=HttP.getInstance();
                URL url=new URL();
                // On success a toast is shown and the screen finishes. On failure the message is
                // logged and the screen still finishes, so the user leaves this screen either way.
                httP.sendGET(url.getZhuxiao(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(MySetting.this, "注销成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("onFailure",s);
                        finish();
                    }
                });
                    break;
        }
    }
}
