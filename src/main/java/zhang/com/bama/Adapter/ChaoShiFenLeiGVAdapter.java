/*
 * Binds ChaoShiFenLeiActivity.YiJiBean entries to grid cells that show a title, and marks one
 * selected cell with the dibu_bai drawable. The selected index starts at 0 and changes only
 * through setXuanZe, which refreshes the visible cells. The list is passed in the constructor and
 * cannot be replaced afterwards.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.ChaoShiFenLeiActivity;
import zhang.com.bama.R;

public class ChaoShiFenLeiGVAdapter extends BaseAdapter {
    private List<ChaoShiFenLeiActivity.YiJiBean> lists;
    private Context context;
    private SaveView_shangjiafenlei_item saveView_shangjiafenlei_item;
    /**
     * Index of the highlighted cell; the starting value 0 highlights the first entry before any
     * selection is made.
     */
    private int biaoji=0;

    public ChaoShiFenLeiGVAdapter(List<ChaoShiFenLeiActivity.YiJiBean> lists, Context context){
        this.lists=lists;
        this.context=context;
    }
    @Override
    public int getCount() {
        // The list must not be null, since size is called on it without a check; an empty list
        // gives zero cells.
        return lists.size()>0?lists.size():0;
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
            saveView_shangjiafenlei_item=new SaveView_shangjiafenlei_item();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_chaoshi_fenlei_item,null);
            saveView_shangjiafenlei_item.name=convertView.findViewById(R.id.name_shangjia_fenlei_item);
            convertView.setTag(saveView_shangjiafenlei_item);
        }else{
            saveView_shangjiafenlei_item=(SaveView_shangjiafenlei_item)convertView.getTag();
        }
        if (lists!=null){
            saveView_shangjiafenlei_item.name.setText(lists.get(position).getYijibiaoti());
        }
        // Both branches set a background because a recycled cell may still carry the highlight
        // from another position; for example, after setXuanZe(2) only cell 2 keeps the drawable.
        if (biaoji==position){
            saveView_shangjiafenlei_item.name.setBackgroundResource(R.drawable.dibu_bai);
        }else{
            saveView_shangjiafenlei_item.name.setBackgroundResource(android.R.color.transparent);
        }
        return convertView;
    }
    /**
     * Stores the new index and calls notifyDataSetChanged, so the previously selected cell and the
     * new one are bound again with the right backgrounds.
     */
    public void setXuanZe(int position){
        biaoji=position;
        notifyDataSetChanged();
    }
    private class SaveView_shangjiafenlei_item{
        private TextView name;
    }
}
