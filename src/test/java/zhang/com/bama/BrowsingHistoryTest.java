package zhang.com.bama;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** BrowsingHistoryActivity: the products the user has viewed. */
public class BrowsingHistoryTest extends OrderScreens {

    @Test
    public void showsTheViewedProducts() throws Exception {
        login();
        BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowsingHistoryActivity.class)).setup().get();
        ListView list = list(activity.getWindow().getDecorView(), R.id.lv_browsing_history);
        waitUntil(() -> rows(list) == 1);
        assertEquals("牛仔裤", text(row(list, 0), R.id.biaoti_browsing_history));
        assertEquals("120.0", text(row(list, 0), R.id.jiage_browsing_history));
    }
}
