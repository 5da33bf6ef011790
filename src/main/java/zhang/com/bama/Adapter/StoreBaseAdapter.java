/*
 * Lists a shop's product types in a RecyclerView, showing each type's image, name and price from
 * datas. Tapping the image opens ProductDetailsActivity with the type id and chaoshi set to 1.
 * setDatas only stores the list, so the view updates only after the adapter is notified.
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
import zhang.com.bama.bean.StoreBaseBean;
import zhang.com.bama.tool.HttP;

public class StoreBaseAdapter extends RecyclerView.Adapter<StoreBaseAdapter.ViewHolder> {
    private List<StoreBaseBean.TypeBean> datas;
    private Context context;
    public List<StoreBaseBean.TypeBean> getDatas() {
        return datas;
    }

    public void setDatas(List<StoreBaseBean.TypeBean> datas) {
        this.datas = datas;
    }

    public StoreBaseAdapter(Context context){
        this.context=context;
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
            // The click listener is replaced on every bind, so a recycled row opens the type at
            // its current position.
            viewHolder.tupian_dianpu_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, ProductDetailsActivity.class);
                    // The chaoshi extra of 1 marks where the details were opened from.
                    intent.putExtra("id", datas.get(position).getTypeid());
                    intent.putExtra("chaoshi",1);
                    context.startActivity(intent);

                }
            });
            viewHolder.tupian_dianpu_item.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP=HttP.getInstance();
            // Loads the type image into the row through the shared HttP instance.
            httP.sendImage(context,viewHolder.tupian_dianpu_item,datas.get(position).getTypeImage());
            // Money is turned into text by string concatenation, so it is shown unformatted.
            viewHolder.jiage_dianpu_item.setText(""+datas.get(position).getMoney());
            viewHolder.jieshao_dianpu_item.setText(datas.get(position).getTypeName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return datas!=null&&datas.size()>0?datas.size():0;
    }

}
