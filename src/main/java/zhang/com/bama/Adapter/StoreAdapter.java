/*
 * Lists a shop's products in a RecyclerView, showing each product's image, name and price from
 * datas. Tapping the image opens ProductDetailsActivity with the product's id and isdianpu set to
 * true. setDatas only stores the list, so the view updates only after the adapter is notified.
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
import zhang.com.bama.bean.StoreBean;
import zhang.com.bama.tool.HttP;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {
    private List<StoreBean.shangpin> datas;
    private Context context;
    public List<StoreBean.shangpin> getDatas() {
        return datas;
    }

    public void setDatas(List<StoreBean.shangpin> datas) {
        this.datas = datas;
    }
private int leixing;
    public StoreAdapter(Context context,int leixing){
        this.context=context;
        this.leixing=leixing;
    }
    /**
     * Holds the image, description and price views of one row, found once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView tupian_dianpu_item;
        public TextView jieshao_dianpu_item;
        public TextView jiage_dianpu_item;

        public ViewHolder(View view) {
            super(view);
            tupian_dianpu_item= (ImageView) view.findViewById(R.id.tupian_dianpu_item);
            jieshao_dianpu_item= (TextView) view.findViewById(R.id.jieshao_dianpu_item);
            jiage_dianpu_item= (TextView) view.findViewById(R.id.jiage_dianpu_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with the parent's layout params but not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dianpu_shangpin_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // With no data the row is left unbound, although getItemCount then reports 0 rows anyway.
        if(datas!=null &&datas.size()>0){
            // The click listener is replaced on every bind, so a recycled row opens the product at
            // its current position.
            viewHolder.tupian_dianpu_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ProductDetailsActivity.class);
                    // The isdianpu extra marks that the details were opened from a shop.
                    intent.putExtra("id", datas.get(position).getId());
                    intent.putExtra("isdianpu",true);
                    context.startActivity(intent);

                }
            });
            viewHolder.tupian_dianpu_item.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP=HttP.getInstance();
            // Loads the product image into the row through the shared HttP instance.
            httP.sendImage(context,viewHolder.tupian_dianpu_item,datas.get(position).getImage());
            // Money is turned into text by string concatenation, so it is shown unformatted.
            viewHolder.jiage_dianpu_item.setText(""+datas.get(position).getMoney());
            viewHolder.jieshao_dianpu_item.setText(datas.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return datas!=null&&datas.size()>0?datas.size():0;
    }

}
