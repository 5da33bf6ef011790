/*
 * Login screen with two paths. The form path posts the username and password through a fresh
 * HttpUtils. When the JSON reply has Status true, the cookie store of that client is handed to the
 * HttP singleton so later requests carry the session, the result is set to 2 and the screen
 * closes. The third-party path asks ShareSDK to authorize the QZone platform. Its
 * PlatformActionListener callbacks are turned into messages for a Handler created in onCreate, so
 * handleMessage shows the toasts on the main thread. ShareSDK must therefore be initialised and
 * the handler created before authorize runs.
 */
package zhang.com.bama;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.disanfang.SignupPage;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.SpName;
import zhang.com.bama.tool.URL;

/**
 * 登录页面
 */
public class LandActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    private static final int zhucebiaoji = 4;
    private Button denglu_land;
    private TextView zhuce;
    private TextView zhaohuimima;
    private ImageView weixin;
    private ImageView xinlang;
    private ImageView qq;
    private EditText zhanghao_land;
    private String zhanghao;
    private String mima;
    private EditText mima_land;

	/**
	 * Replaced on every sendRequest call. onSuccess reads the cookie store from whatever instance
	 * the field holds when the reply arrives, so a second login tap before the first reply swaps
	 * which client's cookies are taken.
	 */
	HttpUtils httpUtils;
    private static final int MSG_SMSSDK_CALLBACK = 1;
    /** 授权完成 **/
    private static final int MSG_AUTH_COMPLETE = 4;
    /** 异常 **/
    private static final int MSG_AUTH_ERROR = 3;
    /** 取消 **/
    private static final int MSG_AUTH_CANCEL = 2;

	/**
	 * Built in onCreate with this activity as its callback, so every auth message ends up in
	 * handleMessage.
	 */
	private Handler handler;

	private SharedPreferences sp;

	private SpName sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("用户登录");
        // Setting these listeners needs the views bound in getChildView to exist by this point.
        denglu_land.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        zhaohuimima.setOnClickListener(this);
        weixin.setOnClickListener(this);
        xinlang.setOnClickListener(this);
        qq.setOnClickListener(this);

        handler = new Handler(this);
        // Initialised here, before any click can call ShareSDK.getPlatform.
        ShareSDK.initSDK(this);

		zhanghao_land.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any edit to the account field, including clearing it, sets the button to
				// green_home, and nothing sets it back.
				denglu_land.setBackgroundResource(R.color.green_home);
			}
		});

    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_land, null);
        denglu_land = (Button) view.findViewById(R.id.denglu_land);
        zhuce = (TextView) view.findViewById(R.id.zhuce_land);
        zhaohuimima = (TextView) view.findViewById(R.id.zhaohuimima_land);
        zhanghao_land = (EditText) view.findViewById(R.id.zhanghao_land);
        mima_land = (EditText) view.findViewById(R.id.mima_land);
        xinlang = (ImageView) view.findViewById(R.id.xinlang_land);
        weixin = (ImageView) view.findViewById(R.id.weixin_land);
        qq = (ImageView) view.findViewById(R.id.qq_land);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {
    }
    
    @Override
    public void onClick(View view) {
        // The base handler runs first so it can deal with its own views, and then this switch
        // handles the login screen's views.
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.denglu_land:
                // Only emptiness is checked, in order account then password, each with its own
                // toast. The text is not trimmed, so a single space counts as filled.
                if (zhanghao_land.getText().length() > 0) {
                    if (mima_land.getText().length() > 0) {

                        URL ur = new URL();
                        zhanghao = zhanghao_land.getText().toString();
                        mima = mima_land.getText().toString();

                        RequestParams params = new RequestParams();
                        params.addBodyParameter("username", zhanghao);
                        params.addBodyParameter("password", mima);
                        sendRequest(ur.getLand(), params, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The reply is passed through FilterString.deleteAny with a single
                                // backslash before being read as JSON.
                                String str = FilterString.deleteAny(responseInfo.result,"\\");
                                Log.e("str",str);
								try {
								JSONObject jso = new JSONObject(str);
									// A reply without a boolean "Status" throws JSONException,
									// which is only printed, so the user sees no message. A false
									// Status shows the whole reply string as the toast.
									if (jso.getBoolean("Status")) {
										// The cast assumes the HttpUtils client is a
										// DefaultHttpClient, which is the type whose cookie store
										// is read here.
										DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
										CookieStore cookieStore = httpClient.getCookieStore();
										HttP httP = HttP.getInstance();
										httP.cookieStore = cookieStore;
										// Returns result code 2 to the caller, with flag value 1
										// set on this activity's own launching intent.
										setResult(2,getIntent().setFlags(1));
										finish();
									}else {
										Toast.makeText(LandActivity.this,str,Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(LandActivity.this,"登录失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zhuce_land:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.zhaohuimima_land:
                intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
                // Finishing here means Back from password recovery does not return to this login
                // screen.
                finish();
                Toast.makeText(this,"找回密码",Toast.LENGTH_SHORT).show();
                break;
            // The xinlang view starts QZone authorization through authorize.
            case R.id.xinlang_land: {
                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                authorize(platform);
            }
            break;
            default:
                break;
        }

    }

    /**
     * A null platform is ignored. Otherwise this activity becomes the listener and a user-info
     * request starts, and that request produces the ACTION_USER_INFOR callbacks filtered below.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(true);
            // 获取用户资料
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action is forwarded. The message packs the platform name at index 0
        // and the returned user data at index 1.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[] { platform.getName(), hashMap };
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every failed action, including ones not forwarded to the
        // handler.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * A new HttpUtils is created for each request and stored in the field, which is why onSuccess
     * can take the session cookies from it.
     */
    public void sendRequest(String url,RequestParams params,RequestCallBack<String> callBack) {
        httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well. Of the packed data, only
     * the platform name at index 0 is read, and it is given to a new SignupPage. The user data at
     * index 1 is left unused.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
            } break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                @SuppressWarnings("unchecked")
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];

                // 写入用户数据
                SignupPage signupPage = new SignupPage();
                signupPage.setPlatform(platform);
            } break;
        }
        return false;
    }

}
