package zhang.com.bama;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** BrowsingHistoryActivity: the products the user has viewed in ProductDetailsActivity. */
public class BrowsingHistoryTest extends OrderScreens {

    @Test
    public void productShownInItsDetailsIsFirstInTheHistory() throws Exception {
        login();
        start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", 300), ProductDetailsActivity.class);
        waitUntil(() -> !server.db.where("browsing", b -> b.get("ProductId").getAsInt() == 300).isEmpty());
        BrowsingHistoryActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), BrowsingHistoryActivity.class), BrowsingHistoryActivity.class);
        ListView list = list(activity.getWindow().getDecorView(), R.id.lv_browsing_history);
        waitUntil(() -> rows(list) == 2);
        assertEquals("纯棉T恤", text(row(list, 0), R.id.biaoti_browsing_history));
        assertEquals("50.0", text(row(list, 0), R.id.jiage_browsing_history));
        assertEquals("牛仔裤", text(row(list, 1), R.id.biaoti_browsing_history));
    }

    @Test
    public void comingBackShowsEachProductOnce() throws Exception {
        login();
        assertEquals(2, rowsOnComingBack(BrowsingHistoryActivity.class, R.id.lv_browsing_history, 1,
                () -> get("/ProductApi/GetProductById?id=300")));
    }
}
