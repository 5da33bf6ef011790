/*
 * Binds CarTransferBean entries to rows with title, price, credit, type, creation time and an
 * image handed to HttP's sendImage. Tapping a bound row's container starts
 * CarTransferDetailActivity with the bean's id under "id". Data arrives through setBeans; while it
 * is null the adapter still reports ten rows.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.CarTransferDetailActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.CarTransferBean;
import zhang.com.bama.tool.HttP;

public class CarTransferAdapter extends BaseAdapter {
    /**
     * Holder of the row being bound; it is replaced on every getView call.
     */
    private SaveView saveView;
    private Context context;
    private List<CarTransferBean> beans;

    public List<CarTransferBean> getBeans() {
        return beans;
    }

    public void setBeans(List<CarTransferBean> beans) {
        this.beans = beans;
    }

    public CarTransferAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        // A null list gives ten rows built from the layout alone: none of them is filled in and
        // none gets a click listener.
        return beans!=null?beans.size():10;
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
        // A new row is inflated once and its seven views are cached in a SaveView stored as the
        // tag; a recycled row reads the holder back from its tag.
        if(convertView==null){
            saveView=new SaveView();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_car_transfer_item,null);
            saveView.biaoti=convertView.findViewById(R.id.biaoti_car_transfer);
            saveView.jiage=convertView.findViewById(R.id.jiage_car_transfer);
            saveView.gongli=convertView.findViewById(R.id.gongli_car_transfer);
            saveView.leixing=convertView.findViewById(R.id.leixing_car_transfer);
            saveView.shijian=convertView.findViewById(R.id.shijian_car_transfer);
            saveView.tupian=convertView.findViewById(R.id.tupian_car_transfer);
            saveView.ll_car_transfer=convertView.findViewById(R.id.ll_car_transfer);
            convertView.setTag(saveView);
        }else{
            saveView=(SaveView) convertView.getTag();
        }
        if (beans!=null){
            saveView.biaoti.setText(beans.get(position).getTitle());
            // Only the price is turned into a String with an empty-string concatenation, so
            // setText does not read it as a resource id; the other fields go to setText as the
            // bean returns them.
            saveView.jiage.setText(beans.get(position).getPrice()+"");
            saveView.gongli.setText(beans.get(position).getCredit());
            saveView.leixing.setText(beans.get(position).getType());
            saveView.shijian.setText(beans.get(position).getCreatime());
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP=HttP.getInstance();
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());
            // The listener reads beans when it is clicked, so it sends the id of whatever bean
            // sits at this position at that moment.
            saveView.ll_car_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, CarTransferDetailActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    private class SaveView{
        private TextView biaoti,jiage,gongli,leixing,shijian;
        private ImageView tupian;
        private LinearLayout ll_car_transfer;
    }
}
