/*
 * Drives MyOrderActivity under Robolectric against the test server loaded with the orders data.
 * Most tests log in, open the screen on a tab and wait for that page's pull-to-refresh list to
 * fill. They then tap a row button, pull the list or cycle the lifecycle, and check both the rows
 * shown and the order's state in server.db. Once the activity comes back or is recreated, the
 * page's list can be a new view, so those tests look it up again with shown instead of keeping the
 * old reference. Tests that cut the server off with reachable(false) restore the "bama.server"
 * system property to reconnect.
 */
package zhang.com.bama;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import zhang.com.bama.fragment.PendingPaymentFragment;
import zhang.com.bama.fragment.WaitEvaluationFragment;
import zhang.com.bama.fragment.WaitReceiptFragment;
import zhang.com.bama.fragment.WaitingDeliveryFragment;
import zhang.com.bama.fragment.WholeFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order lists of MyOrderActivity and the actions of their rows. */
public class MyOrderTest extends OrderScreens {

    /**
     * The tab travels as the intent's flags, not as an extra; open(3) leaves the ViewPager on item
     * 3, as the first test checks. setup() runs create through resume, so the pages start loading.
     */
    private ActivityController<MyOrderActivity> open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).setFlags(tab);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
    }

    /** Leaves the screen for another one and comes back, as after OrderDetailsActivity: the page is shown anew. */
    private ListView comeBack(ActivityController<MyOrderActivity> c, Class<? extends Fragment> type) throws Exception {
        // Taken only once the list has rows, so the wait below can tell the reloaded list from
        // this one.
        View before = orders(c.get(), type);
        // The full pause-to-resume cycle, as when another screen covers this one and is then
        // closed.
        c.pause().stop().restart().start().resume();
        // All three conditions are needed: the page has a view again, its list is a different view
        // object, and that new list already has rows. Checking identity alone could pass while the
        // new list is still empty.
        waitUntil(() -> page(c.get(), type) != null && shown(c.get(), type) != before && rows(shown(c.get(), type)) > 0);
        return shown(c.get(), type);
    }

    @Test
    public void opensOnTheAskedTabWithTheUsersOrdersOfThatState() throws Exception {
        login();
        MyOrderActivity activity = open(3).get();
        ListView list = orders(activity, WaitReceiptFragment.class);
        // Flags value 3 selects the pager's fourth item.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_my_order)).getCurrentItem());
        // Only order 303 of this user is in state 3.
        assertEquals(1, rows(list));
        assertEquals("黑色 M", text(row(list, 0), R.id.yanse_fragment_whole_item));
        assertEquals("卖家已发货", text(row(list, 0), R.id.zhuangtai_fragment_whole_item));
        // The 全部 header switches the pager to WholeFragment's page.
        activity.findViewById(R.id.quanbu_my_order).performClick();
        ListView all = orders(activity, WholeFragment.class);
        // Four rows, because order 305 belongs to another user.
        assertEquals(4, rows(all));
        // The newest order comes first: row 0 is order 304 and row 3 is the unpaid order 301.
        assertEquals("交易成功", text(row(all, 0), R.id.zhuangtai_fragment_whole_item));
        assertEquals("等待买家付款", text(row(all, 3), R.id.zhuangtai_fragment_whole_item));
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        // No login here, so the screen's own request sends the user to LandActivity.
        MyOrderActivity activity = open(0).get();
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LandActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        // Eleven copies plus order 301 itself make twelve unpaid orders: the first page shows 10
        // and a pull-up adds the other 2.
        for (int i = 0; i < 11; i++) {
            // deepCopy gives each insert its own object instead of the one stored for 301.
            JsonObject o = server.db.find("orders", 301).deepCopy();
            server.db.insert("orders", o);
        }
        login();
        MyOrderActivity activity = open(1).get();
        ListView list = orders(activity, PendingPaymentFragment.class);
        assertEquals(10, rows(list));
        // pullUp needs the PullToRefreshListView itself, not the inner ListView that orders
        // returns.
        pullUp(page(activity, PendingPaymentFragment.class).getView().findViewById(R.id.lv_whole));
        // The same list object is still valid, since nothing here rebuilds the page.
        waitUntil(() -> rows(list) == 12);
    }

    @Test
    public void aPullDownClearsTheRowsWithTheListToldSoAndBringsThemBack() throws Exception {
        login();
        MyOrderActivity activity = open(0).get();
        ListView list = orders(activity, WholeFragment.class);
        // Putting the list at its top makes the downward drag a refresh rather than a scroll.
        list.setSelection(0);
        View ptr = page(activity, WholeFragment.class).getView().findViewById(R.id.lv_whole);
        StoreTest.drag(ptr, 100, 600);
        // Rows are cleared while the refresh runs, so the count returns to 4 only once the reload
        // has answered.
        waitUntil(() -> rows(list) == 4);
        // a pull-down that fails is told
        reachable(false);
        // Scrolls back past the top so the second drag is again read as a pull-down.
        list.scrollListBy(-2000);
        StoreTest.drag(ptr, 100, 600);
        waitUntil(() -> "加载失败".equals(toast()));
    }

    @Test
    public void comingBackReloadsTheFirstPageAndAFailedPullUpCanBeTriedAgain() throws Exception {
        // Twelve unpaid orders again, which means two pages.
        for (int i = 0; i < 11; i++) server.db.insert("orders", server.db.find("orders", 301).deepCopy());
        login();
        ActivityController<MyOrderActivity> c = open(1);
        ListView list = orders(c.get(), PendingPaymentFragment.class);
        pullUp(page(c.get(), PendingPaymentFragment.class).getView().findViewById(R.id.lv_whole));
        waitUntil(() -> rows(list) == 12);
        // Pause and resume alone reload the first page, 12 back to 10, and the list view stays the
        // same object here.
        c.pause().resume();
        waitUntil(() -> rows(list) == 10);
        // After that reload, the second page can be fetched again.
        pullUp(page(c.get(), PendingPaymentFragment.class).getView().findViewById(R.id.lv_whole));
        waitUntil(() -> rows(list) == 12);
        // From here on the page has a new view, so the later steps use back, not list.
        ListView back = comeBack(c, PendingPaymentFragment.class);
        assertEquals(10, rows(back));

        // Saved so the address can be put back after reachable(false) changes it.
        String base = System.getProperty("bama.server");
        reachable(false);
        View ptr = page(c.get(), PendingPaymentFragment.class).getView().findViewById(R.id.lv_whole);
        pullUp(ptr);
        // Gives the failing request time, then runs the queued main-looper work so its toast
        // exists before the assert.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加载失败", toast());
        // With the address restored, the same pull view retries the second page: 10 + 2 = 12.
        System.setProperty("bama.server", base);
        pullUp(ptr);
        waitUntil(() -> rows(back) == 12);
    }

    @Test
    public void aTabChosenBeforeLeavingIsNotLeftLitOverAllOrders() throws Exception {
        login();
        ActivityController<MyOrderActivity> c = open(0);
        orders(c.get(), WholeFragment.class);
        // Switches to the next tab before leaving, to check what the screen shows on return.
        c.get().findViewById(R.id.daifa_my_order).performClick();
        comeBack(c, WholeFragment.class);
        // After coming back the pager is on item 0, and only the 全部 header keeps the highlight
        // color.
        assertEquals(0, ((ViewPager) c.get().findViewById(R.id.vp_my_order)).getCurrentItem());
        assertEquals(Color.parseColor("#43b14f"), ((TextView) c.get().findViewById(R.id.quanbu_my_order)).getCurrentTextColor());
        assertEquals(Color.parseColor("#5a5a5a"), ((TextView) c.get().findViewById(R.id.daifa_my_order)).getCurrentTextColor());
    }

    @Test
    public void afterTheScreenIsRecreatedCancellingRefreshesTheShownList() throws Exception {
        login();
        ActivityController<MyOrderActivity> c = open(1);
        orders(c.get(), PendingPaymentFragment.class);
        // Recreating destroys and rebuilds the activity and its fragments, so orders is called
        // again for the new page's list.
        c.recreate();
        row(orders(c.get(), PendingPaymentFragment.class), 0).findViewById(R.id.tv_one).performClick();
        // state returns 0 when the row is gone, so 0 means the cancel removed order 301 from
        // server.db.
        waitUntil(() -> rows(shown(c.get(), PendingPaymentFragment.class)) == 0);
        assertEquals(0, state(301));
    }

    @Test
    public void anErrorPageInsteadOfJsonShowsNoOrdersAndNoDetails() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", x -> {
            byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so the app gets a success whose content is not JSON.
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        errorPage.start();
        try {
            System.setProperty("bama.server", "http://127.0.0.1:" + errorPage.getAddress().getPort());
            MyOrderActivity orders = open(0).get();
            // No rows will ever appear to wait for, so the wait counts log lines tagged "str"
            // instead.
            waitUntil(() -> page(orders, WholeFragment.class) != null && ShadowLog.getLogsForTag("str").size() >= 2);
            assertEquals(0, rows(shown(orders, WholeFragment.class)));
            OrderDetailsActivity details = start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", 301), OrderDetailsActivity.class);
            waitUntil(() -> ShadowLog.getLogsForTag("str").size() >= 3);
            assertEquals("", text(details.getWindow().getDecorView(), R.id.zhuangtai_order_details));
        } finally {
            // In finally so the server stops even when an assert fails.
            errorPage.stop(0);
        }
    }

    @Test
    public void cancelAfterComingBackRemovesTheUnpaidOrder() throws Exception {
        login();
        ActivityController<MyOrderActivity> c = open(0);
        ListView all = comeBack(c, WholeFragment.class);
        assertEquals(4, rows(all));
        // Row 3 is the unpaid order 301, and tv_one on it cancels the order.
        row(all, 3).findViewById(R.id.tv_one).performClick();
        waitUntil(() -> rows(shown(c.get(), WholeFragment.class)) == 3);
        assertEquals(0, state(301));
    }

    @Test
    public void remindTellsTheSeller() throws Exception {
        login();
        MyOrderActivity activity = open(2).get();
        // On a waiting-delivery row, tv_two is the remind button.
        row(orders(activity, WaitingDeliveryFragment.class), 0).findViewById(R.id.tv_two).performClick();
        waitUntil(() -> "已经提醒卖家".equals(ShadowToast.getTextOfLatestToast()));
        // The reminder only increments a counter; the order stays in state 2.
        assertEquals(1, server.db.find("orders", 302).get("Reminders").getAsInt());
        assertEquals(2, state(302));
    }

    @Test
    public void confirmAfterComingBackMovesTheOrderToWaitingForEvaluation() throws Exception {
        login();
        ActivityController<MyOrderActivity> c = open(3);
        // On a waiting-receipt row, tv_two confirms receipt: order 303 moves from 3 to 4 and
        // leaves this page.
        row(comeBack(c, WaitReceiptFragment.class), 0).findViewById(R.id.tv_two).performClick();
        waitUntil(() -> state(303) == 4);
        waitUntil(() -> rows(shown(c.get(), WaitReceiptFragment.class)) == 0);
    }

    @Test
    public void deleteAfterComingBackRemovesTheFinishedOrder() throws Exception {
        login();
        ActivityController<MyOrderActivity> c = open(4);
        row(comeBack(c, WaitEvaluationFragment.class), 0).findViewById(R.id.tv_one).performClick();
        waitUntil(() -> rows(shown(c.get(), WaitEvaluationFragment.class)) == 0);
        assertEquals(0, state(304));
    }

    @Test
    public void evaluatedOrderLeavesWaitingForEvaluationAndShowsInMyEvaluationsAndTheReviews() throws Exception {
        login();
        // Flags 4 opens the waiting-evaluation tab.
        MyOrderActivity orders = start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).setFlags(4), MyOrderActivity.class);
        row(orders(orders, WaitEvaluationFragment.class), 0).findViewById(R.id.tv_two).performClick();
        // The intent the row's button started becomes the evaluation screen's intent, so that
        // screen reads the extras the row passed.
        PublishEvaluationActivity evaluate = start(shadowOf(orders).getNextStartedActivity(), PublishEvaluationActivity.class);
        assertEquals("￥120.0", text(evaluate.getWindow().getDecorView(), R.id.jiage_yifu));
        evaluate.findViewById(R.id.fabiao_evaluation_base).performClick();
        // Publishing with no text is refused with a toast, and the screen stays open.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.rb_fuwu)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.et_evalution)).setText("版型很正");
        evaluate.findViewById(R.id.fabiao_evaluation_base).performClick();
        // The screen finishes once the server accepts the evaluation.
        waitUntil(evaluate::isFinishing);
        assertEquals(5, state(304));
        JsonObject e = server.db.find("evaluations", 301);
        assertEquals(301, e.get("ProductId").getAsInt());
        assertEquals(3, e.get("Service").getAsInt());
        // After this evaluation, the server's Getevaluate list for this user is empty.
        assertEquals(0, get("/api/OrderApi/Getevaluate").getAsJsonArray().size());

        EvaluationManagementActivity mine = start(new Intent(RuntimeEnvironment.getApplication(), EvaluationManagementActivity.class), EvaluationManagementActivity.class);
        // Both lists load asynchronously, so the test waits on their row counts before reading
        // rows.
        waitUntil(() -> rows(list(mine.getWindow().getDecorView(), R.id.lv_evaluation_management)) == 2);
        View first = row(list(mine.getWindow().getDecorView(), R.id.lv_evaluation_management), 0);
        assertEquals("版型很正", text(first, R.id.pingjianeirong_eva));
        assertEquals("牛仔裤", text(first, R.id.biaoti_eva));

        ReviewsActivity reviews = start(new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class).putExtra("id", 301), ReviewsActivity.class);
        waitUntil(() -> rows(list(reviews.getWindow().getDecorView(), R.id.lv_reviews)) == 1);
        assertEquals("版型很正", text(row(list(reviews.getWindow().getDecorView(), R.id.lv_reviews), 0), R.id.neirong_reviews_item));
    }
}
