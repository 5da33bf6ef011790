/*
 * Binds StoreBean entries to store cards showing a logo, up to three product thumbnails, the store
 * name and address, and two links into StoreActivity. The owner hands data in through setList, and
 * getView reads the list on every bind; with no list the adapter reports zero rows. Each image is
 * handed to HttP's sendImage together with its target view. A thumbnail starts
 * ProductDetailsActivity with that product's id, while both store links start StoreActivity with
 * the store id.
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
import zhang.com.bama.StoreActivity;
import zhang.com.bama.bean.BaMaBean;
import zhang.com.bama.tool.HttP;

public class BaMaAdapter extends BaseAdapter {
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call, so its
     * value only means something during that call.
     */
    private HoldView holdView;
    private Context context;
    private List<BaMaBean.StoreBean> list;

    public List<BaMaBean.StoreBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference; the list view re-reads the data once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setList(List<BaMaBean.StoreBean> list) {
        this.list = list;
    }

    /**
     * The context is used to inflate rows, to pass to sendImage and to start activities from the
     * click listeners.
     */
    public BaMaAdapter(Context mcontext){
        this.context=mcontext;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row before setList has
        // been given a list.
        return list!=null?list.size():0;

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
        // A recycled row brings its holder in its tag; a new row is inflated once, its eight child
        // views are looked up and cached in a new holder, and that holder is stored as the tag for
        // later reuse.
        if (convertView!=null){
            holdView=(HoldView)convertView.getTag();
        }else{
            holdView=new HoldView();
            convertView= LayoutInflater.from(context).inflate(R.layout.ba_ma_item,null);
            holdView.dianputupian=convertView.findViewById(R.id.dianputu_bama_item);
            holdView.tupian1=convertView.findViewById(R.id.tupian1_bama_item);
            holdView.tupian2=convertView.findViewById(R.id.tupian2_bama_item);
            holdView.tupian3=convertView.findViewById(R.id.tupian3_bama_item);
            holdView.dianpuming=convertView.findViewById(R.id.dianpuming_bama_item);
            holdView.biaoyu=convertView.findViewById(R.id.biaoyu_bama_item);
            holdView.jinrudianpu=convertView.findViewById(R.id.jinru_bama_item);
            holdView.chakanquanbu=convertView.findViewById(R.id.chakanquanbu_bama_item);
            convertView.setTag(holdView);
        }
        // Every view is set again below, because a recycled row still shows the previous store's
        // images, listeners and visibility.
        if (list!=null){
            HttP httP=HttP.getInstance();
            // FIT_XY stretches each image to fill its view without keeping the aspect ratio.
            holdView.dianputupian.setScaleType(ImageView.ScaleType.FIT_XY);
            holdView.tupian1.setScaleType(ImageView.ScaleType.FIT_XY);
            holdView.tupian2.setScaleType(ImageView.ScaleType.FIT_XY);
            holdView.tupian3.setScaleType(ImageView.ScaleType.FIT_XY);
            // The logo is requested for every row, whatever the product list holds.
            httP.sendImage(context,holdView.dianputupian,list.get(position).getLogoImage());
            // With a null or empty product list the else branch hides all three thumbnails with
            // INVISIBLE, which keeps their space in the layout.
            if (list.get(position).getPro()!=null&&list.get(position).getPro().size()>0){
                // Sizes 1 and 2 fill that many thumbnails; three or more products show the first
                // three.
                switch (list.get(position).getPro().size()){
                    // Only the first thumbnail is loaded and linked; the other two are hidden so
                    // they do not show images left over from a recycled row.
                    case 1:
                        httP.sendImage(context,holdView.tupian1,list.get(position).getPro().get(0).getImageProduct());
                        // The listener reads the list when it is clicked, not when the row is
                        // bound, and sends the product id under the key "id".
                        holdView.tupian1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(0).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        // Visibility is set in every branch, since a recycled row keeps whatever
                        // visibility it had last.
                        holdView.tupian1.setVisibility(View.VISIBLE);
                        holdView.tupian2.setVisibility(View.INVISIBLE);
                        holdView.tupian3.setVisibility(View.INVISIBLE);
                        break;
                    // With two products the first two thumbnails are loaded and linked to products
                    // 0 and 1, and the third is hidden.
                    case 2:
                        httP.sendImage(context,holdView.tupian1,list.get(position).getPro().get(0).getImageProduct());
                        httP.sendImage(context,holdView.tupian2,list.get(position).getPro().get(1).getImageProduct());
                        holdView.tupian1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(0).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        holdView.tupian2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(1).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        holdView.tupian1.setVisibility(View.VISIBLE);
                        holdView.tupian2.setVisibility(View.VISIBLE);
                        holdView.tupian3.setVisibility(View.INVISIBLE);

                        break;
                    // Three or more products land here; for example, a store with five products
                    // shows products 0, 1 and 2 and the rest are not shown.
                    case 3:
                    default:
                        httP.sendImage(context,holdView.tupian1,list.get(position).getPro().get(0).getImageProduct());
                        httP.sendImage(context,holdView.tupian2,list.get(position).getPro().get(1).getImageProduct());
                        httP.sendImage(context,holdView.tupian3,list.get(position).getPro().get(2).getImageProduct());
                        holdView.tupian1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(0).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        holdView.tupian2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(1).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        holdView.tupian3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("id", list.get(position).getPro().get(2).getProductid());
                                context.startActivity(intent);
                            }
                        });
                        holdView.tupian1.setVisibility(View.VISIBLE);
                        holdView.tupian2.setVisibility(View.VISIBLE);
                        holdView.tupian3.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                holdView.tupian1.setVisibility(View.INVISIBLE);
                holdView.tupian2.setVisibility(View.INVISIBLE);
                holdView.tupian3.setVisibility(View.INVISIBLE);
            }
            holdView.dianpuming.setText(list.get(position).getStoreName());
            holdView.biaoyu.setText(list.get(position).getAddress());
            // This link and the view-all link below start StoreActivity with identical extras, so
            // tapping either one does the same thing.
            holdView.jinrudianpu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, StoreActivity.class);
                    // The extra "leixing" is always 1 from this adapter.
                    intent.putExtra("id", list.get(position).getStoreId());
                    intent.putExtra("leixing",1);
                    context.startActivity(intent);
                }
            });
            holdView.chakanquanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, StoreActivity.class);
                    intent.putExtra("id", list.get(position).getStoreId());
                    intent.putExtra("leixing",1);
                    context.startActivity(intent);
                }
            });
        }
        // The same view object is returned whether it was just inflated or recycled, so the list
        // view keeps reusing it.
        return convertView;
    }
    /**
     * Caches a row's eight child views, a logo, three thumbnails and four text views, so
     * findViewById runs only when a row is first inflated.
     */
    private class HoldView{
        private ImageView dianputupian,tupian1,tupian2,tupian3;
        private TextView dianpuming,biaoyu,jinrudianpu,chakanquanbu;
    }
}
