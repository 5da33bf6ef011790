/*
 * Package-private holder of two TextView references, biaoti and neirong.
 */
package zhang.com.bama.Adapter;

import android.widget.TextView;

class SaveView {
    TextView biaoti;
    TextView neirong;
}
