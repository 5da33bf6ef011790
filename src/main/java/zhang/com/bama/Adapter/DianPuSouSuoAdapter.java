/*
 * Lists store search results as grid cells showing a store's logo, name and address, and opens
 * StoreActivity for the tapped store. It reuses the product-grid cell layout, so the address goes
 * into the view that product grids use for the price. The list arrives through setList, and a null
 * list counts as zero cells. Cells are recycled with a Holder kept in the view's tag, and each
 * bind attaches a listener that reads the store at tap time.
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

import zhang.com.bama.R;
import zhang.com.bama.StoreActivity;
import zhang.com.bama.bean.DianPuSouSuoBean;
import zhang.com.bama.tool.HttP;

public class DianPuSouSuoAdapter extends BaseAdapter {
    private Context context;
    private List<DianPuSouSuoBean> beans;
    private Holder holder;

    public List<DianPuSouSuoBean> getList() {
        return beans;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must refresh
     * the grid itself.
     */
    public void setList(List<DianPuSouSuoBean> list) {
        this.beans = list;
    }

    public DianPuSouSuoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so nothing is bound before setList is called.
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
            holder = new Holder();
            // Same layout as ClassificationProductAdapter, so the view ids keep their product
            // names while holding store data.
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_product_gv_item, null);
            holder.tupian_classification_product = (ImageView) convertView.findViewById(R.id.tupian_classification_product);
            holder.biaoti = (TextView) convertView.findViewById(R.id.biaoti_classification_product);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage_classification_product);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // When beans is null, the recycled cell keeps its old contents and its old listener.
        if (beans != null) {
            holder.tupian_classification_product.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            // The logo URL is loaded into the image view, which FIT_XY stretches to the cell
            // bounds.
            httP.sendImage(context, holder.tupian_classification_product, beans.get(position).getLogoImage());
            holder.biaoti.setText(beans.get(position).getName());
            // The address is written into the jiage view and has no price prefix.
            holder.jiage.setText(beans.get(position).getAddress());

            // Replaced on every bind, so a recycled cell opens the store it currently shows.
            holder.tupian_classification_product.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, StoreActivity.class);
                            // The store id goes into the extra unconverted, so its type follows
                            // getId's return type.
                            intent.putExtra("id", beans.get(position).getId());
                            // StoreActivity receives leixing = 1 next to the store id.
                            intent.putExtra("leixing",1);
                            context.startActivity(intent);
                        }
                    }
            );
        }

        return convertView;
    }

    private class Holder {
        public ImageView tupian_classification_product;
        public TextView biaoti;
        public TextView jiage;
    }
}
