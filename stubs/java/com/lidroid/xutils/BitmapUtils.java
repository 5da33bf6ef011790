// Stand-in for xUtils' BitmapUtils: display(view, url) downloads the image on a background
// thread, decodes it and shows it on the main looper (an ImageView's bitmap, else the
// view's background). A null or failing URL leaves the view as it was; when a view is
// given a new URL before an older download ends, the older image is dropped.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "BitmapUtils");
        t.setDaemon(true);
        return t;
    });
    /** The URL each view should show last; read and written on the main thread. */
    private static final Map<View, String> WANTED = new WeakHashMap<>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(View view, String url) {
        WANTED.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() < 400) {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            Bitmap shown = bitmap;
            main.post(() -> {
                if (!url.equals(WANTED.get(view))) {
                    return;
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(shown);
                } else {
                    view.setBackground(new BitmapDrawable(context.getResources(), shown));
                }
            });
        });
    }
}
