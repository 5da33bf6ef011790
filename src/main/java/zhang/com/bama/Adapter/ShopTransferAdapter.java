/*
 * Lists shop transfer offers. setBeans provides ShopTransferBean items, and getView puts an image,
 * title, address, price, type and creation time into a recycled or newly inflated row. It then
 * makes the row's layout open ShopTransferDetailActivity with that item's id. Row views are kept
 * in a SaveView tag, so reuse skips the view lookups.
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

import zhang.com.bama.R;
import zhang.com.bama.ShopTransferDetailActivity;
import zhang.com.bama.bean.ShopTransferBean;
import zhang.com.bama.tool.HttP;

public class ShopTransferAdapter extends BaseAdapter {
    private List<ShopTransferBean> beans;
    private Context context;
    private SaveView saveView;

    public List<ShopTransferBean> getBeans() {
        return beans;
    }

    public void setBeans(List<ShopTransferBean> beans) {
        this.beans = beans;
    }

    public ShopTransferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans!=null?beans.size():10;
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
        // No view to reuse, so the row is inflated and its child views are cached in the tag.
        if (view == null){
            saveView = new SaveView();
            view = LayoutInflater.from(context).inflate(R.layout.activity_shop_transfer_item,null);
            saveView.tupian = (ImageView) view.findViewById(R.id.tupian_shop_transfer);
            saveView.biaoti = (TextView) view.findViewById(R.id.biaoti_shop_transfer);
            saveView.dizhi = (TextView) view.findViewById(R.id.dizhi_shop_transfer);
            saveView.jiage = (TextView) view.findViewById(R.id.jiage_shop_transfer);
            saveView.leixing = (TextView) view.findViewById(R.id.leixing_shop_transfer);
            saveView.shijian = (TextView) view.findViewById(R.id.shijian_shop_transfer);
            saveView.ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop_transfer);
            view.setTag(saveView);
        }else {
            saveView = (SaveView) view.getTag();
        }

        // Binding only happens once a list has been set.
        if (beans != null){
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            // The image loads through the shared HttP instance, stretched by FIT_XY to the view's
            // bounds.
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());

            saveView.biaoti.setText(beans.get(position).getTitle());
            saveView.dizhi.setText(beans.get(position).getAddress());
            saveView.jiage.setText(beans.get(position).getPrice());
            saveView.leixing.setText(beans.get(position).getType());
            saveView.shijian.setText(beans.get(position).getCreatime());

            // The whole linear layout is the click target. Its listener is replaced on every bind
            // and reads the bean at tap time, so the id matches the current list at that position.
            saveView.ll_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopTransferDetailActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Cached child views of one row. Inside this adapter, this private class shadows the
     * package-level SaveView.
     */
    private class SaveView{
        private ImageView tupian;
        private TextView biaoti;
        private TextView jiage;
        private TextView shijian;
        private TextView leixing;
        private TextView dizhi;
        private LinearLayout ll_shop;
    }
}
