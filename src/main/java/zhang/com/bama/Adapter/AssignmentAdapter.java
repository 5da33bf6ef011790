/*
 * Supplies a fixed list of four rows, each built from the same index in three parallel arrays: two
 * drawables and one title string. getView inflates a row layout only when the list view has none
 * to recycle, then sets both backgrounds and the text for that position, so recycled rows never
 * keep old content.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zhang.com.bama.R;

public class AssignmentAdapter extends BaseAdapter {
    private Context context;
    public AssignmentAdapter(Context context){
        this.context=context;
    }

    /**
     * All three arrays are read with the same position, so they must stay equal in length and
     * order; getCount returns 4, so a shorter array throws ArrayIndexOutOfBoundsException when its
     * last row is bound.
     */
    int[] biaotitu = {R.drawable.fangwuzhuanrang,R.drawable.ershouchezhuanrang,R.drawable.shangpuzhuanrang
            ,R.drawable.xianzhizhuanrang};
    int[] tupian = {R.drawable.bieshu ,R.drawable.ershouche,R.drawable.shangpu,R.drawable.xianzhi};
    String[] biaoti = {"房屋转让","二手车转让","商铺转让","闲置转让"};
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_assignment_item,null);
        }
        ImageView biaotitu_assignment=convertView.findViewById(R.id.biaotitu_assignment);
        ImageView tupian_assignment=convertView.findViewById(R.id.tupian_assignment);
        TextView biaoti_assignment=convertView.findViewById(R.id.biaoti_assignment);
        biaotitu_assignment.setBackgroundResource(biaotitu[position]);
        tupian_assignment.setBackgroundResource(tupian[position]);
        biaoti_assignment.setText(biaoti[position]);
        return convertView;
    }
}
