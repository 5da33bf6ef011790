/*
 * Binds BillingDetailsBean records to rows showing a shortened creation time, the amount, and the
 * state joined with the getAliPay value; row backgrounds alternate by position. Records arrive
 * through setBeans, and until then a single row is counted.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.BillingDetailsBean;

public class BillingDetailsAdapter extends BaseAdapter {
    private Context context;
    private Child child;
    public BillingDetailsAdapter(Context context){
        this.context=context;
    }

    private List<BillingDetailsBean> beans;

    public List<BillingDetailsBean> getBeans() {
        return beans;
    }

    public void setBeans(List<BillingDetailsBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // With no list, one row is reported, so getView runs for position 0, leaves the layout's
        // own texts in place and only sets the background.
        return beans!=null?beans.size():1;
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
            child=new Child();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_billing_details_item,null);
            child.tv=convertView.findViewById(R.id.shijian_billing);
            child.jin_e=convertView.findViewById(R.id.jin_e);
            child.zhuangtai=convertView.findViewById(R.id.zhuangtai_hao);
            convertView.setTag(child);
        }else{
            child=(Child) convertView.getTag();
        }
        if (beans!=null){
            String str=beans.get(position).getCreatetime();
            // Takes characters 5 to 9 and 11 to 15 of the creation time, so a value shaped
            // "YYYY-MM-DD HH:MM:SS" gives "MM-DD", a run of spaces, then "HH:MM"; a string shorter
            // than 16 characters throws StringIndexOutOfBoundsException.
            child.tv.setText(str.substring(5,10)+"            "+str.substring(11,16));
            child.jin_e.setText(beans.get(position).getMoney()+"");
            child.zhuangtai.setText(beans.get(position).getState()+"："+beans.get(position).getAliPay());
        }
        // Even positions get one drawable and odd positions the other, so rows 0 and 2 match while
        // row 1 differs; both branches set a background because a recycled row keeps its old one.
        if (position%2==0){
            child.tv.setBackgroundResource(R.drawable.circular_qianbao_lv);
        }else{
            child.tv.setBackgroundResource(R.drawable.circular_qianbao_lan);
        }
        return convertView;
    }
    private class Child{
        TextView tv,jin_e,zhuangtai;
    }
}
