/*
 * Shows a grid of ClassificationProductBean.shangpin products, each with an image, a name and a
 * price, and opens ProductDetailsActivity when a product image is tapped. The list arrives after
 * construction through setBeans. While the list is null, getCount reports zero and getView has
 * nothing to bind. Cells are recycled with a Holder stored in each view's tag. The click listener
 * captures the position and reads the bean again at tap time.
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
import zhang.com.bama.bean.ClassificationProductBean;
import zhang.com.bama.tool.HttP;

public class ClassificationProductAdapter extends BaseAdapter {
    private Context context;
    private List<ClassificationProductBean.shangpin> beans;
    private Holder holder;

    public List<ClassificationProductBean.shangpin> getBeans() {
        return beans;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged. The caller must do that, or
     * the grid keeps showing the old rows.
     */
    public void setBeans(List<ClassificationProductBean.shangpin> beans) {
        this.beans = beans;
    }

    public ClassificationProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid is empty until setBeans is called.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers needing the
        // bean must go through getBeans().
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final  int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.classification_product_gv_item, null);
            holder.tupian_classification_product = (ImageView) convertView.findViewById(R.id.tupian_classification_product);
            holder.biaoti = (TextView) convertView.findViewById(R.id.biaoti_classification_product);
            holder.jiage = (TextView) convertView.findViewById(R.id.jiage_classification_product);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Guards the binding so a list cleared to null after a cell was requested leaves the
        // recycled cell's old contents untouched.
        if (beans != null) {
            holder.tupian_classification_product.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            httP.sendImage(context, holder.tupian_classification_product, beans.get(position).getImage());
            holder.biaoti.setText(beans.get(position).getName());
            // The price is prefixed with the fullwidth yen sign, so a money value of 25 shows as
            // ￥25.
            holder.jiage.setText("\uffe5"+beans.get(position).getMoney());
            // Replaced on every bind so a recycled cell opens the product it now shows, not the
            // one it showed before.
            holder.tupian_classification_product.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ProductDetailsActivity.class);
                            // The id goes into the extra unconverted, so its type follows getId's
                            // return type; chaoshi = 1 is sent with it.
                            intent.putExtra("id", beans.get(position).getId());
                            intent.putExtra("chaoshi",1);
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
