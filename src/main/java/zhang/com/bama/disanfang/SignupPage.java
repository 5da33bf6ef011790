/*
 * Shows the signup layout as a FakeActivity page and logs the chosen platform's stored user name,
 * gender and id; sendRequest issues a GET through the shared HttpUtils with no request parameters.
 */
package zhang.com.bama.disanfang;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.tools.FakeActivity;

import zhang.com.bama.R;

public class SignupPage extends FakeActivity {
    private Platform platform;
    private RequestParams params = new RequestParams();
    HttpUtils httpUtils = new HttpUtils();

@Override
public void onCreate() {
    activity.setContentView(R.layout.tpl_page_signup);
    Log.e("姓名", platform.getDb().getUserName());
    Log.e("性别", platform.getDb().getUserGender());
    Log.e("ID", platform.getDb().getUserId() + "");
}

    /**
     * Must run before onCreate, since onCreate reads platform.getDb() and a null platform throws
     * NullPointerException.
     */
    public void setPlatform(String name) {
        platform = ShareSDK.getPlatform(name);
    }

    public void sendRequest(String url, RequestCallBack<String> callBack) {
        httpUtils.send(HttpRequest.HttpMethod.GET, url, null, callBack);
    }
}
