package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.lidroid.xutils.HttpUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import zhang.com.bama.tool.HttP;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the classified listings' tests: screens, rows, spinners, the gallery and the server's listings. */
public abstract class ListingTest extends AppTest {
    @Override
    protected String data() {
        return "listings.json";
    }


    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The app's rows of a pull-to-refresh list or grid (without the list's own header). */
    protected ListAdapter rows(Activity a, int id) {
        ListAdapter adapter = ((AbsListView) ((PullToRefreshBase<?>) a.findViewById(id)).getRefreshableView()).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The distinct texts of view `id` in the rows, in order (two filter changes in flight both append their page).
     */
    protected List<String> titles(Activity a, int list, int id) {
        Set<String> titles = new LinkedHashSet<>();
        ListAdapter rows = rows(a, list);
        for (int i = 0; rows != null && i < rows.getCount(); i++) titles.add(rowText(a, list, i, id));
        return new ArrayList<>(titles);
    }

    protected int position(Activity a, int list, int id, String title) {
        return titles(a, list, id).indexOf(title);
    }

    /** Logs in the listings' own poster (user 501, who has no listings in the other test data files), as LandActivity does. */
    protected void loginPoster() throws Exception {
        DefaultHttpClient client = (DefaultHttpClient) new HttpUtils().getHttpClient();
        client.execute(land("poster501", "501501")).getEntity().consumeContent();
        HttP.cookieStore = client.getCookieStore();
    }

    /** Clicks the view `target` of row `position`, as the row's own listener does. */
    protected void clickRow(Activity a, int list, int position, int target) {
        View row = rows(a, list).getView(position, null, (ViewGroup) a.findViewById(list));
        row.findViewById(target).performClick();
    }

    protected String rowText(Activity a, int list, int position, int id) {
        View row = rows(a, list).getView(position, null, (ViewGroup) a.findViewById(list));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Chooses a spinner's entry as a user would, after a pending layout; its listener runs on the next one. */
    protected void select(Activity a, int id, int position) throws InterruptedException {
        waitUntil(() -> true);
        ((Spinner) a.findViewById(id)).setSelection(position);
        waitUntil(() -> true);
    }

    /** Scrolls a pull-to-refresh list to its end and pulls it up, which asks for the next page. */
    protected void pullUp(Activity a, int id) throws InterruptedException {
        View view = a.findViewById(id);
        AbsListView list = (AbsListView) ((PullToRefreshBase<?>) view).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> true);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 50, 0));
        waitUntil(() -> true);
    }

    /** Pulls a pull-to-refresh list or grid down from its top, which reloads the first page. */
    protected static void pullDown(Activity a, int id) {
        View view = a.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        // the drag moves off the row it started on, so no tap reaches that row
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** A server path's JSON answer, with the session of HttP's cookie store. */
    protected JsonElement get(String address) throws Exception {
        BasicHttpContext context = new BasicHttpContext();
        if (HttP.cookieStore != null) context.setAttribute(HttpClientContext.COOKIE_STORE, HttP.cookieStore);
        return JsonParser.parseString(EntityUtils.toString(new HttpUtils().getHttpClient().execute(new HttpGet(address), context).getEntity(), "UTF-8"));
    }

    /** Pages of a FlashView carousel. */
    protected int photos(Activity a, int id) {
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(id)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Taps the add-photo view, picks 相册 and hands back a small PNG through the media provider. */
    protected void pickPhoto(Activity a, int addPhoto) throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{png.getPath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        click(a, addPhoto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitUntil(() -> true);
    }

    /** The server's listings of one kind, newest last. */
    protected List<JsonObject> listings(int kind) {
        return server.db.where("listings", l -> l.get("Kind").getAsInt() == kind);
    }

    protected JsonObject newest(int kind) {
        List<JsonObject> rows = listings(kind);
        return rows.get(rows.size() - 1);
    }

    /** Gives user 501 (unlisted) listings of a kind up to the free postings: the next one waits for payment. */
    protected void useFreePostings(int kind) {
        for (int i = 0; i < 3; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("Kind", kind);
            l.addProperty("UserId", 501);
            l.addProperty("Published", false);
            server.db.insert("listings", l);
        }
    }
}
