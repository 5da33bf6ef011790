/*
 * Wraps xUtils HttpUtils for GET and POST requests and image loading. sendGET and sendPOST
 * configure the static cookieStore on one shared client before each request, so whatever store is
 * assigned to that field is used by later calls. sendGETWithoutLogin uses a fresh client without
 * that store. getInstance lazily creates one shared instance, though the public constructor also
 * allows others.
 */
package zhang.com.bama.tool;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.client.CookieStore;

public class HttP {
	// (0)声明一个 CookieStore
	public static CookieStore cookieStore = null;

	private static HttP single = null;
	private HttpUtils httpUtils;

	public static HttP getInstance() {

		if (single == null) {
			single = new HttP();
		}

		return single;
	}

	public HttP() {
		httpUtils = new HttpUtils();

	}

	/**
	 * 通过 GET 的方式提交请求
	 * */
	public void sendGET(String url, RequestCallBack<String> CallBack) {
		// (1)在发起请求方法配置 CookieStore
		httpUtils.configCookieStore(cookieStore);
		// Sets the current cache expiry to 1000 * 1 = 1000 ms on the shared client before the
		// request is sent.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 1);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, null, CallBack);

	}

	public void sendGETWithoutLogin(String url, RequestCallBack<String> CallBack) {
		// This new HttpUtils has no cookieStore configured, so the shared static store is not used
		// for this request.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, null, CallBack);
	}

	/**
	 * 通过 POST 的方式进行提交请求
	 * */
	public void sendPOST(String url, RequestParams params,
			RequestCallBack<String> CallBack) {

		// (1)在发起请求方法配置 CookieStore
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configCurrentHttpCacheExpiry(1000 * 1);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, CallBack);
	}

	public void sendImage(Context context, ImageView imageView, String image) {
		BitmapUtils bit = new BitmapUtils(context);
		bit.display(imageView, image);
	}
}
