package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the main screen's tab tests: list rows, taps that open a screen, the server's rows. */
abstract class TabScreens extends AppTest {
    @Override
    protected String data() {
        return "tabs.json";
    }


    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Number of the app's rows, past the list's headers. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Row i as the list's adapter binds it, listeners included. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the view and returns the Intent it started, checking the screen it opens. */
    static Intent opens(Activity from, View tap, String screen) {
        tap.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen + " not started", next);
        assertEquals("zhang.com.bama." + screen, next.getComponent().getClassName());
        return next;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the shown page of a FlashView carousel. */
    static void tapCarousel(View flashView) {
        ViewPager pager = (ViewPager) ((ViewGroup) flashView).getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).performClick();
    }

    List<JsonObject> rowsOf(String table, Predicate<JsonObject> test) {
        return server.db.where(table, test);
    }

    static boolean is(JsonObject row, String field) {
        return row.has(field) && row.get(field).getAsBoolean();
    }

    static int id(JsonObject row) {
        return row.get("Id").getAsInt();
    }
}
