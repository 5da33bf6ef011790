// Server stand-in (not part of the app): the paths of the classified listings.
// Table "listings" holds every posting, jobs included: Kind 1 rental, 2 house, 3 car, 4 shop, 5 want-to-buy,
// 6 supply (as SupplyBean's Strue), 7 job. Each row keeps the fields its screen posts, as posted, and Id, Kind,
// UserId, Published, Title, Price, Image (first photo), Images (all photos), Time, Views, City, CoordinateX,
// CoordinateY and Fee. Past the user's FREE postings of a kind a new listing is stored with Published false and
// the answer is Status false with Id, Type (= Kind) and Money (= Fee); paying (Shopping) sets Published true.
// Only published listings are listed. Table "jobtypes": Id, Name.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

class Listings {
    static final int FREE = 3;
    static final String FEE = "10";
    static final String[] PEOPLE = {"", "个人", "中介"};
    static final String[] LEASE = {"", "整租", "合租"};

    static void register(Server s) {
        // rentals: 来源 (ReleaseType 0/1/2) is the posted People
        s.get("/api/UserApi/Getletoutcity", r -> list(s, r, 1, l -> city(l, r.p("Village")) && is(l, "Rent", r.p("Rent"))
                && n(l, "People", r.i("ReleaseType"))));
        s.get("/api/UserApi/Getletoutnear", r -> near(s, r, 1, l -> is(l, "Rent", r.p("Rent")) && n(l, "People", r.i("ReleaseType"))));
        s.get("/api/UserApi/GetDeliceletout/*", r -> detail(s, r, 1));
        s.user("/ProductApi/Insertletout", r -> post(s, r, 1, r.p("Village"), r.p("Title"), r.p("Rent")));
        // house transfers: Village is posted as "city-address"
        s.get("/api/UserApi/Gethousingtransferbycity", r -> list(s, r, 2, l -> city(l, r.p("Village")) && is(l, "Rent", r.p("Rent"))
                && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/Gethousingtransferbynear", r -> near(s, r, 2, l -> is(l, "Rent", r.p("Rent")) && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetDelicehousingtransfer/*", r -> detail(s, r, 2));
        s.user("/ProductApi/Inserthousingtransfer", r -> post(s, r, 2, r.p("Village").split("-")[0], r.p("Title"), r.p("Rent")));
        // used cars: the car type comes as Title
        s.get("/api/UserApi/Getsecondcartbycity", r -> list(s, r, 3, l -> is(l, "MotorType", r.p("Title")) && is(l, "Brand", r.p("Brand"))
                && is(l, "Price", r.p("Price")) && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetDelicesecondcart/*", r -> detail(s, r, 3));
        s.user("/ProductApi/Insertsecondcart", r -> post(s, r, 3, "", r.p("Title"), r.p("Price")));
        // shop transfers
        s.get("/api/UserApi/GetShopassignmentbycity", r -> list(s, r, 4, l -> city(l, r.p("Village"))
                && is(l, "ReleaseType", r.p("ReleaseType")) && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetShopassignmentbynert", r -> near(s, r, 4, l -> is(l, "ReleaseType", r.p("RelaseType")) && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetDeliceShopassignment/*", r -> detail(s, r, 4));
        s.user("/ProductApi/InsertShopassignment", r -> post(s, r, 4, r.p("Village"), r.p("Title"), r.p("Rent")));
        // want-to-buy: Area is posted as "city-address"
        s.get("/api/UserApi/Getsuppliesbycity", r -> list(s, r, 5, l -> city(l, r.p("Area")) && is(l, "ReadType", r.p("ReadType"))));
        s.get("/api/UserApi/Getsuppliesbynear", r -> near(s, r, 5, l -> is(l, "ReadType", r.p("ReadType"))));
        s.get("/api/UserApi/Getsuppliesbyid/*", r -> detail(s, r, 5));
        s.get("/ProductApi/Insertsupplies", r -> r.user == null ? Server.fail("未登陆！")
                : post(s, r, 5, r.p("Area").split("-")[0], r.p("Title"), r.p("Money")));
        // supply, other and idle goods by Tag 1, 2, 3 (0: all)
        s.get("/api/UserApi/Getsupplybyall", r -> list(s, r, 6, l -> n(l, "Tag", r.i("tagid"))));
        s.get("/api/UserApi/GetDelicesupplybyall/*", r -> detail(s, r, 6));
        s.user("/ProductApi/Insertsupply", r -> post(s, r, 6, r.p("Area"), r.p("Title"), r.p("survey")));
        // jobs: "不限" or nothing is any salary; nearby has no distance limit, nearest first
        s.get("/api/UserApi/Getwholecitybycity", r -> list(s, r, 7, l -> city(l, r.p("city")) && salary(l, r.p("money"))
                && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetwholeNear", r -> near(s, r, 7, l -> salary(l, r.p("money")) && is(l, "Welfare", r.p("Welfare"))
                && n(l, "Type", r.i("Type"))));
        s.get("/api/UserApi/GetDeliceRecruit/*", r -> detail(s, r, 7));
        s.user("/api/UserApi/InsertRecruit", r -> post(s, r, 7, r.p("Address"), r.p("Position"), r.p("Salary")));
        s.get("/api/UserApi/GetTypebyRecruit", r -> Server.page(s.db.table("jobtypes"), r));
    }

    static boolean is(JsonObject l, String field, String want) {
        return want == null || want.isEmpty() || l.has(field) && want.equals(l.get(field).getAsString());
    }

    static boolean n(JsonObject l, String field, int want) {
        return want == 0 || l.has(field) && l.get(field).getAsInt() == want;
    }

    static boolean city(JsonObject l, String want) {
        return want == null || want.isEmpty() || l.get("City").getAsString().startsWith(want);
    }

    static boolean salary(JsonObject l, String want) {
        return "不限".equals(want) || is(l, "Salary", want);
    }

    static List<JsonObject> published(Server s, int kind, Predicate<JsonObject> filter) {
        return s.db.where("listings", l -> l.get("Kind").getAsInt() == kind && l.get("Published").getAsBoolean() && filter.test(l));
    }

    /** Whole city: newest first. */
    static JsonArray list(Server s, Req r, int kind, Predicate<JsonObject> filter) {
        List<JsonObject> rows = published(s, kind, filter);
        rows.sort(Comparator.comparingInt((JsonObject l) -> l.get("Id").getAsInt()).reversed());
        return items(s, rows, r);
    }

    /** Nearby: within "from" metres of (degreex, degreey) when given, nearest first. */
    static JsonArray near(Server s, Req r, int kind, Predicate<JsonObject> filter) {
        double x = r.d("degreex", 0), y = r.d("degreey", 0), from = r.d("from", Double.MAX_VALUE);
        List<JsonObject> rows = published(s, kind, l -> filter.test(l) && metres(l, x, y) <= from);
        rows.sort(Comparator.comparingDouble(l -> metres(l, x, y)));
        return items(s, rows, r);
    }

    /**
     * Distance in metres between a listing and a point. The screens send the latitude first; a first value
     * past 90 degrees (a row stored the other way round) is taken as the longitude.
     */
    static double metres(JsonObject l, double x, double y) {
        double[] a = latLon(l.get("CoordinateX").getAsDouble(), l.get("CoordinateY").getAsDouble()), b = latLon(x, y);
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static double[] latLon(double x, double y) {
        return Math.abs(x) > 90 ? new double[]{y, x} : new double[]{x, y};
    }

    static JsonArray items(Server s, List<JsonObject> rows, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Server.page(rows, r)) out.add(item(s, e.getAsJsonObject()));
        return out;
    }

    /** A listing as its list screen reads it (also the 供求 feed's element, with Strue = Kind). */
    static JsonObject item(Server s, JsonObject l) {
        JsonObject o = new JsonObject();
        int kind = l.get("Kind").getAsInt();
        o.add("Id", l.get("Id"));
        o.addProperty("Title", l.get("Title").getAsString());
        o.addProperty("Image", s.url(l.get("Image").getAsString()));
        o.add("Strue", l.get("Kind"));
        String time = l.get("Time").getAsString();
        switch (kind) {
            case 1:
                copy(l, o, "Village", "Rent");
                o.addProperty("ReleaseType", PEOPLE[l.get("People").getAsInt()]);
                o.addProperty("Creatime", time);
                break;
            case 2:
                copy(l, o, "Rent", "Saygood");
                o.add("Address", l.get("Village"));
                break;
            case 3:
                o.add("Price", l.get("Price"));
                o.add("Credit", l.get("RoadHaul"));
                o.add("Type", l.get("MotorType"));
                o.addProperty("Creatime", time);
                break;
            case 4:
                o.addProperty("Address", l.get("Village").getAsString() + "-" + l.get("Area").getAsString());
                o.add("Price", l.get("Rent"));
                o.add("Type", l.get("ReleaseType"));
                o.addProperty("Creatime", time);
                break;
            case 5:
            case 6:
                o.add("Survey", l.get("Survey"));
                o.addProperty("Creatime", time);
                break;
            default:
                o.add("PostName", l.get("Position"));
                copy(l, o, "Company", "Salary");
                o.addProperty("Createtime", time);
        }
        return o;
    }

    static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) to.add(f, from.get(f));
    }

    /** One listing with its photos, counted as one more view. */
    static Object detail(Server s, Req r, int kind) {
        JsonObject l = s.db.find("listings", Integer.parseInt(r.tail));
        if (l == null || l.get("Kind").getAsInt() != kind) return Server.fail("没有这条信息");
        l.addProperty("Views", l.get("Views").getAsInt() + 1);
        JsonObject o = l.deepCopy();
        o.add("ReadNumber", l.get("Views"));
        JsonArray photos = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("Images")) {
            JsonObject href = new JsonObject();
            href.addProperty("href", s.url(e.getAsString()));
            photos.add(href);
        }
        String time = l.get("Time").getAsString();
        JsonObject owner = s.db.find("users", l.get("UserId").getAsInt());
        if (owner != null && owner.has("QQ")) o.add("QQ", owner.get("QQ"));
        switch (kind) {
            case 1:
                o.add("Headimg", photos);
                o.addProperty("Creatime", time);
                o.addProperty("ReleaseType", LEASE[l.get("ReleaseType").getAsInt()]);
                o.addProperty("Renovation", l.get("Renovation").getAsInt());
                o.addProperty("Acreage", (int) number(l.get("Acreage").getAsString()));
                break;
            case 2:
                o.add("HeadImg", photos);
                o.addProperty("Creatime", time);
                o.addProperty("Acreage", (int) number(l.get("Acreage").getAsString()));
                break;
            case 3:
            case 4:
                o.add("Headimg", photos);
                o.addProperty("CreateTime", time);
                break;
            case 5:
            case 6:
                o.add("Image", photos);
                o.addProperty("Creatime", time);
                o.add("Address", l.get("Area"));
                break;
            default:
                o.addProperty("CreateTime", time);
                JsonObject type = s.db.find("jobtypes", l.get("Type").getAsInt());
                o.addProperty("Typename", type == null ? "" : type.get("Name").getAsString());
        }
        return o;
    }

    /** The leading number of a text such as "89.5" or "90平", 0 if none. */
    static double number(String text) {
        String digits = text.replaceAll("^\\s*([0-9]+(\\.[0-9]+)?).*$", "$1");
        return digits.matches("[0-9]+(\\.[0-9]+)?") ? Double.parseDouble(digits) : 0;
    }

    /** Stores a posting of the logged-in user; past the kind's free postings it waits unpublished for payment. */
    static JsonObject post(Server s, Req r, int kind, String city, String title, String price) {
        int uid = r.uid();
        boolean free = s.db.where("listings", l -> l.get("UserId").getAsInt() == uid && l.get("Kind").getAsInt() == kind).size() < FREE;
        JsonObject l = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!r.files.containsKey(e.getKey())) l.addProperty(e.getKey(), e.getValue());
        }
        if (l.has("survey")) l.add("Survey", l.remove("survey"));
        // Photos come as file, file2 ... file5.
        JsonArray images = new JsonArray();
        for (String f : new TreeSet<>(r.files.keySet())) {
            if (f.startsWith("file")) images.add(r.files.get(f));
        }
        l.addProperty("Kind", kind);
        l.addProperty("UserId", uid);
        l.addProperty("Published", free);
        l.addProperty("Title", title);
        l.addProperty("Price", price);
        l.addProperty("Image", images.size() > 0 ? images.get(0).getAsString() : "");
        l.add("Images", images);
        l.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        l.addProperty("Views", 0);
        l.addProperty("City", city);
        l.addProperty("CoordinateX", r.d("CoordinateX", 0));
        l.addProperty("CoordinateY", r.d("CoordinateY", 0));
        l.addProperty("Fee", FEE);
        s.db.insert("listings", l);
        if (free) return Server.ok("发布成功");
        JsonObject o = Server.fail("免费发布条数已用完");
        o.add("Id", l.get("Id"));
        o.addProperty("Type", kind);
        o.addProperty("Money", FEE);
        return o;
    }
}
