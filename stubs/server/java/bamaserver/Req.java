// Server stand-in (not part of the app): one request as the route handlers read it.
package bamaserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Req {
    public String path;
    /** The path segment matched by a route ending in "/*". */
    public String tail;
    /** Query and form parameters; of a repeated one, the last. */
    public final Map<String, String> params = new HashMap<>();
    /** The parameters of the request body alone (a POST's form fields), for what must not travel in the address. */
    public final Map<String, String> form = new HashMap<>();
    /** Form-field name -> URL of the stored uploaded file. */
    public final Map<String, String> files = new HashMap<>();
    /** The logged-in user's row, or null. */
    public JsonObject user;

    public String p(String name) {
        return params.get(name);
    }

    public int i(String name) {
        return i(name, 0);
    }

    public int i(String name, int def) {
        String v = p(name);
        return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
    }

    public double d(String name, double def) {
        String v = p(name);
        return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
    }

    public int uid() {
        return user.get("Id").getAsInt();
    }
}
