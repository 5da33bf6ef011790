/*
 * Fetches WeChat payment parameters for the order id in the launching intent's "idd" extra, then
 * passes them to the WeChat SDK to open the payment screen. onCreate creates the IWXAPI handle
 * before sending the request, because the asynchronous success callback later uses it to send the
 * PayReq. The GET goes through the shared HttP singleton to the address built by URL.getWeiXin,
 * and the response's JSON fields are copied one by one into the request.
 */
package zhang.com.bama.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class wxPayActivity extends Activity {

    private IWXAPI api;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        //进行网络请求
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        httP.sendGET(url.getWeiXin(getIntent().getStringExtra("idd")),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String buf = responseInfo.result;
                // A null or empty body is treated as a server error, so no JSON parsing is
                // attempted.
                if (buf != null && buf.length() > 0 ) {
                    try {
                        Log.e( "get server pay params:",buf);
                        JSONObject json = new JSONObject(buf);

                        PayReq req = new PayReq();
                        // getString throws JSONException when any of these keys is missing, so a
                        // partial response sends nothing and only shows the error toast.
                        req.appId = json.getString("appid");
                        req.partnerId = json.getString("partnerId");
                        req.prepayId = json.getString("prepayId");
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        // The server's "package" key maps to packageValue.
                        req.packageValue = json.getString("package");
                        req.sign = json.getString("sign");
                        req.extData = "app data";
                        Toast.makeText(wxPayActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                        api.sendReq(req);
                    } catch (JSONException e) {
                        Toast.makeText(wxPayActivity.this, "返回错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Toast.makeText(wxPayActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });
    }
}
