// Server stand-in (not part of the app): the paths of shopping: products, likes,
// attributes, the cart, order previews and creation, payment from the balance with the payment
// password (and bills), the parameters of Alipay and WeChat orders, categories and searches.
// Alipay and WeChat are not reached: their order parameters are built and signed here only.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import static bamaserver.Db.d;
import static bamaserver.Db.i;
import static bamaserver.Db.now;
import static bamaserver.Db.str;

class Shopping {
    /** The merchant key that signs the payment parameters. */
    private static final String PAY_KEY = "bama-stand-in-key";
    private static final String PARTNER = "bama-stand-in";

    static void register(Server s) {
        Db db = s.db;

        // The product detail screen; a view counts, and a logged-in user's view goes to the history.
        s.get("/ProductApi/GetProductById", r -> {
            JsonObject p = db.find("products", r.i("id"));
            if (p == null) return Server.fail("商品不存在");
            p.addProperty("Views", i(p, "Views") + 1);
            JsonObject store = db.find("stores", i(p, "StoreId"));
            JsonObject o = new JsonObject();
            o.addProperty("Id", i(p, "Id"));
            o.addProperty("StoreId", i(p, "StoreId"));
            o.addProperty("Name", str(p, "Name"));
            o.addProperty("Price", d(p, "Price"));
            o.addProperty("Money", d(p, "Price"));
            // Shown as "快递：" by the app.
            o.addProperty("ActivityPrice", d(p, "Freight"));
            o.addProperty("Zanba", i(p, "Likes"));
            o.addProperty("Zang", r.user != null && like(db, r.uid(), i(p, "Id")) != null ? 1 : 0);
            o.addProperty("Stock", i(p, "Stock"));
            o.addProperty("Browse", i(p, "Views"));
            o.addProperty("StoreAddress", store == null ? "" : str(store, "Address"));
            o.addProperty("QQ", store == null ? "" : str(store, "QQ"));
            JsonArray head = hrefs(s, p.getAsJsonArray("Images"));
            if (head.size() == 0) head.add(href(s, str(p, "Image")));
            o.add("HeadImg", head);
            List<JsonObject> evaluations = evaluations(db, i(p, "Id"));
            JsonArray first = new JsonArray();
            if (!evaluations.isEmpty()) {
                JsonObject e = evaluations.get(0), u = db.find("users", i(e, "UserId"));
                JsonObject f = new JsonObject();
                f.addProperty("EvaluCount", evaluations.size());
                f.addProperty("UserHeadImage", u == null ? "" : s.url(str(u, "Image")));
                f.addProperty("UserName", u == null ? "" : str(u, "Name"));
                f.addProperty("Content", str(e, "Content"));
                f.addProperty("Time", str(e, "Time"));
                f.addProperty("Orderatt", str(e, "Attribute"));
                first.add(f);
            }
            o.add("Evaluates", first);
            o.add("Content", hrefs(s, p.getAsJsonArray("Content")));
            // Each priced combination "组:值；组:值" goes out as the JSON text [{Pname, Name}, ...].
            JsonArray prices = new JsonArray();
            for (JsonElement e : array(p, "Prices")) {
                JsonArray pairs = new JsonArray();
                for (String pair : str(e.getAsJsonObject(), "Attribute").split("；")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("Pname", pair.substring(0, pair.indexOf(':')));
                    c.addProperty("Name", pair.substring(pair.indexOf(':') + 1));
                    pairs.add(c);
                }
                JsonObject price = new JsonObject();
                price.addProperty("Content", pairs.toString());
                price.addProperty("Price", d(e.getAsJsonObject(), "Price"));
                prices.add(price);
            }
            o.add("Price1", prices);
            if (r.user != null) {
                for (JsonObject old : db.where("browsing", x -> i(x, "UserId") == r.uid() && i(x, "ProductId") == i(p, "Id"))) {
                    db.delete("browsing", i(old, "Id"));
                }
                JsonObject b = new JsonObject();
                b.addProperty("UserId", r.uid());
                b.addProperty("ProductId", i(p, "Id"));
                b.addProperty("Time", now());
                db.insert("browsing", b);
            }
            return o;
        });

        // The attribute groups, picture, base price and stock for the spec popup.
        s.get("/api/UserApi/Getattribute/*", r -> {
            JsonObject p = db.find("products", Integer.parseInt(r.tail));
            if (p == null) return Server.fail("商品不存在");
            JsonArray groups = new JsonArray();
            for (JsonElement e : array(p, "Attributes")) {
                JsonObject g = new JsonObject();
                g.addProperty("AttName", str(e.getAsJsonObject(), "Name"));
                JsonArray values = new JsonArray();
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("Values")) {
                    JsonObject value = new JsonObject();
                    value.addProperty("Name", v.getAsString());
                    values.add(value);
                }
                g.add("Lost", values);
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("List", groups);
            o.addProperty("Image", s.url(str(p, "Image")));
            o.addProperty("Money", d(p, "Price"));
            o.addProperty("Number", i(p, "Stock"));
            return o;
        });

        // One like per user and product: a second call takes it back.
        s.user("/api/UserApi/InsertZamba", r -> {
            JsonObject p = db.find("products", r.i("productid"));
            if (p == null) return Server.fail("商品不存在");
            JsonObject like = like(db, r.uid(), i(p, "Id"));
            if (like != null) {
                db.delete("likes", i(like, "Id"));
                p.addProperty("Likes", i(p, "Likes") - 1);
                return Server.ok("取消赞成功！");
            }
            like = new JsonObject();
            like.addProperty("UserId", r.uid());
            like.addProperty("ProductId", i(p, "Id"));
            db.insert("likes", like);
            p.addProperty("Likes", i(p, "Likes") + 1);
            return Server.ok("赞成功！");
        });

        s.get("/api/UserApi/Getevalucebyproduct", r -> {
            List<JsonObject> evaluations = evaluations(db, r.i("producetid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : evaluations) {
                JsonObject u = db.find("users", i(e, "UserId"));
                JsonObject o = new JsonObject();
                o.addProperty("Countn", evaluations.size());
                o.addProperty("Image", u == null ? "" : s.url(str(u, "Image")));
                o.addProperty("UserName", u == null ? "" : str(u, "Name"));
                o.addProperty("Msg", str(e, "Content"));
                o.addProperty("Time", str(e, "Time"));
                o.addProperty("Attribute", str(e, "Attribute"));
                o.add("Headimg", hrefs(s, e.getAsJsonArray("Images")));
                rows.add(o);
            }
            return Server.page(rows, r);
        });

        // The cart: a line per product and attribute, its count within the stock.
        s.user("/api/UserApi/InsertCart_item", r -> {
            JsonObject p = db.find("products", r.i("ProductId"));
            if (p == null) return Server.fail("商品不存在");
            String attribute = r.p("Attribute") == null ? "" : r.p("Attribute");
            int number = r.i("Number");
            if (number < 1) return Server.fail("数量不能小于1");
            List<JsonObject> same = db.where("cart", c -> i(c, "UserId") == r.uid()
                    && i(c, "ProductId") == i(p, "Id") && str(c, "Attribute").equals(attribute));
            int total = number + (same.isEmpty() ? 0 : i(same.get(0), "Number"));
            if (total > i(p, "Stock")) return Server.fail("库存不足");
            if (!same.isEmpty()) {
                same.get(0).addProperty("Number", total);
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("UserId", r.uid());
                c.addProperty("ProductId", i(p, "Id"));
                c.addProperty("StoreId", i(p, "StoreId"));
                c.addProperty("Number", number);
                c.addProperty("Attribute", attribute);
                db.insert("cart", c);
            }
            return Server.ok("加入购物车成功");
        });

        // The user's cart grouped by shop, a page of shops at a time; Count is the number of lines.
        s.user("/api/OrderApi/GetShoping", r -> {
            List<JsonObject> lines = db.where("cart", c -> i(c, "UserId") == r.uid());
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject c : lines) {
                JsonObject p = db.find("products", i(c, "ProductId"));
                if (p == null) continue;
                JsonObject shop = shops.get(i(c, "StoreId"));
                if (shop == null) {
                    JsonObject store = db.find("stores", i(c, "StoreId"));
                    shop = new JsonObject();
                    shop.addProperty("Stor", store == null ? "" : str(store, "Name"));
                    shop.addProperty("Storid", i(c, "StoreId"));
                    shop.add("Li", new JsonArray());
                    shops.put(i(c, "StoreId"), shop);
                }
                JsonObject li = new JsonObject();
                li.addProperty("Id", i(c, "Id"));
                li.addProperty("Image", s.url(str(p, "Image")));
                li.addProperty("Productid", i(p, "Id"));
                li.addProperty("ProductName", str(p, "Name"));
                li.addProperty("Color", str(c, "Attribute"));
                li.addProperty("Number", i(c, "Number"));
                li.addProperty("ALLMoney", money(price(p, str(c, "Attribute")) * i(c, "Number")));
                shop.getAsJsonArray("Li").add(li);
            }
            JsonObject o = new JsonObject();
            o.addProperty("Status", true);
            o.addProperty("Msg", "");
            o.addProperty("Count", lines.size());
            o.add("list", Server.page(new ArrayList<>(shops.values()), r));
            return o;
        });

        s.user("/api/UserApi/UpdateNumbershoping", r -> {
            JsonObject c = db.find("cart", r.i("Id"));
            if (c == null || i(c, "UserId") != r.uid()) return Server.fail("购物车中没有该商品");
            JsonObject p = db.find("products", i(c, "ProductId"));
            if (r.i("Number") < 1) return Server.fail("数量不能小于1");
            if (p == null || r.i("Number") > i(p, "Stock")) return Server.fail("库存不足");
            c.addProperty("Number", r.i("Number"));
            return Server.ok("修改成功");
        });

        s.user("/api/UserApi/Delectcate_item", r -> {
            for (int id : ids(r.p("ids"))) {
                JsonObject c = db.find("cart", id);
                if (c != null && i(c, "UserId") == r.uid()) db.delete("cart", id);
            }
            return Server.ok("删除成功");
        });

        // The one-product order preview with the default address.
        s.user("/api/UserApi/GetLadego", r -> {
            JsonObject p = db.find("products", r.i("productId"));
            if (p == null) return Server.fail("商品不存在");
            JsonObject a = defaultAddress(db, r.uid());
            if (a == null) return Server.fail("请先添加收货地址");
            int number = r.i("Number", 1);
            if (number < 1 || number > i(p, "Stock")) return Server.fail("库存不足");
            String attribute = r.p("Atticet") == null ? "" : r.p("Atticet");
            double unit = price(p, attribute);
            JsonObject store = db.find("stores", i(p, "StoreId"));
            JsonObject o = Server.ok("");
            address(db, a, o);
            o.addProperty("ProductName", str(p, "Name"));
            o.addProperty("StoreName", store == null ? "" : str(store, "Name"));
            o.addProperty("Image", s.url(str(p, "Image")));
            o.addProperty("Atticet", attribute);
            o.addProperty("StratMoney", unit);
            o.addProperty("Number", number);
            o.addProperty("Postgo", d(p, "Freight"));
            o.addProperty("ALlMoney", money(unit * number + d(p, "Freight")));
            o.addProperty("Id", i(p, "Id"));
            return o;
        });

        // Shipping and total for another count, kept within 1 and the stock.
        s.get("/api/UserApi/GetNumber", r -> {
            JsonObject p = db.find("products", r.i("productId"));
            if (p == null) return Server.fail("商品不存在");
            int number = Math.max(1, Math.min(r.i("Number"), i(p, "Stock")));
            JsonObject o = new JsonObject();
            o.addProperty("Number", number);
            o.addProperty("Postgo", d(p, "Freight"));
            o.addProperty("AllMoney", money(r.d("price", d(p, "Price")) * number + d(p, "Freight")));
            return o;
        });

        // Buy now: one unpaid order; the stock is taken when the order is made.
        s.user("/api/UserApi/Insertorder_item", r -> {
            JsonObject p = db.find("products", r.i("ProductId"));
            if (p == null) return Server.fail("商品不存在");
            JsonObject a = db.find("addresses", r.i("order.AddressId"));
            if (a == null || i(a, "UserId") != r.uid()) return Server.fail("请选择收货地址");
            int number = r.i("Number");
            if (number < 1 || number > i(p, "Stock")) return Server.fail("库存不足");
            JsonObject order = order(db, r.uid(), p, number, r.p("Attribute") == null ? "" : r.p("Attribute"), i(a, "Id"));
            if (r.p("Msg") != null) order.addProperty("Message", r.p("Msg"));
            JsonObject o = Server.ok("下单成功");
            o.addProperty("Id", i(order, "Id"));
            o.addProperty("Money", d(order, "Total"));
            return o;
        });

        // The checkout preview of cart lines; Rete 0 normal, 1 off sale, 2 short of stock.
        s.user("/api/UserApi/Getpayshoping/*", r -> {
            JsonObject a = defaultAddress(db, r.uid());
            JsonObject o = new JsonObject();
            if (a != null) address(db, a, o);
            JsonArray list = new JsonArray();
            double all = 0;
            for (JsonObject c : lines(db, r.uid(), r.tail)) {
                JsonObject p = db.find("products", i(c, "ProductId"));
                JsonObject store = db.find("stores", i(c, "StoreId"));
                JsonObject li = new JsonObject();
                li.addProperty("Title", store == null ? "" : str(store, "Name"));
                li.addProperty("Rete", rete(p, c));
                li.addProperty("ProductName", p == null ? "" : str(p, "Name"));
                li.addProperty("Attribute", str(c, "Attribute"));
                li.addProperty("PayoneMoney", p == null ? 0 : price(p, str(c, "Attribute")));
                li.addProperty("Number", i(c, "Number"));
                li.addProperty("Image", p == null ? "" : s.url(str(p, "Image")));
                list.add(li);
                if (rete(p, c) == 0) all += price(p, str(c, "Attribute")) * i(c, "Number") + d(p, "Freight");
            }
            o.addProperty("Allpay", money(all));
            o.add("List", list);
            return o;
        });

        // Cart lines that can be bought become unpaid orders and leave the cart.
        s.user("/api/UserApi/Updateshopinggoorder", r -> {
            JsonObject a = db.find("addresses", r.i("Addressid"));
            JsonArray made = new JsonArray();
            double all = 0;
            if (a != null && i(a, "UserId") == r.uid()) {
                for (JsonObject c : lines(db, r.uid(), r.p("ids"))) {
                    JsonObject p = db.find("products", i(c, "ProductId"));
                    if (rete(p, c) != 0) continue;
                    JsonObject order = order(db, r.uid(), p, i(c, "Number"), str(c, "Attribute"), i(a, "Id"));
                    db.delete("cart", i(c, "Id"));
                    JsonObject id = new JsonObject();
                    id.addProperty("Id", i(order, "Id"));
                    made.add(id);
                    all += d(order, "Total");
                }
            }
            if (made.size() == 0) made.add(JsonParser.parseString("{\"Id\":0}"));
            JsonObject o = new JsonObject();
            o.add("List", made);
            o.addProperty("AllMoney", money(all));
            return o;
        });

        // Payment from the balance: the payment password (in the POST body), then the balance; paid orders wait for shipping.
        s.user("/PayApi/BalancePayment", r -> payOrders(db, r, r.p("orderid")));
        s.user("/PayApi/BalanceShopingpay", r -> payOrders(db, r, r.p("id")));
        // A posting over the free quota: paying its fee from the balance publishes it.
        s.user("/PayApi/SuppliesPayment", r -> {
            JsonObject posting = posting(db, r);
            if (posting == null) return Server.fail("信息不存在或已支付");
            JsonObject refused = debit(db, r, d(posting, "Fee"), "发布 " + str(posting, "Title"));
            if (refused != null) return refused;
            posting.addProperty("Published", true);
            return Server.ok("支付成功");
        });

        // Alipay: the signed order parameters, as the members of an object without its braces.
        s.user("/PayApi/AliPayPayment", r -> alipay(s, r, r.p("orderid")));
        s.user("/PayApi/AliPayShopingpay", r -> alipay(s, r, r.p("id")));
        s.user("/PayApi/AliPaySupplies", r -> {
            if (posting(db, r) == null) return members(Server.fail("信息不存在或已支付"));
            return alipayParams("S" + r.p("id"), "发布信息", "八马供求信息发布费", d(posting(db, r), "Fee"));
        });
        s.user("/PayApi/AliPayrecharge", r -> {
            if (r.d("Money", 0) <= 0) return members(Server.fail("请输入充值金额"));
            return alipayParams("R" + r.uid() + "-" + System.currentTimeMillis(), "账户充值", "八马账户余额充值", r.d("Money", 0));
        });

        // WeChat: the signed client parameters of a prepay.
        s.user("/WechatPay/WechatPayPayment", r -> wechat(db, r, r.p("orderid")));
        s.user("/WechatPay/WechatPayshopingpay", r -> wechat(db, r, r.p("id")));

        // Categories: the leaves with the names of their three levels (mall, or supermarket).
        s.get("/ProductApi/ProductTypeList", r -> {
            boolean mall = "true".equalsIgnoreCase(r.p("isStore"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.where("categories", c -> bool(c, "Supermarket") != mall)) {
                if (!db.where("categories", x -> i(x, "ParentId") == i(c, "Id")).isEmpty()) continue;
                JsonObject parent = db.find("categories", i(c, "ParentId"));
                JsonObject top = parent == null ? null : db.find("categories", i(parent, "ParentId"));
                JsonObject o = new JsonObject();
                o.addProperty("Id", String.valueOf(i(c, "Id")));
                o.addProperty("Url", s.url(str(c, "Image")));
                o.addProperty("Name1", top == null ? "" : str(top, "Name"));
                o.addProperty("Name2", parent == null ? "" : str(parent, "Name"));
                o.addProperty("Name3", str(c, "Name"));
                rows.add(o);
            }
            return Server.page(rows, r);
        });
        s.get("/api/UserApi/GetStoreproductbytypeid/*", r -> typeProducts(s, r, false));
        s.get("/api/UserApi/Getproductbytypeid/*", r -> typeProducts(s, r, true));

        // Searches: products by name, shops by name, products of one shop, and all posted listings.
        s.get("/api/UserApi/Getsearchproductbyname", r ->
                Server.page(products(s, db.where("products", p -> str(p, "Name").contains(word(r.p("name"))))), r));
        s.get("/api/UserApi/GetStorebyquerName", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject st : db.where("stores", st -> str(st, "Name").contains(word(r.p("Name"))))) {
                JsonObject o = new JsonObject();
                o.addProperty("LogoImage", s.url(str(st, "Image")));
                o.addProperty("Name", str(st, "Name"));
                o.addProperty("Address", str(st, "Address"));
                o.addProperty("Id", i(st, "Id"));
                rows.add(o);
            }
            return Server.page(rows, r);
        });
        s.get("/api/UserApi/GetStorebyidvaluepro", r -> Server.page(products(s, db.where("products",
                p -> i(p, "StoreId") == r.i("Storeid") && str(p, "Name").contains(word(r.p("Name"))))), r));
        s.get("/api/UserApi/Getsearch", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int kind = 1; kind <= 6; kind++) rows.addAll(Listings.published(s, kind, l -> str(l, "Title").contains(word(r.p("Title")))));
            rows.sort((a, b) -> i(b, "Id") - i(a, "Id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : Server.page(rows, r)) out.add(Listings.item(s, e.getAsJsonObject()));
            return out;
        });
    }

    private static Object typeProducts(Server s, Req r, boolean supermarket) {
        int type = Integer.parseInt(r.tail);
        JsonObject c = s.db.find("categories", type);
        JsonObject o = new JsonObject();
        o.addProperty("TypeName", c == null ? null : str(c, "Name"));
        o.add("List", Server.page(products(s, s.db.where("products",
                p -> i(p, "TypeId") == type && bool(p, "Supermarket") == supermarket)), r));
        return o;
    }

    private static List<JsonObject> products(Server s, List<JsonObject> found) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : found) {
            JsonObject o = new JsonObject();
            o.addProperty("Image", s.url(str(p, "Image")));
            o.addProperty("Name", str(p, "Name"));
            o.addProperty("Money", d(p, "Price"));
            o.addProperty("Id", i(p, "Id"));
            rows.add(o);
        }
        return rows;
    }

    /** The unit price of a product for an attribute combination: its own price, or the product's. */
    private static double price(JsonObject p, String attribute) {
        for (JsonElement e : array(p, "Prices")) {
            if (str(e.getAsJsonObject(), "Attribute").equals(attribute)) return d(e.getAsJsonObject(), "Price");
        }
        return d(p, "Price");
    }

    private static int rete(JsonObject p, JsonObject line) {
        if (p == null) return 1;
        return i(line, "Number") > i(p, "Stock") ? 2 : 0;
    }

    /** An unpaid order of one product; the stock goes down by its count. */
    private static JsonObject order(Db db, int uid, JsonObject p, int number, String attribute, int addressId) {
        double unit = price(p, attribute);
        p.addProperty("Stock", i(p, "Stock") - number);
        JsonObject o = new JsonObject();
        o.addProperty("UserId", uid);
        o.addProperty("StoreId", i(p, "StoreId"));
        o.addProperty("ProductId", i(p, "Id"));
        o.addProperty("Number", number);
        o.addProperty("Price", unit);
        o.addProperty("Freight", d(p, "Freight"));
        o.addProperty("Total", money(unit * number + d(p, "Freight")));
        o.addProperty("Attribute", attribute);
        o.addProperty("AddressId", addressId);
        o.addProperty("State", 1);
        o.addProperty("Time", now());
        return db.insert("orders", o);
    }

    /** The user's unpaid orders among the ids, or null when one is not. */
    private static List<JsonObject> unpaid(Db db, Req r, String ids) {
        List<JsonObject> orders = new ArrayList<>();
        for (int id : ids(ids)) {
            JsonObject o = db.find("orders", id);
            if (o == null || i(o, "UserId") != r.uid() || i(o, "State") != 1) return null;
            orders.add(o);
        }
        return orders.isEmpty() ? null : orders;
    }

    private static JsonObject payOrders(Db db, Req r, String ids) {
        List<JsonObject> orders = unpaid(db, r, ids);
        if (orders == null) return Server.fail("订单不存在或已支付");
        double total = 0;
        for (JsonObject o : orders) total += d(o, "Total");
        JsonObject refused = debit(db, r, money(total), "订单 " + names(db, orders));
        if (refused != null) return refused;
        for (JsonObject o : orders) {
            o.addProperty("State", 2);
            o.addProperty("PayTime", now());
        }
        return Server.ok("支付成功");
    }

    /** Checks the payment password and the balance, takes the money and records the bill; null when paid. */
    private static JsonObject debit(Db db, Req r, double money, String title) {
        String password = str(r.user, "PayPassword");
        if (password.isEmpty()) return Server.fail("请先设置支付密码");
        if (!password.equals(r.form.get("payPassword"))) return Server.fail("支付密码错误");
        if (money <= 0) return Server.fail("支付金额有误");
        if (d(r.user, "Balance") < money) return Server.fail("余额不足");
        r.user.addProperty("Balance", money(d(r.user, "Balance") - money));
        JsonObject bill = new JsonObject();
        bill.addProperty("UserId", r.uid());
        bill.addProperty("Money", -money);
        bill.addProperty("Type", "支付");
        bill.addProperty("Title", title);
        bill.addProperty("Time", now());
        bill.addProperty("State", "已完成");
        db.insert("bills", bill);
        return null;
    }

    /** The user's posting waiting for payment (a row of Listings' table; "type" is its Kind). */
    private static JsonObject posting(Db db, Req r) {
        JsonObject p = db.find("listings", r.i("id"));
        if (p == null || i(p, "UserId") != r.uid() || i(p, "Kind") != r.i("type") || bool(p, "Published")) return null;
        return p;
    }

    /** The names of the orders' products, as a bill or a payment names them. */
    private static String names(Db db, List<JsonObject> orders) {
        StringBuilder names = new StringBuilder();
        for (JsonObject o : orders) {
            JsonObject p = db.find("products", i(o, "ProductId"));
            if (names.length() > 0) names.append("，");
            names.append(p == null ? "商品" : str(p, "Name"));
        }
        return names.toString();
    }

    private static String alipay(Server s, Req r, String ids) {
        List<JsonObject> orders = unpaid(s.db, r, ids);
        if (orders == null) return members(Server.fail("订单不存在或已支付"));
        double total = 0;
        for (JsonObject o : orders) total += d(o, "Total");
        return alipayParams("O" + ids.replace(',', '-'), names(s.db, orders), "八马商城订单" + ids, total);
    }

    private static String alipayParams(String tradeNo, String subject, String body, double fee) {
        Map<String, String> m = new TreeMap<>();
        m.put("_input_charset", "utf-8");
        m.put("body", body);
        // notify_url stays empty here, while Alipay sends a payment's asynchronous result to that
        // address. So no payment notification can come back for the parameters built here.
        m.put("notify_url", "");
        m.put("out_trade_no", tradeNo);
        m.put("partner", PARTNER);
        m.put("payment_type", "1");
        m.put("seller_id", PARTNER);
        m.put("service", "mobile.securitypay.pay");
        m.put("subject", subject);
        m.put("total_fee", String.format("%.2f", money(fee)));
        m.put("sign", sign(m));
        m.put("sign_type", "MD5");
        m.put("key", "");
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return members(o);
    }

    private static Object wechat(Db db, Req r, String ids) {
        List<JsonObject> orders = unpaid(db, r, ids);
        if (orders == null) return Server.fail("订单不存在或已支付");
        Map<String, String> m = new TreeMap<>();
        m.put("appid", "bama-stand-in");
        m.put("partnerId", PARTNER);
        m.put("prepayId", "wx" + ids.replace(',', '-') + "-" + System.currentTimeMillis());
        m.put("nonceStr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        // The signature is computed over these camel-case names. WeChat's APP payment signature
        // uses the lowercase names appid, noncestr, package, partnerid, prepayid and timestamp, so
        // this value would not match one WeChat computes.
        m.put("sign", sign(m));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "key=" + PAY_KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object's members without its braces, as the app wraps them in braces itself. */
    private static String members(JsonObject o) {
        String text = o.toString();
        return text.substring(1, text.length() - 1);
    }

    private static JsonObject defaultAddress(Db db, int uid) {
        List<JsonObject> all = db.where("addresses", a -> i(a, "UserId") == uid);
        for (JsonObject a : all) if (bool(a, "IsDefault")) return a;
        return all.isEmpty() ? null : all.get(0);
    }

    /** Name, Phone, Add (the region names) and Address (the detail) of an address, and its AdressId. */
    private static void address(Db db, JsonObject a, JsonObject o) {
        StringBuilder regions = new StringBuilder();
        for (String k : new String[]{"ProvinceId", "CityId", "AreaId"}) {
            JsonObject region = db.find("regions", i(a, k));
            if (region != null) regions.append(str(region, "Name"));
        }
        o.addProperty("Name", str(a, "Name"));
        o.addProperty("Phone", str(a, "Phone"));
        o.addProperty("Add", regions.toString());
        o.addProperty("Address", str(a, "Detail"));
        o.addProperty("AdressId", i(a, "Id"));
    }

    private static List<JsonObject> lines(Db db, int uid, String ids) {
        List<JsonObject> lines = new ArrayList<>();
        for (int id : ids(ids)) {
            JsonObject c = db.find("cart", id);
            if (c != null && i(c, "UserId") == uid) lines.add(c);
        }
        return lines;
    }

    private static List<JsonObject> evaluations(Db db, int productId) {
        List<JsonObject> rows = db.where("evaluations", e -> i(e, "ProductId") == productId);
        rows.sort((a, b) -> i(b, "Id") - i(a, "Id"));
        return rows;
    }

    private static JsonObject like(Db db, int uid, int productId) {
        List<JsonObject> rows = db.where("likes", l -> i(l, "UserId") == uid && i(l, "ProductId") == productId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonArray hrefs(Server s, JsonArray images) {
        JsonArray out = new JsonArray();
        if (images != null) for (JsonElement e : images) out.add(href(s, e.getAsString()));
        return out;
    }

    private static JsonObject href(Server s, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("Href", s.url(image));
        return o;
    }

    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) for (String id : text.split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        return ids;
    }

    private static String word(String keyword) {
        return keyword == null ? "" : keyword.trim();
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static JsonArray array(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }
}
