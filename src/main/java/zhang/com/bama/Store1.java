/*
 * Reuses StoreActivity's screen and, once its onCreate has bound the title view, sets a fixed
 * title and makes it visible.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.view.View;

public class Store1 extends StoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("肯德基优惠活动");
        SetVisibility(View.VISIBLE);
    }
}
