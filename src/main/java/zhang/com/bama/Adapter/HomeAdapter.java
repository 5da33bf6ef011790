/*
 * Binds HomeBean.LostBean entries to dianputu_item rows that hold two image views, filling them
 * from the entry's getHeadimg list. Tapping a shown image opens StoreActivity with the entry's id
 * and a leixing extra of 0. The list starts out as an empty ArrayList, and one HttP instance is
 * fetched in the constructor and reused for every bind. The number of head images decides which of
 * the two views are shown and loaded.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.StoreActivity;
import zhang.com.bama.bean.HomeBean;
import zhang.com.bama.tool.HttP;

public class HomeAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.LostBean> list;
    private HoldView holdView ;
    /**
     * Fetched once in the constructor through HttP.getInstance and reused for every image load.
     */
    private HttP httP;
    private ArrayList<String> imageUrls;

    public HomeAdapter(Context mcontext){
        // Starting with an empty list lets getCount return 0 before setList is ever called.
        list = new ArrayList<>();
        httP = HttP.getInstance();
        this.context = mcontext;
    }

    public List<HomeBean.LostBean> getList() {
        return list;
    }

    /**
     * Replaces the reference as given; if the list is null, getCount returns 0.
     */
    public void setList(List<HomeBean.LostBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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

        // A recycled row hands back its cached HoldView, so the two findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null){
            holdView = (HoldView) convertView.getTag();
        }else {
            holdView = new HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianputu_item, null);
            holdView.imageView1 = (ImageView) convertView.findViewById(R.id.iv1_dianputu);
            holdView.imageView2 = (ImageView) convertView.findViewById(R.id.iv2_dianputu);
            convertView.setTag(holdView);
        }

        if (list != null || !list.isEmpty()){

            // Rows whose getHeadimg is null skip the whole switch and keep the visibility, images
            // and listeners of the view being recycled.
            if (list.get(position).getHeadimg() != null){
                // Writes the entry id to the log at error level on each bind of a row whose
                // getHeadimg is non-null.
                Log.e("走这里ID", "" + list.get(position).getId());
                // Zero images hide both views, one shows only the first, and two or more show the
                // first two.
                switch (list.get(position).getHeadimg().size()){
                    case 0:
                        holdView.imageView1.setVisibility(View.GONE);
                        holdView.imageView2.setVisibility(View.GONE);
                        break;
                    case 1:
                        holdView.imageView1.setVisibility(View.VISIBLE);
                        holdView.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.imageView2.setVisibility(View.GONE);
                        httP.sendImage(context, holdView.imageView1, list.get(position).getHeadimg().get(0).getHref());
                        // Only imageView1 gets a listener here; imageView2 is GONE, so any
                        // listener it kept from a recycled row cannot receive taps.
                        holdView.imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, StoreActivity.class);
                                // "leixing" is always 0 from this adapter.
                                intent.putExtra("id", list.get(position).getId());
                                intent.putExtra("leixing", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                    // Any size above two falls into this branch; for example, five head images
                    // show entries 0 and 1 and leave the rest unused.
                    default:
                        holdView.imageView1.setVisibility(View.VISIBLE);
                        holdView.imageView2.setVisibility(View.VISIBLE);
                        holdView.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
                        holdView.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                        httP.sendImage(context, holdView.imageView1, list.get(position).getHeadimg().get(0).getHref());
                        httP.sendImage(context, holdView.imageView2, list.get(position).getHeadimg().get(1).getHref());

                        holdView.imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, StoreActivity.class);
                                intent.putExtra("id", list.get(position).getId());
                                intent.putExtra("leixing", 0);
                                context.startActivity(intent);
                            }
                        });

                        // Both images lead to the same StoreActivity screen, because each listener
                        // sends the same id and leixing.
                        holdView.imageView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, StoreActivity.class);
                                intent.putExtra("id", list.get(position).getId());
                                intent.putExtra("leixing", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                }

            }
        }

        return convertView;
    }

    /**
     * Holds the two image views found once per inflated row and kept as the row's tag.
     */
    private class HoldView{
        private ImageView imageView1, imageView2;
    }
}
