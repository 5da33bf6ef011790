// Server stand-in (not part of the app): the paths of the pages under 我的: wallet, bills,
// withdrawals, messages, account and passwords, personal data, addresses, service centre, feedback.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import static bamaserver.Db.now;
import static bamaserver.Db.str;

class MyPages {
    static final String DEFAULT = "是默认地址";

    static void register(Server s) {
        Db db = s.db;
        s.user("/api/UserApi/GetAccount", r -> {
            JsonObject o = Server.ok("");
            o.addProperty("Money", r.user.get("Balance").getAsDouble());
            return o;
        });
        s.user("/api/UserApi/GetBilldetails", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : records(db, "bills", r)) {
                JsonObject o = new JsonObject();
                o.addProperty("Createtime", str(b, "Time"));
                o.addProperty("Money", str(b, "Money"));
                o.addProperty("State", str(b, "State"));
                o.addProperty("AliPay", str(b, "Title"));
                out.add(o);
            }
            return Server.page(out, r);
        });
        s.user("/api/UserApi/GetTransaction", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : records(db, "bills", r)) {
                JsonObject o = new JsonObject();
                o.addProperty("Createtime", str(b, "Time"));
                o.addProperty("Money", str(b, "Money"));
                o.addProperty("Msg", str(b, "Type") + " " + str(b, "Title"));
                out.add(o);
            }
            return Server.page(out, r);
        });
        s.user("/api/UserApi/Getcash", r -> {
            JsonObject o = Server.ok("");
            o.addProperty("Money", r.user.get("Balance").getAsDouble());
            o.addProperty("Aplipay", str(r.user, "Alipay"));
            return o;
        });
        // A withdrawal takes the amount from the balance at once and stays "审核中" until an
        // administrator pays it out.
        s.user("/api/UserApi/WithdrawCash", r -> {
            if (!str(r.user, "PayPassword").equals(r.p("AliPay"))) return Server.fail("支付密码错误");
            if (str(r.user, "Alipay").isEmpty()) return Server.fail("请先绑定支付宝");
            double money;
            try {
                money = r.d("Money", 0);
            } catch (NumberFormatException e) {
                return Server.fail("请输入正确的金额");
            }
            double balance = r.user.get("Balance").getAsDouble();
            money = Math.round(money * 100) / 100.0;
            if (!(money > 0)) return Server.fail("请输入正确的金额");
            if (money > balance) return Server.fail("余额不足");
            r.user.addProperty("Balance", Math.round((balance - money) * 100) / 100.0);
            JsonObject b = new JsonObject();
            b.addProperty("UserId", r.uid());
            b.addProperty("Money", -money);
            b.addProperty("Type", "提现");
            b.addProperty("Title", str(r.user, "Alipay"));
            b.addProperty("Time", now());
            b.addProperty("State", "审核中");
            b.addProperty("Msg", r.p("Msg") == null ? "" : r.p("Msg"));
            db.insert("bills", b);
            return Server.ok("提现申请已提交");
        });
        s.user("/api/UserApi/Getnews", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : records(db, "news", r)) {
                JsonObject o = new JsonObject();
                o.addProperty("Createtime", str(n, "Time"));
                o.addProperty("Msg", str(n, "Title") + " " + str(n, "Content"));
                out.add(o);
            }
            return Server.page(out, r);
        });
        s.user("/api/UserApi/Delectnewsall", r -> {
            for (JsonObject n : db.where("news", o -> own(o, r))) db.delete("news", n.get("Id").getAsInt());
            return Server.ok("删除成功");
        });
        s.user("/api/UserApi/Getsecurity", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("Name", str(r.user, "Name"));
            o.addProperty("Phone", str(r.user, "Phone"));
            o.addProperty("QQ", str(r.user, "QQ"));
            o.addProperty("AlipayStart", str(r.user, "PayPassword").isEmpty() ? "未设置" : "已设置");
            o.addProperty("AliPay", str(r.user, "Alipay"));
            return o;
        });
        s.user("/api/UserApi/Updateaccount", r -> {
            // A value may stay empty, but one that is set can't be emptied.
            if (empty(r.p("Name")) && !str(r.user, "Name").isEmpty() || empty(r.p("Phone")) && !str(r.user, "Phone").isEmpty()
                    || empty(r.p("AliPay")) && !str(r.user, "Alipay").isEmpty()) return Server.fail("不能为空");
            r.user.addProperty("Name", r.p("Name"));
            r.user.addProperty("Phone", r.p("Phone"));
            r.user.addProperty("Alipay", r.p("AliPay"));
            return Server.ok("修改成功");
        });
        s.user("/api/UserApi/UpdateUserPassword", r -> password(r, "Password"));
        s.user("/api/UserApi/UpdatePaypassword", r -> {
            if (r.p("newpassword") == null || !r.p("newpassword").matches("\\d{6}")) return Server.fail("支付密码须为六位数字");
            return password(r, "PayPassword");
        });
        s.user("/api/UserApi/Getpersonal", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("Image", s.url(str(r.user, "Image")));
            o.addProperty("Name", str(r.user, "Name"));
            o.addProperty("Sex", str(r.user, "Sex"));
            o.addProperty("QQ", str(r.user, "QQ"));
            return o;
        });
        // The profile screen sends the sex under "AliPay" and the avatar as the file part "图片".
        s.user("/ProductApi/UpdateDetail", r -> {
            if (empty(r.p("QQ")) || empty(r.p("Name")) || empty(r.p("AliPay"))) return Server.fail("不能为空");
            r.user.addProperty("QQ", r.p("QQ"));
            r.user.addProperty("Name", r.p("Name"));
            r.user.addProperty("Sex", r.p("AliPay"));
            String image = r.files.containsKey("图片") ? r.files.get("图片")
                    : r.files.values().stream().findFirst().orElse(null);
            if (image != null) r.user.addProperty("Image", image);
            return Server.ok("修改成功");
        });
        s.user("/api/UserApi/Getaddressbyuser", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : db.where("addresses", o -> own(o, r))) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", a.get("Id").getAsInt());
                o.addProperty("Name", str(a, "Name"));
                o.addProperty("Phone", str(a, "Phone"));
                o.addProperty("Add", region(db, a, "ProvinceId") + region(db, a, "CityId") + region(db, a, "AreaId"));
                o.addProperty("Msg", str(a, "Detail"));
                o.addProperty("Defail", isDefault(a) ? DEFAULT : "");
                out.add(o);
            }
            return Server.page(out, r);
        });
        s.user("/api/UserApi/DelectAddress", r -> {
            JsonObject a = db.find("addresses", r.i("id"));
            if (a == null || !own(a, r)) return Server.fail("地址不存在");
            db.delete("addresses", r.i("id"));
            return Server.ok("删除成功");
        });
        s.user("/api/UserApi/GetDelieAdd/*", r -> {
            JsonObject a = db.find("addresses", Integer.parseInt(r.tail));
            if (a == null || !own(a, r)) return Server.fail("地址不存在");
            JsonObject o = new JsonObject();
            o.addProperty("Address", str(a, "Detail"));
            o.addProperty("Name", str(a, "Name"));
            o.addProperty("Phone", str(a, "Phone"));
            o.addProperty("Zip", str(a, "Zip"));
            o.addProperty("ProvinceId", a.get("ProvinceId").getAsInt());
            o.addProperty("CityId", a.get("CityId").getAsInt());
            o.addProperty("AreaId", a.get("AreaId").getAsInt());
            o.addProperty("Start", isDefault(a) ? DEFAULT : "");
            return o;
        });
        // The new-address screen sends the default choice as "id", the details screen as "user.Id".
        s.user("/api/UserApi/InsertAddress", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("UserId", r.uid());
            String error = fill(a, r);
            if (error != null) return Server.fail(error);
            db.insert("addresses", a);
            setDefault(db, a, r, r.i("id") == 1);
            return Server.ok("保存成功");
        });
        s.user("/api/UserApi/UpdateAddress", r -> {
            JsonObject a = db.find("addresses", r.i("id"));
            if (a == null || !own(a, r)) return Server.fail("地址不存在");
            JsonObject changed = a.deepCopy();
            String error = fill(changed, r);
            if (error != null) return Server.fail(error);
            for (String k : changed.keySet()) a.add(k, changed.get(k));
            setDefault(db, a, r, r.i("user.Id") == 1);
            return Server.ok("修改成功");
        });
        s.get("/api/UserApi/Getproblem", r -> {
            JsonObject o = new JsonObject();
            JsonArray service = db.table("service");
            JsonObject first = service.size() > 0 ? service.get(0).getAsJsonObject() : new JsonObject();
            o.addProperty("Image", s.url(str(first, "Image")));
            o.addProperty("Phone", str(first, "Phone"));
            o.add("List", Server.page(db.table("problems"), r));
            return o;
        });
        s.user("/ProductApi/InsertFeekback", r -> {
            if (empty(r.p("Content"))) return Server.fail("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("UserId", r.uid());
            f.addProperty("Content", r.p("Content"));
            f.addProperty("Time", now());
            db.insert("feedback", f);
            return Server.ok("提交成功");
        });
    }

    /** Checks the old password in the user's field (none while it is not set yet), then sets the new one. */
    static JsonObject password(Req r, String field) {
        if (!str(r.user, field).isEmpty() && !str(r.user, field).equals(r.p("password"))) return Server.fail("原密码错误");
        if (empty(r.p("newpassword"))) return Server.fail("新密码不能为空");
        r.user.addProperty(field, r.p("newpassword"));
        return Server.ok("修改成功");
    }

    /** Copies the address form into the row; answers the first missing field, or null. */
    static String fill(JsonObject a, Req r) {
        if (r.i("areid") == 0) return "请先选择省、市、区（县）";
        if (empty(r.p("Address1")) || empty(r.p("Name")) || empty(r.p("Phone"))) return "请填写完整的地址";
        a.addProperty("ProvinceId", r.i("provinceid"));
        a.addProperty("CityId", r.i("cityid"));
        a.addProperty("AreaId", r.i("areid"));
        a.addProperty("Detail", r.p("Address1"));
        a.addProperty("Name", r.p("Name"));
        a.addProperty("Phone", r.p("Phone"));
        a.addProperty("Zip", r.p("zip") == null ? "" : r.p("zip"));
        return null;
    }

    /** One default address per user: making one the default clears it on the others. */
    static void setDefault(Db db, JsonObject a, Req r, boolean on) {
        if (on) {
            for (JsonObject o : db.where("addresses", x -> own(x, r))) o.addProperty("IsDefault", false);
        }
        a.addProperty("IsDefault", on);
    }

    static boolean isDefault(JsonObject a) {
        return a.has("IsDefault") && a.get("IsDefault").getAsBoolean();
    }

    /** The user's rows of a table, newest first. */
    static List<JsonObject> records(Db db, String table, Req r) {
        List<JsonObject> rows = db.where(table, o -> own(o, r));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "Time"))
                .thenComparing(o -> o.get("Id").getAsInt()).reversed());
        return rows;
    }

    static boolean own(JsonObject o, Req r) {
        return o.has("UserId") && o.get("UserId").getAsInt() == r.uid();
    }

    static String region(Db db, JsonObject a, String key) {
        JsonObject o = a.has(key) ? db.find("regions", a.get(key).getAsInt()) : null;
        return o == null ? "" : str(o, "Name");
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
