// Server stand-in (not part of the app): the data of the replacement server, held in memory as
// tables of JSON objects, each row with an int "Id". Seeded from the JSON data file given at start.
package bamaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class Db {
    public final JsonObject root;

    public Db(JsonObject root) {
        this.root = root;
    }

    /** A row's field as text, "" when the row or the field is absent. */
    public static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    public static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    public static double d(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public synchronized JsonObject find(String table, int id) {
        List<JsonObject> rows = where(table, o -> o.has("Id") && o.get("Id").getAsInt() == id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().get("Id").getAsInt());
        row.addProperty("Id", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, int id) {
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("Id").getAsInt() == id) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
