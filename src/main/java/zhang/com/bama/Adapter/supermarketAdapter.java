/*
 * Shows store products in a RecyclerView, each with an image, activity price and type name taken
 * from SupermarketBean.ListBean. Tapping the image opens ProductDetailsActivity with getTypeid
 * under "id". When the adapter was built with leixing 1, it also passes chaoshi=1 and
 * xianyin=true. Rows appear only after setBeans supplies a list.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.ProductDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.SupermarketBean;
import zhang.com.bama.tool.HttP;

public class supermarketAdapter extends RecyclerView.Adapter<supermarketAdapter.ViewHolder> {
    private List<SupermarketBean.ListBean> beans;
    private Context context;
    /**
     * Read only when an image is tapped. The value 1 adds the two extra flags to the details
     * intent; any other value sends only the id.
     */
    private int leixing;

    public List<SupermarketBean.ListBean> getBeans() {
        return beans;
    }

    public void setBeans(List<SupermarketBean.ListBean> beans) {
        this.beans = beans;
    }

    public supermarketAdapter(Context context, int leixing) {

        this.context = context;
        this.leixing = leixing;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the XML layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dianpu_shangpin_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (beans != null) {
            // A new listener replaces the old one on every bind, so a recycled holder opens the
            // product it currently shows.
            holder.tupian_dianpu_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("id", beans.get(position).getTypeid());
                    if (leixing == 1) {
                        intent.putExtra("chaoshi", 1);
                        intent.putExtra("xianyin", true);
                    }
                    context.startActivity(intent);
                }
            });
            holder.tupian_dianpu_item1.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            // Fetches the HttP singleton on each bind and loads getTypeImage into the image
            // stretched with FIT_XY.
            httP.sendImage(context, holder.tupian_dianpu_item1, beans.get(position).getTypeImage());
            // Appending "" turns the price into text. Passing a number directly to setText would
            // be taken as a resource id.
            holder.jiage_dianpu_item1.setText(beans.get(position).getActivityPrice() + "");
            holder.jieshao_dianpu_item1.setText(beans.get(position).getTypeName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so nothing is bound before data is set.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Caches the three views of one product cell so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView tupian_dianpu_item1;
        public TextView jieshao_dianpu_item1;

        public TextView jiage_dianpu_item1;

        public ViewHolder(View view) {
            super(view);

            tupian_dianpu_item1 = (ImageView) view.findViewById(R.id.tupian_dianpu_item);
            jieshao_dianpu_item1 = (TextView) view.findViewById(R.id.jieshao_dianpu_item);
            jiage_dianpu_item1 = (TextView) view.findViewById(R.id.jiage_dianpu_item);
        }
    }
}
