/*
 * Calls the order and refund endpoints directly through post and get in the logged-in session,
 * checking the JSON Status flag and the rows in server.db without any screen.
 */
package zhang.com.bama;

import com.google.gson.JsonArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's rules for the states of orders (1 待付款, 2 待发货, 3 待收货, 4 待评价, 5 evaluated) and refunds. */
public class OrderRulesTest extends OrderScreens {

    /**
     * Reads only Status; a reply without it would throw instead of returning false.
     */
    private boolean ok(String path, String... nameValues) throws Exception {
        return post(path, nameValues).get("Status").getAsBoolean();
    }

    @Test
    public void eachActionOnlyInItsState() throws Exception {
        login();
        // Each call targets an order in a state that does not allow it, for example cancelling
        // order 302, which is waiting for delivery.
        assertFalse(ok("/api/OrderApi/Getcancellation", "Id", "302"));
        assertFalse(ok("/api/OrderApi/GetReminder", "Id", "301"));
        assertFalse(ok("/api/OrderApi/GetConfirm", "Id", "302"));
        assertFalse(ok("/api/OrderApi/Delectorder", "Id", "303"));
        assertFalse(ok("/ProductApi/Insertevaluate", "ProductId", "303", "Content", "好"));
        assertFalse(ok("/ProductApi/GetApplyrefunds", "OrderId", "301", "Explain", "不想要了", "Type", "不要了"));
        assertFalse(ok("/ProductApi/GetApplyrefunds", "OrderId", "304", "Explain", "不想要了", "Type", "不要了"));
        // The refused calls left every state unchanged.
        assertEquals(1, state(301));
        assertEquals(2, state(302));
        assertEquals(3, state(303));
        assertEquals(4, state(304));
    }

    @Test
    public void cancelGivesTheStockBack() throws Exception {
        login();
        assertTrue(ok("/api/OrderApi/Getcancellation", "Id", "301"));
        assertEquals(0, state(301));
        // Cancelling order 301 returns its quantity to product 300, bringing the stock to 22.
        assertEquals(22, server.db.find("products", 300).get("Stock").getAsInt());
    }

    @Test
    public void anotherUsersOrderIsNeitherListedNorChanged() throws Exception {
        login();
        assertEquals(4, get("/api/OrderApi/Getallorder").getAsJsonArray().size());
        // Order 305 belongs to another user: it is not among the 4 listed and cannot be cancelled.
        assertFalse(ok("/api/OrderApi/Getcancellation", "Id", "305"));
        assertEquals(1, state(305));
        // Another user's order comes back without its Stare field.
        assertFalse(get("/api/OrderApi/Getobligationorder_item?Order_itemId=305").getAsJsonObject().has("Stare"));
    }

    @Test
    public void evaluatedOrderStaysFinishedAndCanBeEvaluatedOnce() throws Exception {
        login();
        // Empty content is refused; only the first real evaluation is accepted.
        assertFalse(ok("/ProductApi/Insertevaluate", "ProductId", "304", "Content", ""));
        assertTrue(ok("/ProductApi/Insertevaluate", "ProductId", "304", "Content", "好"));
        assertFalse(ok("/ProductApi/Insertevaluate", "ProductId", "304", "Content", "再评一次"));
        JsonArray all = get("/api/OrderApi/Getallorder").getAsJsonArray();
        assertEquals(304, all.get(0).getAsJsonObject().get("Id").getAsInt());
        // Through this endpoint the evaluated order stays listed first, still reporting State 4.
        assertEquals(4, all.get(0).getAsJsonObject().get("State").getAsInt());
        assertTrue(ok("/api/OrderApi/Delectorder", "Id", "304"));
        // state gives 0 because the row was deleted.
        assertEquals(0, state(304));
    }

    @Test
    public void refundNeedsReasonAndExplanationAndIsAppliedOnce() throws Exception {
        login();
        // An empty Explain is refused, then an empty Type.
        assertFalse(ok("/ProductApi/GetApplyrefunds", "OrderId", "303", "Explain", "", "Type", "坏了"));
        assertFalse(ok("/ProductApi/GetApplyrefunds", "OrderId", "303", "Explain", "商品质量问题", "Type", ""));
        assertTrue(ok("/ProductApi/GetApplyrefunds", "OrderId", "303", "Explain", "商品质量问题", "Type", "坏了"));
        assertFalse(ok("/ProductApi/GetApplyrefunds", "OrderId", "303", "Explain", "商品质量问题", "Type", "坏了"));
        assertEquals(0, server.db.find("refunds", 303).get("State").getAsInt());
        // A new refund starts in State 0, and its Money is order 303's paid amount of 55.0.
        assertEquals(55.0, server.db.find("refunds", 303).get("Money").getAsDouble(), 0);
    }
}
