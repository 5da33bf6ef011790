/*
 * Binds ChaoShiFenLeiActivity.ErJiBean entries to rows that each hold a title and a
 * NoScrollGridView. On every bind a new ChaoShiFenLeiGVXAdapter is built from that entry's
 * getSanJiBeans result and set on the row's grid. Entries arrive through setLists, and a null list
 * counts as zero rows.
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
import zhang.com.bama.View.NoScrollGridView;

public class ChaoShiFenLeiAdapter extends BaseAdapter {
    private Save_View save_view;
    private Context context;
    private List<ChaoShiFenLeiActivity.ErJiBean> lists;
    /**
     * Holds only the grid adapter created by the latest getView call; each row's grid keeps its
     * own instance through setAdapter.
     */
    private ChaoShiFenLeiGVXAdapter adapter;

    public List<ChaoShiFenLeiActivity.ErJiBean> getLists() {
        return lists;
    }

    public void setLists(List<ChaoShiFenLeiActivity.ErJiBean> lists) {
        this.lists = lists;
    }

    public ChaoShiFenLeiAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return lists!=null?lists.size():0;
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
            save_view=new Save_View();
            convertView=LayoutInflater.from(context).inflate(R.layout.chaoshi_fenlei_lv_item,null);
            save_view.biaoti=convertView.findViewById(R.id.chaoshifenlei_erjibiaoti);
            save_view.gv=convertView.findViewById(R.id.chaoshifenlei_erji_gv);
            convertView.setTag(save_view);
        }else{
            save_view=(Save_View) convertView.getTag();
        }
        if (lists!=null){
            save_view.biaoti.setText(lists.get(position).getErjibiaoti());
        }
        // This line reads lists outside the null check, which holds only because getCount returns
        // zero for a null list, so getView is never called then; building a new adapter on each
        // bind makes a recycled row's grid show the current entry's items.
        adapter=new ChaoShiFenLeiGVXAdapter(context,lists.get(position).getSanJiBeans());
        save_view.gv.setAdapter(adapter);
        return convertView;
    }
    public class Save_View{
        private TextView biaoti;
        private NoScrollGridView gv;
    }
}
