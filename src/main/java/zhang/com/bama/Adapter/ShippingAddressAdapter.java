/*
 * Lists shipping addresses. setBeans supplies ShippingAddressBean items, and getView writes the
 * name, phone and address text into a row. It then marks the row with one of two drawables,
 * depending on whether the bean's default text equals a fixed string. Views are cached in a
 * private SaveView, which inside this class takes the place of the package-level SaveView.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.ShippingAddressBean;

public class ShippingAddressAdapter extends BaseAdapter {
    private Context context;
    private List<ShippingAddressBean> beans;
    private SaveView saveView;

    public List<ShippingAddressBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ShippingAddressBean> beans) {
        this.beans = beans;
    }

    public ShippingAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setBeans is called with a list.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row already carries its SaveView in the tag.
        if (view != null){
            saveView = (SaveView) view.getTag();
        }else{
            saveView = new SaveView();
            view = LayoutInflater.from(context).inflate(R.layout.shipping_address_item,null);
            saveView.zhuangtai = (ImageView) view.findViewById(R.id.zhuangtai_address);
            saveView.name = (TextView) view.findViewById(R.id.name_address);
            saveView.dianhua = (TextView) view.findViewById(R.id.dianhua_address);
            saveView.dizhi = (TextView) view.findViewById(R.id.dizhi_address);
            view.setTag(saveView);
        }

        if (beans != null){
            saveView.name.setText(beans.get(position).getName());
            saveView.dianhua.setText(beans.get(position).getPhone());
            saveView.dizhi.setText(beans.get(position).getAdd());

            /***
             * 判断是否默认
             *
             */
            Log.e("str", beans.get(position).getDefail());
            // Only an exact match with this string marks the default address. Both branches set a
            // background, so a recycled row never keeps the previous address's marker.
            if (beans.get(position).getDefail().equals("是默认地址")){
                saveView.zhuangtai.setBackgroundResource(R.drawable.shouhuo_yes);

            }else{
                saveView.zhuangtai.setBackgroundResource(R.drawable.shouhuo_no);
            }
        }

        return view;
    }
    private class SaveView{
        ImageView zhuangtai;
        TextView name;
        TextView dianhua;
        TextView dizhi;

    }
}
