/*
 * Checks a JSON reply for a not-logged-in state: when Status is false and Msg equals either of two
 * exact texts, it opens LandActivity and returns false. Any other reply returns true.
 */
package zhang.com.bama.tool;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.LandActivity;

public class YanZhengDengLu {

    public static boolean YanZheng(String result, Context context) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            String weidenglu = jsonObject.getString("Msg");
            boolean boo = jsonObject.getBoolean("Status");
            if (boo == false) {
                if (weidenglu.equals("您还未登陆")) {
                    context.startActivity(new Intent(context, LandActivity.class));
                    return false;
                }else if (weidenglu.equals("未登陆！")){
                    context.startActivity(new Intent(context, LandActivity.class));
                    return false;
                }
            }

        } catch (JSONException e) {
            // A missing Msg or Status key also throws JSONException, so such replies end here and
            // return true.
            e.printStackTrace();
        }


        return true;

    }

}
