/*
 * Shows SouSuoShangPinBean search results as items with an image, a name and a price. setList
 * supplies the data, and getView binds each position, recycling layouts through a Holder kept in
 * the view tag. Tapping the image opens ProductDetailsActivity with the product id.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.ProductDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.SouSuoShangPinBean;
import zhang.com.bama.tool.HttP;

public class ShangPinSouSuoAdapter extends BaseAdapter {
    private List<SouSuoShangPinBean> beans;
    private Context context;
    private Holder holder;

    public List<SouSuoShangPinBean> getList() {
        return beans;
    }

    public void setList(List<SouSuoShangPinBean> list) {
        this.beans = list;
    }

    public ShangPinSouSuoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports zero items until setList provides a list.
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
        // No view to recycle, so the item is inflated and its three views are cached in the tag.
        if (view == null){
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.classification_product_gv_item, null);
            holder.tupian_classification_product = (ImageView) view.findViewById(R.id.tupian_classification_product);
            holder.biaoti = (TextView) view.findViewById(R.id.biaoti_classification_product);
            holder.jiage = (TextView) view.findViewById(R.id.jiage_classification_product);
            view.setTag(holder);
        }else{
            holder = (Holder) view.getTag();
        }
        if (beans != null){
            holder.tupian_classification_product.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            httP.sendImage(context,holder.tupian_classification_product,beans.get(position).getImage());
            holder.biaoti.setText(beans.get(position).getName());
            // Concatenating with an empty string makes the price text, so setText never takes the
            // overload that treats an int as a resource id.
            holder.jiage.setText(beans.get(position).getMoney()+"");

            // Only the image responds to taps, and it looks up the bean by position when the tap
            // happens.
            holder.tupian_classification_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Cached views of one item, reused whenever the item's layout is recycled.
     */
    private class Holder{
        public ImageView tupian_classification_product;
        public TextView biaoti;
        public TextView jiage;
    }
}
