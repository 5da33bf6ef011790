/*
 * Shows each promotion entry as a single image row and, on a tap, opens ProductDetailsActivity for
 * that entry's type id. The list is set through setList and read at bind time. Until a list is
 * set, getCount reports five rows, so the list shows space for five images with no picture and no
 * click handler. Rows are reused through a HoldView kept in the view tag.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import zhang.com.bama.ProductDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.MoreConcessionsBean;
import zhang.com.bama.tool.HttP;

public class MoreConcessionsAdapter extends BaseAdapter {
    private Context context;
    private HoldView holdView;
    private List<MoreConcessionsBean> list;

    public List<MoreConcessionsBean> getList() {
        return list;
    }

    public void setList(List<MoreConcessionsBean> list) {
        this.list = list;
    }

    public MoreConcessionsAdapter(Context mcontext) {
        this.context = mcontext;
    }

    @Override
    public int getCount() {
        // Example: with no list set this gives 5, and getView inflates five rows but skips the
        // binding block. With a list of 3 it gives 3.
        return (list == null ) ? 5 : list.size();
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
        // A recycled row carries its HoldView in the tag, so only new rows pay for inflation and
        // the image lookup.
        if (convertView != null) {
            holdView = (HoldView) convertView.getTag();
        } else {
            holdView = new HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.dianputu_item_image, null);
            holdView.imageView = (ImageView) convertView.findViewById(R.id.iv_dianputu_image);

            convertView.setTag(holdView);
        }
        if (list != null) {
            // FIT_XY stretches the loaded image to the view's bounds whatever its aspect ratio.
            holdView.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            httP.sendImage(context, holdView.imageView, list.get(position).getTypeImage());
            // Replaced on each bind so a recycled row opens its current entry. The type id goes in
            // the "id" extra, with "chaoshi" set to 1 and "xianyin" set to true.
            holdView.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("id", list.get(position).getTypeid());
                    intent.putExtra("chaoshi",1);
                    intent.putExtra("xianyin",true);
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    private class HoldView {
        private ImageView imageView;
    }
}
