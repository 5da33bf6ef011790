/*
 * Binds a list of rental listings to rows showing an image, title, village, release type, rent and
 * creation time, and opens LeaseDetailActivity for the tapped row. The list comes from setBeans
 * and is read on each bind, so a caller that replaces it must ask the adapter to refresh. getCount
 * reports 0 while no list is set. Rows are reused through a SaveView holder kept in the view's
 * tag.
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

import zhang.com.bama.LeaseDetailActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.QuanChengChuZuBean;
import zhang.com.bama.tool.HttP;

public class LeaseAdapter extends BaseAdapter {
    private Context context;
    private List<QuanChengChuZuBean> beans;
    /**
     * Holder for the row being bound; getView reassigns it on every call, so it only means
     * something during that call.
     */
    private SaveView saveView;
    public LeaseAdapter(Context context) {
        this.context = context;
    }

    public List<QuanChengChuZuBean> getBeans() {
        return beans;
    }

    public void setBeans(List<QuanChengChuZuBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return (beans==null)?0:beans.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed: getItem gives null and getItemId gives 0 for every
        // position, so callers that need the data read it through getBeans.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and its child views are looked up once. A
        // recycled row brings its holder back from the tag, which skips those lookups.
        if (convertView==null){
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_lease_item,null);
            saveView.tupian = (ImageView) convertView.findViewById(R.id.tupian_lease);
            saveView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_lease);
            saveView.dizhi = (TextView) convertView.findViewById(R.id.dizhi_lease);
            saveView.jiage = (TextView) convertView.findViewById(R.id.jiage_lease);
            saveView.leixing = (TextView) convertView.findViewById(R.id.leixing_lease);
            saveView.shijian = (TextView) convertView.findViewById(R.id.shijian_lease);
            saveView.ll_lease = (LinearLayout) convertView.findViewById(R.id.ll_lease);
            convertView.setTag(saveView);
        }else {
            saveView = (SaveView) convertView.getTag();
        }
        if (beans!=null){
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is requested again on every bind, from the URL held by the listing at this
            // position.
            HttP httP = HttP.getInstance();
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());
            saveView.biaoti.setText(beans.get(position).getTitle());
            saveView.dizhi.setText(beans.get(position).getVillage());

            saveView.leixing.setText(beans.get(position).getReleaseType());
            saveView.jiage.setText(beans.get(position).getRent());

            saveView.shijian.setText(beans.get(position).getCreatime());
            // A fresh listener on each bind captures this position, so a recycled row opens the
            // listing it now shows rather than the one it showed before.
            saveView.ll_lease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,LeaseDetailActivity.class);
                    // The listing id travels as the "id" extra, and the release type as the
                    // "shenfen" extra.
                    intent.putExtra("id", beans.get(position).getId());
                    intent.putExtra("shenfen",beans.get(position).getReleaseType());
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }
    private class SaveView{
        private ImageView tupian;
        private TextView biaoti,dizhi,jiage,leixing,shijian;
        private LinearLayout ll_lease;
    }
}
