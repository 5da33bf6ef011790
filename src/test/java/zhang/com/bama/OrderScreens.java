package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.lidroid.xutils.HttpUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zhang.com.bama.tool.HttP;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order screens' tests: the rows of a pull-to-refresh list, a pull, a direct POST as the logged-in user. */
abstract class OrderScreens extends AppTest {
    @Override
    protected String data() {
        return "orders.json";
    }


    static <A extends Activity> A start(Intent intent, Class<A> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Number of the app's rows (the list's first row is the pull-to-refresh header). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    /** Row i as the list's adapter binds it, listeners included. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    static void tapRow(ListView list, int i) {
        list.performItemClick(row(list, i), i + 1, 0);
    }

    /** Scrolls the list to its end and drags it upwards, which loads the next page. */
    static void pullUp(View ptr) {
        ListView list = ((PullToRefreshListView) ptr).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (F) f;
        }
        return null;
    }

    /** The list of the order page now shown. */
    static ListView shown(FragmentActivity activity, Class<? extends Fragment> type) {
        return list(page(activity, type).getView(), R.id.lv_whole);
    }

    /** The list of an order page once the page is shown and its rows have come. */
    ListView orders(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        waitUntil(() -> page(activity, type) != null && rows(shown(activity, type)) > 0);
        return shown(activity, type);
    }

    /** Opens the screen with its list's first rows, leaves it for the step and counts the rows once it is back. */
    <A extends Activity> int rowsOnComingBack(Class<A> type, int listId, int first, Callable<?> away) throws Exception {
        ActivityController<A> c = Robolectric.buildActivity(type).setup();
        ListView list = list(c.get().getWindow().getDecorView(), listId);
        waitUntil(() -> rows(list) == first);
        c.pause().stop();
        away.call();
        c.restart().start().resume();
        waitUntil(() -> rows(list) > first);
        return rows(list);
    }

    /** Taps the upload area, picks 拍照 and hands back a small picture that the camera wrote to the file. */
    static void camera(Activity a, int upload, String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), file))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(upload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** A form POST to the server as the logged-in user. */
    JsonObject post(String path, String... nameValues) throws Exception {
        DefaultHttpClient client = (DefaultHttpClient) new HttpUtils().getHttpClient();
        client.setCookieStore(HttP.cookieStore);
        HttpPost post = new HttpPost(server.base() + path);
        List<NameValuePair> form = new ArrayList<>();
        for (int i = 0; i < nameValues.length; i += 2) form.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        return JsonParser.parseString(EntityUtils.toString(client.execute(post).getEntity(), "UTF-8")).getAsJsonObject();
    }

    /** A GET from the server as the logged-in user. */
    JsonElement get(String pathAndQuery) throws Exception {
        DefaultHttpClient client = (DefaultHttpClient) new HttpUtils().getHttpClient();
        client.setCookieStore(HttP.cookieStore);
        return JsonParser.parseString(EntityUtils.toString(client.execute(new HttpGet(server.base() + pathAndQuery)).getEntity(), "UTF-8"));
    }

    int state(int order) {
        JsonObject o = server.db.find("orders", order);
        return o == null ? 0 : o.get("State").getAsInt();
    }
}
