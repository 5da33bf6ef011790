/*
 * Sizes a GridView as one row holding every list item, scaled by screen density, then attaches a
 * new adapter over the list and returns it.
 */
package zhang.com.bama.View;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import zhang.com.bama.Adapter.ChaoShiFenLeiGVAdapter;
import zhang.com.bama.ChaoShiFenLeiActivity;

public class Hlistview {

    private ChaoShiFenLeiGVAdapter shangJiaFenLeiGVAdapter;
    public  ChaoShiFenLeiGVAdapter setGridView(int length, GridView gridView, WindowManager mywm, Context context, List<ChaoShiFenLeiActivity.YiJiBean> list) {
        int size = list.size();
        DisplayMetrics dm = new DisplayMetrics();
        mywm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Total width in pixels is items × (length + 2) × density; 4 items, length 80 and density
        // 2 give 4 × 82 × 2 = 656, with each column 160.
        int gridviewWidth = (int) (size * (length + 2) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all items on a single row; a null list already fails earlier
        // at size().
        gridView.setNumColumns(size);
        shangJiaFenLeiGVAdapter =new ChaoShiFenLeiGVAdapter(list,context);
        gridView.setAdapter(shangJiaFenLeiGVAdapter);
        return shangJiaFenLeiGVAdapter;
    }

}
