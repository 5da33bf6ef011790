/*
 * Draws a fixed list of 20 category rows and highlights exactly one selected row. No data backs
 * the rows, and getView only sets colours. The row at mSelect gets a green background with white
 * text, and every other row gets white with black. changeSelected moves the highlight and asks the
 * list to rebind.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zhang.com.bama.R;

public class ClassificationScreenCategoryAdapter extends BaseAdapter {
    private Context context;
    private Holder holder;

    public ClassificationScreenCategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always 20 rows, independent of any data.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Read by getView on every bind; a value outside 0..19 leaves no row highlighted.
     */
    int mSelect = 0;   //当前选中的position，默认第一项
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_screen_item1, null);
            holder.screen_item1 = (RelativeLayout) convertView.findViewById(R.id.screen_item1);
            holder.name_fenlei_screen = (TextView) convertView.findViewById(R.id.name_fenlei_screen);
            convertView.setTag(holder);
        } else {

            holder = (ClassificationScreenCategoryAdapter.Holder) convertView.getTag();
        }
        // Both branches set both the background and the text colour, because a recycled row may
        // still carry the other state's colours.
        if (mSelect == position) {
            holder.screen_item1.setBackgroundResource(R.color.green_home);
            holder.name_fenlei_screen.setTextColor(Color.parseColor("#ffffff"));
            Log.e("mSelect:", mSelect + "");
        } else {
            holder.screen_item1.setBackgroundResource(R.color.white);
            holder.name_fenlei_screen.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }
    /**
     * Passing the current position does nothing, which avoids a needless refresh. Moving from 0 to
     * 3 sets mSelect to 3, then notifyDataSetChanged rebinds the visible rows, so row 0 turns
     * white and row 3 turns green.
     */
    public void changeSelected(int position) { //刷新方法
        if (position != mSelect) {
            mSelect = position;
            Log.e("mSelect:", mSelect + "");
            notifyDataSetChanged();
        }
    }

    private class Holder {
        public TextView name_fenlei_screen;
        public RelativeLayout screen_item1;

    }
}
