// Server stand-in (not part of the app): the paths of orders: the user's
// orders by state and their later steps, refunds, evaluations with follow-ups, browsing history.
//
// Order states (table "orders", field State): 1 待付款, 2 待发货, 3 待收货, 4 待评价, 5 evaluated.
//   cancel 1 (the row is removed, its Number goes back to the product's Stock), remind 2,
//   refund 2 or 3, confirm 3 -> 4, evaluate 4 -> 5, delete 4 or 5 (the row is removed).
//   Lists and details show 5 as 4 (交易成功).
// Tables of these paths (the other route classes read them):
//   refunds:     Id, UserId, OrderId, ProductId, StoreId, Attribute, Total (order total), Money (refund),
//                Type ("仅退款"), Reason (the chosen reason), Explain (the user's text), Images (array of
//                URLs), State (0 under review, 1 refunded, 2 refused), Time
//   evaluations: Id, UserId, OrderId, ProductId (the order's product), Attribute, Content, Images (array
//                of URLs), Description (number), Service, Speed (ints, 0-5), Time ("yyyy-MM-dd HH:mm:ss"),
//                Replies (array of {Name, Content, Images, Time}: the shop's reply, from the data, and the
//                user's one follow-up; a second is refused)
//   browsing:    Id, UserId, ProductId, Time (one row per user and product, the newest view; Shopping's
//                GetProductById records it)
// Orders may carry Message (buyer's note), PayTime and OrderNumber; the details show them when present.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import static bamaserver.Db.d;
import static bamaserver.Db.now;
import static bamaserver.Db.str;

class Orders {
    static void register(Server s) {
        s.user("/api/OrderApi/Getallorder", r -> orders(s, r, o -> true));
        s.user("/api/OrderApi/Getobligation", r -> orders(s, r, o -> state(o) == 1));
        s.user("/api/OrderApi/Getshipped", r -> orders(s, r, o -> state(o) == 2));
        s.user("/api/OrderApi/Getreceipt", r -> orders(s, r, o -> state(o) == 3));
        s.user("/api/OrderApi/Getevaluate", r -> orders(s, r, o -> state(o) == 4));
        s.user("/api/OrderApi/Getobligationorder_item", r -> {
            JsonObject o = order(s, r, r.i("Order_itemId"));
            if (o == null) return Server.fail("订单不存在");
            JsonObject p = product(s, o), a = s.db.find("addresses", o.has("AddressId") ? o.get("AddressId").getAsInt() : 0);
            JsonObject d = new JsonObject();
            d.addProperty("Stare", Math.min(state(o), 4));
            d.addProperty("Id", o.get("Id").getAsString());
            d.addProperty("UserName", a == null ? "" : str(a, "Name"));
            d.addProperty("Userphone", a == null ? "" : str(a, "Phone"));
            d.addProperty("UserAddress", a == null ? "" : region(s, a, "ProvinceId") + region(s, a, "CityId")
                    + region(s, a, "AreaId") + str(a, "Detail"));
            d.addProperty("UserMsg", str(o, "Message"));
            d.addProperty("Paytime", str(o, "PayTime"));
            d.addProperty("StoreName", str(store(s, o), "Name"));
            d.addProperty("ProductName", str(p, "Name"));
            d.addProperty("Image", s.url(str(p, "Image")));
            d.addProperty("Money", d(o, "Price"));
            d.addProperty("Color", str(o, "Attribute"));
            d.addProperty("Number", (int) d(o, "Number"));
            d.addProperty("ALLMoney", d(o, "Total"));
            d.addProperty("Postage", d(o, "Freight"));
            d.addProperty("OrderNumber", o.has("OrderNumber") ? str(o, "OrderNumber")
                    : str(o, "Time").replaceAll("\\D", "") + o.get("Id").getAsInt());
            d.addProperty("Createtime", str(o, "Time"));
            return d;
        });
        s.user("/api/OrderApi/Getcancellation", r -> {
            JsonObject o = order(s, r, r.i("Id"));
            if (o == null || state(o) != 1) return Server.fail("只能取消待付款的订单");
            JsonObject p = product(s, o);
            if (p != null && p.has("Stock")) p.addProperty("Stock", p.get("Stock").getAsInt() + (int) d(o, "Number"));
            s.db.delete("orders", r.i("Id"));
            return Server.ok("订单已取消");
        });
        s.user("/api/OrderApi/GetReminder", r -> {
            JsonObject o = order(s, r, r.i("Id"));
            if (o == null || state(o) != 2) return Server.fail("只能提醒待发货的订单");
            o.addProperty("Reminders", (int) d(o, "Reminders") + 1);
            return Server.ok("已经提醒卖家");
        });
        s.user("/api/OrderApi/GetConfirm", r -> {
            JsonObject o = order(s, r, r.i("Id"));
            if (o == null || state(o) != 3) return Server.fail("只能确认待收货的订单");
            o.addProperty("State", 4);
            return Server.ok("确认收货成功");
        });
        s.user("/api/OrderApi/Delectorder", r -> {
            JsonObject o = order(s, r, r.i("Id"));
            if (o == null || state(o) < 4) return Server.fail("只能删除已完成的订单");
            s.db.delete("orders", r.i("Id"));
            return Server.ok("订单已删除");
        });
        s.user("/ProductApi/GetApplyrefunds", r -> {
            JsonObject o = order(s, r, r.i("OrderId"));
            if (o == null || state(o) != 2 && state(o) != 3) return Server.fail("该订单不能申请退款");
            if (blank(r.p("Explain"))) return Server.fail("请选择退款原因");
            if (blank(r.p("Type"))) return Server.fail("请填写退款说明");
            if (!s.db.where("refunds", f -> f.get("OrderId").getAsInt() == o.get("Id").getAsInt()
                    && f.get("State").getAsInt() != 2).isEmpty()) return Server.fail("该订单已申请退款");
            JsonObject f = new JsonObject();
            f.addProperty("UserId", r.uid());
            f.addProperty("OrderId", o.get("Id").getAsInt());
            f.addProperty("ProductId", (int) d(o, "ProductId"));
            f.addProperty("StoreId", (int) d(o, "StoreId"));
            f.addProperty("Attribute", str(o, "Attribute"));
            f.addProperty("Total", d(o, "Total"));
            f.addProperty("Money", d(o, "Total"));
            f.addProperty("Type", "仅退款");
            f.addProperty("Reason", r.p("Explain"));
            f.addProperty("Explain", r.p("Type"));
            f.add("Images", images(r));
            f.addProperty("State", 0);
            f.addProperty("Time", now());
            s.db.insert("refunds", f);
            return Server.ok("退款申请已经提交");
        });
        s.user("/api/OrderApi/GetRefundlast", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : newest(s.db.where("refunds", f -> mine(f, r)))) {
                JsonObject p = product(s, f), b = new JsonObject();
                b.addProperty("Id", f.get("Id").getAsInt());
                b.addProperty("State", f.get("State").getAsInt());
                b.addProperty("Stor", str(store(s, f), "Name"));
                b.addProperty("ProductName", str(p, "Name"));
                b.addProperty("Color", str(f, "Attribute"));
                b.addProperty("ALLMoney", d(f, "Total"));
                b.addProperty("PassMoney", d(f, "Money"));
                b.addProperty("Image", s.url(str(p, "Image")));
                out.add(b);
            }
            return Server.page(out, r);
        });
        s.user("/api/OrderApi/GetDetailsrefund/*", r -> {
            JsonObject f = s.db.find("refunds", Integer.parseInt(r.tail));
            if (f == null || !mine(f, r)) return Server.fail("退款不存在");
            JsonObject d = new JsonObject();
            d.addProperty("Id", f.get("Id").getAsInt());
            d.addProperty("Image", s.url(str(product(s, f), "Image")));
            d.addProperty("PassMoney", d(f, "Money"));
            d.addProperty("AllMoney", d(f, "Total"));
            d.addProperty("StoreName", str(store(s, f), "Name"));
            d.addProperty("Tueptext", str(f, "Type"));
            d.addProperty("Explain", str(f, "Reason"));
            d.addProperty("sayride", str(f, "Explain"));
            d.addProperty("RefundNumber", str(f, "Time").replaceAll("\\D", "") + f.get("Id").getAsInt());
            d.addProperty("Createtime", str(f, "Time"));
            d.addProperty("State", f.get("State").getAsInt());
            return d;
        });
        // ProductId is the order's Id (PublishEvaluationActivity is started with the order row's Id).
        s.user("/ProductApi/Insertevaluate", r -> {
            JsonObject o = order(s, r, r.i("ProductId"));
            if (o == null || state(o) != 4) return Server.fail("该订单不能评价");
            if (blank(r.p("Content"))) return Server.fail("请填写评价内容");
            JsonObject e = new JsonObject();
            e.addProperty("UserId", r.uid());
            e.addProperty("OrderId", o.get("Id").getAsInt());
            e.addProperty("ProductId", (int) d(o, "ProductId"));
            e.addProperty("Attribute", str(o, "Attribute"));
            e.addProperty("Content", r.p("Content"));
            e.add("Images", images(r));
            e.addProperty("Description", r.d("Description", 0));
            e.addProperty("Service", r.i("Service"));
            e.addProperty("Speed", r.i("Speed"));
            e.addProperty("Time", now());
            e.add("Replies", new JsonArray());
            s.db.insert("evaluations", e);
            o.addProperty("State", 5);
            return Server.ok("评价成功");
        });
        s.user("/api/UserApi/GetMyEvaluate", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : newest(s.db.where("evaluations", e -> mine(e, r)))) {
                JsonObject p = product(s, e), b = new JsonObject();
                b.addProperty("Id", e.get("Id").getAsInt());
                b.addProperty("Image", s.url(str(p, "Image")));
                b.addProperty("Product", str(p, "Name"));
                b.addProperty("Msg", str(e, "Content"));
                b.addProperty("Attribute", str(e, "Attribute"));
                b.addProperty("Creatime", str(e, "Time"));
                JsonArray imgs = new JsonArray(), replies = new JsonArray();
                for (JsonElement i : e.getAsJsonArray("Images")) {
                    JsonObject img = new JsonObject();
                    img.addProperty("Imagepj", s.url(i.getAsString()));
                    imgs.add(img);
                }
                for (JsonElement i : e.getAsJsonArray("Replies")) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("BackName", str(i.getAsJsonObject(), "Name"));
                    reply.addProperty("BackMsg", str(i.getAsJsonObject(), "Content"));
                    replies.add(reply);
                }
                b.add("EvaluationImage", imgs);
                b.add("likeuo", replies);
                out.add(b);
            }
            return Server.page(out, r);
        });
        s.user("/api/UserApi/Insertreply", r -> {
            JsonObject e = s.db.find("evaluations", r.i("Id"));
            if (e == null || !mine(e, r)) return Server.fail("评价不存在");
            for (JsonElement i : e.getAsJsonArray("Replies"))
                if (str(i.getAsJsonObject(), "Name").equals(str(r.user, "Name"))) return Server.fail("该评价已经追评过");
            if (blank(r.p("Content"))) return Server.fail("请填写评价内容");
            JsonObject reply = new JsonObject();
            reply.addProperty("Name", str(r.user, "Name"));
            reply.addProperty("Content", r.p("Content"));
            reply.add("Images", images(r));
            reply.addProperty("Time", now());
            e.getAsJsonArray("Replies").add(reply);
            return Server.ok("追评成功");
        });
        s.user("/api/OrderApi/Getbrowsing", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : newest(s.db.where("browsing", v -> mine(v, r)))) {
                JsonObject p = product(s, v), b = new JsonObject();
                if (p == null) continue;
                b.addProperty("Name", str(p, "Name"));
                b.addProperty("Money", d(p, "Price"));
                b.addProperty("Image", s.url(str(p, "Image")));
                out.add(b);
            }
            return Server.page(out, r);
        });
    }

    /** One page of the user's orders that pass the test, newest first, as the order lists read them. */
    private static JsonArray orders(Server s, Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonObject o : newest(s.db.where("orders", o -> mine(o, r) && test.test(o)))) {
            JsonObject p = product(s, o), b = new JsonObject();
            b.addProperty("Id", o.get("Id").getAsInt());
            b.addProperty("orderid", o.get("Id").getAsInt());
            b.addProperty("State", Math.min(state(o), 4));
            b.addProperty("Stor", str(store(s, o), "Name"));
            b.addProperty("ProductName", str(p, "Name"));
            b.addProperty("Money", d(o, "Price"));
            b.addProperty("Color", str(o, "Attribute"));
            b.addProperty("Number", (int) d(o, "Number"));
            b.addProperty("ALLMoney", d(o, "Total"));
            b.addProperty("Postage", d(o, "Freight"));
            b.addProperty("Image", s.url(str(p, "Image")));
            out.add(b);
        }
        return Server.page(out, r);
    }

    private static JsonObject order(Server s, Req r, int id) {
        JsonObject o = s.db.find("orders", id);
        return o != null && mine(o, r) ? o : null;
    }

    private static boolean mine(JsonObject row, Req r) {
        return row.get("UserId").getAsInt() == r.uid();
    }

    private static int state(JsonObject o) {
        return o.get("State").getAsInt();
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static JsonObject product(Server s, JsonObject row) {
        return s.db.find("products", (int) d(row, "ProductId"));
    }

    private static JsonObject store(Server s, JsonObject row) {
        return s.db.find("stores", (int) d(row, "StoreId"));
    }

    private static String region(Server s, JsonObject address, String key) {
        return str(s.db.find("regions", (int) d(address, key)), "Name");
    }

    private static JsonArray images(Req r) {
        JsonArray out = new JsonArray();
        for (String key : new String[]{"file", "file2", "file3", "file4", "file5"}) {
            if (r.files.containsKey(key)) out.add(r.files.get(key));
        }
        return out;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
