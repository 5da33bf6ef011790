/*
 * Shows an About screen titled 关于APP that displays the installed version name of this package.
 * getChildView inflates the about_app layout and keeps its text view, and onCreate fills that view
 * after the base setup, so the view must already be found when the version lookup runs.
 */
package zhang.com.bama;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zhang.com.bama.BaseActivity.BaseActivity;

public class AboutApp extends BaseActivity {
    private TextView banben_app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("关于APP");
        SetVisibility(View.GONE);
        PackageManager pm = getPackageManager();
        try {
            // Flag 0 asks for no extra package details, and the lookup is for this app's own
            // package name.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            banben = pi.versionCode;
            banbenmingcheng = pi.versionName;
            // A versionName of 1.2 is shown as 版本号：1.2.
            banben_app.setText("版本号："+banbenmingcheng);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    public View getChildView() {
        View view=View.inflate(this,R.layout.about_app,null);
        banben_app= (TextView) view.findViewById(R.id.banben_app);
        return view;
    }
    @Override
    public void getOnClickLaJiTong() {

    }
    private int banben;
    private String banbenmingcheng;
}
