/*
 * Shows a list of want-to-buy posts, each with an image loaded through HttP, a title, a
 * description and a time. Each row uses its own layout, activity_want_buy_item, with a holder
 * cached in the row tag. Tapping a row's container opens WantBuyDetailActivity with that post's
 * id. Binding and the click listener are set up only while a list is set.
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
import zhang.com.bama.WantBuyDetailActivity;
import zhang.com.bama.bean.WantBuyBean;
import zhang.com.bama.tool.HttP;

public class WantBuyAdapter extends BaseAdapter{
    private List<WantBuyBean> beans;
    private Context context;
    /**
     * Holds the holder of the row currently being bound; each getView call overwrites it.
     */
    private SaveView saveView;

    public List<WantBuyBean> getBeans() {
        return beans;
    }

    /**
     * Keeps the caller's reference without notifying the view; notifyDataSetChanged must follow.
     */
    public void setBeans(List<WantBuyBean> beans) {
        this.beans = beans;
    }

    public WantBuyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no list the count is 10, not 0. getView then skips all binding, so ten rows show
        // the layout as inflated, with no text, no image load and no click listener.
        return (beans!=null)?beans.size():10;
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
        // The five views are looked up only when a row is inflated; recycled rows reuse the tagged
        // holder.
        if (convertView==null){
            saveView=new SaveView();
            convertView=LayoutInflater.from(context).inflate(R.layout.activity_want_buy_item,null);

            saveView.tupian=(ImageView)convertView.findViewById(R.id.tupian_want_buy);
            saveView.biaoti=(TextView)convertView.findViewById(R.id.biaoti_want_buy);
            saveView.miaoshu=(TextView)convertView.findViewById(R.id.miaoshu_want_buy);
            saveView.shijian=(TextView)convertView.findViewById(R.id.shijian_want_buy);
            saveView.ll_want_buy=(LinearLayout)convertView.findViewById(R.id.ll_want_buy);
            convertView.setTag(saveView);
        }else{
            saveView=(SaveView)convertView.getTag();
        }

        // Everything below, including the click listener, is applied only when a list is set, so
        // the placeholder rows from getCount stay inert.
        if (beans!=null){
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP=HttP.getInstance();
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());
            saveView.biaoti.setText(beans.get(position).getTitle());
            saveView.miaoshu.setText(beans.get(position).getSurvey());
            saveView.shijian.setText(beans.get(position).getCreatime());
            // The listener is replaced on each bind, so a recycled row opens the post at its
            // current position.
            saveView.ll_want_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, WantBuyDetailActivity.class);
                    // the item id is handed to the detail screen in the "id" extra
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    private class SaveView{
        private ImageView tupian;
        private TextView biaoti;
        private TextView miaoshu;
        private TextView shijian;
        private LinearLayout ll_want_buy;
    }
}
