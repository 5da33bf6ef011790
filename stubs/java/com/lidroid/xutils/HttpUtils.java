// Stand-in for xUtils' HttpUtils: sends real HTTP requests through Apache HttpClient's
// DefaultHttpClient on a background thread and reports the answer to the callback on the
// main looper. Each instance has its own client (and so its own cookie store) unless
// configCookieStore hands it another store. No answer is cached.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class HttpUtils {

    static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    private final DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());

    {
        // HTTPS through the platform's SSLSocketFactory, which checks the certificate and the host name.
        client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    }
    private volatile CookieStore cookieStore;

    public HttpClient getHttpClient() {
        return client;
    }

    /** Requests use this store from now on; null means the client's own store. */
    public HttpUtils configCookieStore(CookieStore store) {
        cookieStore = store;
        return this;
    }

    /** Answers are never cached here, so there is nothing to expire. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         RequestCallBack<T> callBack) {
        final CookieStore store = cookieStore;
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpUriRequest request;
                if (method == HttpRequest.HttpMethod.POST) {
                    HttpPost post = new HttpPost(url);
                    if (params != null) {
                        post.setEntity(params.toEntity());
                    }
                    request = post;
                } else {
                    request = new HttpGet(url);
                }
                BasicHttpContext context = new BasicHttpContext();
                if (store != null) {
                    context.setAttribute(HttpClientContext.COOKIE_STORE, store);
                }
                HttpResponse response = client.execute(request, context);
                int status = response.getStatusLine().getStatusCode();
                String body = response.getEntity() == null ? ""
                        : EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status >= 400) {
                    String msg = status + " " + response.getStatusLine().getReasonPhrase();
                    main.post(() -> callBack.onFailure(new HttpException(msg), msg));
                } else {
                    @SuppressWarnings("unchecked")
                    ResponseInfo<T> info = new ResponseInfo<>((T) body);
                    main.post(() -> callBack.onSuccess(info));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
            }
        });
    }
}
