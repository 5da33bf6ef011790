package zhang.com.bama;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import bamaserver.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The five city-or-nearby lists: the point a nearby list sends, its location listener, a failed page and no city list. */
public class ListingNearbyTest extends ListingTest {
    /**
     * Each screen: its class, list, a row text and its value for the data's first listing of its kind, the city spinner,
     * the nearby tab, the whole-city and the nearby path, and that listing.
     */
    private static final Object[][] SCREENS = {
            {LeaseActivity.class, R.id.lv_lease, R.id.biaoti_lease, "历下区两室一厅出租", R.id.juli_lease,
                    R.id.fujin_lease, "Getletoutcity", "Getletoutnear", 500},
            {HousingTransferActivity.class, R.id.lv_housing_transfe, R.id.biaoti_housing_transfer, "山东三室两厅出售", R.id.juli_housing_transfer,
                    R.id.fujin_housing_transfe, "Gethousingtransferbycity", "Gethousingtransferbynear", 510},
            {ShopTransferActivity.class, R.id.lv_ShopTransfer, R.id.dizhi_shop_transfer, "山东省-泉城路", R.id.two_sprint_information_list_base,
                    R.id.fujin_information_list_base, "GetShopassignmentbycity", "GetShopassignmentbynert", 530},
            {WantBuyActivity.class, R.id.lv_WantBuy, R.id.biaoti_want_buy, "求购二手童装", R.id.three_sprint_information_list_base,
                    R.id.fujin_information_list_base, "Getsuppliesbycity", "Getsuppliesbynear", 540},
            {FullTimeJobActivity.class, R.id.lv_full_time_job, R.id.gongsi_job_item, "八马商贸", R.id.didian_full_time_job,
                    R.id.fujin, "Getwholecitybycity", "GetwholeNear", 560}};

    /** Opens the screen and waits for its first page and its city list. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> open(Object[] s) throws InterruptedException {
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup();
        waitUntil(() -> titles(c.get(), (int) s[1], (int) s[2]).contains(s[3])
                && ((Spinner) c.get().findViewById((int) s[4])).getCount() > 0);
        return c;
    }

    @Test
    public void nearbySendsTheLatitudeFirstTheNetworkFixWithGpsOffAndOneListenerTillDestroyed() throws Exception {
        for (Object[] s : SCREENS) {
            List<String> points = new CopyOnWriteArrayList<>();
            server.get("/api/UserApi/" + s[7], r -> {
                points.add(r.p("degreex") + "," + r.p("degreey"));
                return new JsonArray();
            });
            ActivityController<? extends Activity> c = open(s);
            Activity a = c.get();
            ShadowLocationManager location = shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
            click(a, (int) s[5]);
            click(a, (int) s[5]);
            waitUntil(() -> !points.isEmpty());
            assertEquals(s[0] + " default point", "39.947545,116.412007", points.get(0));
            assertEquals(1, location.getRequestLocationUpdateListeners().size());

            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(36.65);
            fix.setLongitude(117.0);
            location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
            location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            click(a, (int) s[5]);
            waitUntil(() -> points.contains("36.65,117.0"));
            assertEquals(1, location.getRequestLocationUpdateListeners().size());
            c.pause().stop().destroy();
            assertEquals(0, location.getRequestLocationUpdateListeners().size());
        }
    }

    @Test
    public void aPageThatFailsIsAskedAgainByTheNextPull() throws Exception {
        for (Object[] s : SCREENS) {
            JsonObject first = server.db.find("listings", (int) s[8]);
            int list = (int) s[1], count = server.db.where("listings", l -> l.get("Kind").equals(first.get("Kind"))
                    && l.get("Published").getAsBoolean()).size() + 10;
            for (int i = 0; i < 10; i++) server.db.insert("listings", first.deepCopy());
            Activity a = open(s).get();
            assertEquals(10, rows(a, list).getCount());
            pullUpFailing(a, list, (String) s[6]);
            pullUpUntil(a, list, count);

            click(a, (int) s[5]);
            waitUntil(() -> rows(a, list).getCount() == 10);
            // a failed pull-down leaves the list empty, and the pulls up after it ask the first page first
            failing(a, list, (String) s[7], true);
            assertEquals(0, rows(a, list).getCount());
            pullUpFailing(a, list, (String) s[7]);
            pullUpUntil(a, list, count);
        }
    }

    /** Pulls the list up while the server answers the list's path with an error, then brings the server back. */
    private void pullUpFailing(Activity a, int list, String path) throws Exception {
        failing(a, list, path, false);
    }

    /** Pulls down or up while the server answers the list's path with an error, which the screen tells, then brings the server back. */
    private void failing(Activity a, int list, String path, boolean down) throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server.get("/api/UserApi/" + path, r -> {
            asked.incrementAndGet();
            throw new IllegalStateException("down");
        });
        int toasts = ShadowToast.shownToastCount();
        if (down) pullDown(a, list);
        else pullUp(a, list);
        waitUntil(() -> asked.get() > 0 && ShadowToast.shownToastCount() > toasts);
        assertEquals(a.getClass().getSimpleName(), "加载失败", toast());
        int port = server.getListeningPort();
        server.stop();
        server = Server.start(port, server.db.root);
    }

    /** Pulls up again until the rows come to `count`; a pull is taken only once the previous one has ended. */
    private void pullUpUntil(Activity a, int list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && rows(a, list).getCount() < count; i++) {
            pullUp(a, list);
            Thread.sleep(50);
        }
        assertEquals(a.getClass().getSimpleName(), count, rows(a, list).getCount());
    }

    @Test
    public void wholeCityBeforeAnyCityListStillLists() throws Exception {
        server.get("/api/UserApi/Getprovince", r -> new JsonArray());
        ShopTransferActivity shop = open(ShopTransferActivity.class);
        waitUntil(() -> rows(shop, R.id.lv_ShopTransfer).getCount() == 1);
        click(shop, R.id.quancheng_information_list_base);
        waitUntil(() -> rows(shop, R.id.lv_ShopTransfer).getCount() == 1);
        assertEquals(8, ((Spinner) shop.findViewById(R.id.three_sprint_information_list_base)).getCount());

        WantBuyActivity want = open(WantBuyActivity.class);
        waitUntil(() -> rows(want, R.id.lv_WantBuy).getCount() == 1);
        click(want, R.id.quancheng_information_list_base);
        waitUntil(() -> rows(want, R.id.lv_WantBuy).getCount() == 1);
        assertEquals(17, ((Spinner) want.findViewById(R.id.four_sprint_information_list_base)).getCount());
    }
}
