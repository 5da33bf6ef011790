package zhang.com.bama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the classified listings' tests: screens, rows, spinners, the gallery and the server's listings. */
public abstract class ListingTest extends AppTest {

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

    protected int count(Activity a, int id) {
        ListAdapter rows = rows(a, id);
        return rows == null ? -1 : rows.getCount();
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

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    /** Chooses a spinner's entry as a user would; its listener runs on the next layout. */
    protected void select(Activity a, int id, int position) throws InterruptedException {
        ((Spinner) a.findViewById(id)).setSelection(position);
        waitUntil(() -> true);
    }

    protected Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    /** Gives user 1 (unlisted) listings up to the free postings, so that the next one waits for payment. */
    protected void useFreePostings() {
        for (int i = 0; i < 3; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("Kind", 6);
            l.addProperty("UserId", 1);
            l.addProperty("Published", false);
            server.db.insert("listings", l);
        }
    }
}
