/*
 * Lists transaction records as rows of time, amount and message, each with a round selector image
 * whose checked state is kept per position in a boolean array. The caller sets the list with
 * setBeans and then calls Dianji to size and clear that array. getView reads dianji[position], so
 * this order is required, and a list that changes length needs Dianji again. Tapping a selector
 * flips its flag and redraws the list; SetImage sets every flag at once, and setIsXian controls
 * whether the selectors are shown.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.TransactionDetailsBean;

public class TransactionDetailsAdapter extends BaseAdapter {
    private Context context;
    private boolean isXian;/*判断是否显示单选框*/
    /**
     * Holder of the row being bound, reassigned on each getView call; the holder that belongs to a
     * row is kept in that row's tag.
     */
    private Child child;
    private List<TransactionDetailsBean> beans;//列表数据
    private boolean[] dianji;//每个位置单选框的选中状态

    public List<TransactionDetailsBean> getBeans() {
        return beans;
    }

    public boolean isXian() {
        return isXian;
    }

    public void setIsXian(boolean isXian) {
        this.isXian = isXian;
    }

    /**
     * Replacing the list does not resize dianji; call Dianji afterwards.
     */
    public void setBeans(List<TransactionDetailsBean> beans) {
        this.beans = beans;
    }

    public TransactionDetailsAdapter(Context context) {
        this.context = context;

    }//集合有值时初始化单选框的选中状态
    /**
     * A new Java boolean array already starts all false, so the loop only restates that. A null
     * list leaves any earlier array in place.
     */
    public void Dianji() {
        if (beans != null) {
            dianji = new boolean[beans.size()];
            for (int i = 0; i< dianji.length; i++) {
                dianji[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            child = new Child();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_billing_details_item, null);
            child.tv = (TextView) convertView.findViewById(R.id.shijian_billing);
            child.jine = (TextView) convertView.findViewById(R.id.jin_e);
            child.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_hao);
            child.shanchu_yuan = (ImageView) convertView.findViewById(R.id.shanchu_yuan);
            convertView.setTag(child);
        } else {
            child = (Child) convertView.getTag();
        }
        if (beans != null) {
            String str = beans.get(position).getCreatetime();//显示 MM-dd 和 HH:mm
            // createtime must have at least 16 characters in a yyyy-MM-dd HH:mm layout: characters
            // 5 to 9 and 11 to 15 are taken, and a shorter string makes substring throw.
            child.tv.setText(str.substring(5, 10) + "            " + str.substring(11, 16));
            child.jine.setText(beans.get(position).getMoney());
            child.zhuangtai.setText(beans.get(position).getMsg());

            // The background image reflects the stored flag on every bind, so a reused row does
            // not keep another position's selection.
            if (dianji[position]) {
                child.shanchu_yuan.setBackgroundResource(R.drawable.shanchu_xuanzhong);
            } else {
                child.shanchu_yuan.setBackgroundResource(R.drawable.shanchu_xuanze);
            }

        }
        // Visibility is only ever set to visible here; with isXian false the selector keeps
        // whatever visibility the layout or an earlier bind gave it.
        if (isXian) {
            child.shanchu_yuan.setVisibility(View.VISIBLE);
        }
        child.shanchu_yuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged re-runs getView for the visible rows, so the background
                // chosen above follows the new flag.
                if (dianji[position] == false) {
                    dianji[position] = true;
                    notifyDataSetChanged();
                } else {
                    dianji[position] = false;
                    notifyDataSetChanged();
                }
            }
        });


        return convertView;
    }

    //全选或全不选
    public void SetImage(boolean canshu) {
        // The length of dianji, set by the last Dianji call, decides how many positions change, so
        // Dianji must have run first.
        for (int i = 0; i< dianji.length; i++) {
            if (canshu) {
                dianji[i] = true;
            } else {
                dianji[i] = false;
            }
        }
        notifyDataSetChanged();
    }

    private class Child {
        TextView tv;
        TextView jine;
        TextView zhuangtai;
        ImageView shanchu_yuan;

    }
}
