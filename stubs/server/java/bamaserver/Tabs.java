// Server stand-in (not part of the app): the paths of the main screen's tabs: the home feed,
// the supply feed, the mall, the supermarket, one store's page, the advertisements and the "my" summary.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import static bamaserver.Db.i;
import static bamaserver.Db.str;

class Tabs {
    /** The listing arrays of Getsupply, by listing Kind 1..6 (SupplyBean's Strue). */
    private static final String[] KINDS = {"list", "lists", "listss", "listsss", "listssss", "listsssss"};

    static void register(Server s) {
        s.get("/api/UserApi/Gethomepage", r -> {
            JsonObject o = new JsonObject();
            o.add("list", ads(s, "home"));
            JsonArray lost = new JsonArray();
            for (JsonElement e : Server.page(s.db.table("stores"), r)) {
                JsonObject store = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("Id", store.get("Id").getAsInt());
                row.add("Headimg", hrefs(s, store.getAsJsonArray("Banners"), 2));
                lost.add(row);
            }
            o.add("lost", lost);
            return o;
        });
        s.get("/api/UserApi/GetDeliehomepage/*", r -> {
            JsonObject ad = s.db.find("ads", Integer.parseInt(r.tail));
            if (ad == null) return Server.fail("广告不存在");
            JsonObject o = new JsonObject();
            o.addProperty("Image", s.url(str(ad, "Image")));
            for (String k : new String[]{"Summary", "Good", "Msg"}) o.addProperty(k, str(ad, k));
            return o;
        });
        s.get("/api/UserApi/Getsupply", r -> {
            JsonObject o = new JsonObject();
            // Each kind's page of published listings, as Listings lists them (Strue = Kind).
            for (int kind = 1; kind <= 6; kind++) o.add(KINDS[kind - 1], Listings.list(s, r, kind, l -> true));
            o.add("gun", ads(s, "supply"));
            return o;
        });
        s.get("/api/UserApi/Malls", r -> {
            JsonObject o = new JsonObject();
            JsonArray stores = new JsonArray(), types = new JsonArray();
            for (JsonElement e : Server.page(s.db.where("stores", st -> flag(st, "Mall")), r)) {
                JsonObject store = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("StoreId", store.get("Id").getAsInt());
                row.addProperty("StoreName", str(store, "Name"));
                row.addProperty("LogoImage", s.url(str(store, "Image")));
                row.addProperty("Address", str(store, "Address"));
                JsonArray pro = new JsonArray();
                for (JsonObject p : products(s, store.get("Id").getAsInt())) {
                    if (pro.size() == 3) break;
                    JsonObject item = new JsonObject();
                    item.addProperty("Productid", p.get("Id").getAsInt());
                    item.addProperty("ImageProduct", s.url(str(p, "Image")));
                    pro.add(item);
                }
                row.add("Pro", pro);
                stores.add(row);
            }
            // The carousel: the categories that products of the mall's stores belong to.
            for (JsonObject c : s.db.where("categories", c -> !s.db.where("products", p -> i(p, "TypeId") == i(c, "Id")
                    && flag(s.db.find("stores", i(p, "StoreId")), "Mall")).isEmpty())) {
                JsonObject t = new JsonObject();
                t.addProperty("Typeid", c.get("Id").getAsInt());
                t.addProperty("Imagetype", s.url(str(c, "Image")));
                types.add(t);
            }
            o.add("Store", stores);
            o.add("Type", types);
            return o;
        });
        s.get("/api/SupermarketApi/GetSupermarkbyall", r -> {
            List<JsonObject> goods = s.db.where("products", p -> flag(p, "Supermarket"));
            JsonObject o = new JsonObject();
            JsonObject store = goods.isEmpty() ? null : s.db.find("stores", i(goods.get(0), "StoreId"));
            o.addProperty("StoreId", store == null ? 0 : store.get("Id").getAsInt());
            o.add("StoreImage", hrefs(s, store == null ? null : store.getAsJsonArray("Banners"), Integer.MAX_VALUE));
            JsonArray list = new JsonArray();
            for (JsonElement e : Server.page(goods, r)) {
                JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("Typeid", p.get("Id").getAsInt());
                item.addProperty("TypeName", str(p, "Name"));
                item.addProperty("TypeImage", s.url(str(p, "Image")));
                item.addProperty("Money", p.get("Price").getAsDouble());
                item.add("ActivityPrice", p.has("ActivityPrice") ? p.get("ActivityPrice") : p.get("Price"));
                list.add(item);
            }
            o.add("list", list);
            return o;
        });
        s.get("/api/SupermarketApi/GetSupermarbytypeid1/*", r -> {
            int type = Integer.parseInt(r.tail);
            JsonArray out = new JsonArray();
            for (JsonElement e : Server.page(s.db.where("products", p -> flag(p, "Supermarket")
                    && (type == -1 || i(p, "TypeId") == type)), r)) {
                JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("Typeid", p.get("Id").getAsInt());
                item.addProperty("TypeImage", s.url(str(p, "Image")));
                out.add(item);
            }
            return out;
        });
        s.get("/api/UserApi/GetStoreById/*", r -> {
            int id = Integer.parseInt(r.tail);
            JsonObject store = s.db.find("stores", id);
            JsonObject o = new JsonObject();
            o.addProperty("StoreId", id);
            o.add("Image", hrefs(s, store == null ? null : store.getAsJsonArray("Banners"), Integer.MAX_VALUE));
            JsonArray list = new JsonArray();
            for (JsonElement e : Server.page(products(s, id), r)) {
                JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("Id", p.get("Id").getAsInt());
                item.addProperty("Name", str(p, "Name"));
                item.addProperty("Image", s.url(str(p, "Image")));
                item.addProperty("Money", p.get("Price").getAsDouble());
                list.add(item);
            }
            o.add("list", list);
            return o;
        });
        // Answered without a user too: MyFragment reads "未登录！" from Msg.
        s.get("/api/UserApi/GetMyall", r -> {
            JsonObject o = new JsonObject();
            if (r.user == null) {
                o.addProperty("Msg", "未登录！");
                return o;
            }
            int uid = r.uid();
            o.addProperty("Name", str(r.user, "Name"));
            o.addProperty("Image", s.url(str(r.user, "Image")));
            String[] states = {"obligation", "shipped", "receipt", "evaluate"};
            for (int i = 0; i < states.length; i++) {
                int state = i + 1;
                o.addProperty(states[i], s.db.where("orders", x -> i(x, "UserId") == uid && i(x, "State") == state).size());
            }
            o.addProperty("refunds", s.db.where("refunds", x -> i(x, "UserId") == uid && i(x, "State") == 0).size());
            o.addProperty("Information", s.db.where("news", x -> i(x, "UserId") == uid).size());
            o.addProperty("shoping", s.db.where("cart", x -> i(x, "UserId") == uid).size());
            o.addProperty("Msg", "已登录");
            return o;
        });
    }

    /** The carousel of one place ("home" or "supply"): each advertisement's Id and Image. */
    private static JsonArray ads(Server s, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : s.db.where("ads", a -> place.equals(str(a, "Place")))) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", ad.get("Id").getAsInt());
            o.addProperty("Image", s.url(str(ad, "Image")));
            out.add(o);
        }
        return out;
    }

    /** At most max image URLs as [{"href": url}]. */
    private static JsonArray hrefs(Server s, JsonArray images, int max) {
        JsonArray out = new JsonArray();
        if (images == null) return out;
        for (JsonElement e : images) {
            if (out.size() == max) break;
            JsonObject o = new JsonObject();
            o.addProperty("href", s.url(e.getAsString()));
            out.add(o);
        }
        return out;
    }

    private static List<JsonObject> products(Server s, int storeId) {
        return s.db.where("products", p -> i(p, "StoreId") == storeId);
    }

    private static boolean flag(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).getAsBoolean();
    }
}
