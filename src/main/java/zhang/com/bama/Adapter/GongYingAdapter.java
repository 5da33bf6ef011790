/*
 * Binds GongYingBean entries to gong_ying_item rows, each with a picture loaded through
 * HttP.sendImage, a title, and the survey value after the "￥" sign. Only the picture is clickable,
 * and tapping it opens GongYingDetailsActivity with that entry's id. Row views are cached in a
 * HoldView tag, so recycled rows skip the lookups.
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

import zhang.com.bama.GongYingDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.GongYingBean;
import zhang.com.bama.tool.HttP;

public class GongYingAdapter extends BaseAdapter{
    private Context context;
    private List<GongYingBean> beans;
    /**
     * Reassigned on each getView call; it refers only to the row being bound at that moment.
     */
    private HoldView holdView;
    public List<GongYingBean> getBeans() {
        return beans;
    }

    public void setBeans(List<GongYingBean> beans) {
        this.beans = beans;
    }

    public GongYingAdapter (Context mcontext){
        context = mcontext;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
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
        // A recycled row hands back its cached HoldView; otherwise the layout is inflated and its
        // three views are looked up once.
        if (convertView != null){
            holdView = (HoldView) convertView.getTag();
        }else {
            holdView = new HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.gong_ying_item, null);
            holdView.tupian_dianpu_item = (ImageView) convertView.findViewById(R.id.tupian_dianpu_item);
            holdView.jieshao_dianpu_item = (TextView) convertView.findViewById(R.id.jieshao_dianpu_item);
            holdView.jiage_dianpu_item = (TextView) convertView.findViewById(R.id.jiage_dianpu_item);
            convertView.setTag(holdView);
        }
        if (beans != null){
            holdView.tupian_dianpu_item.setScaleType(ImageView.ScaleType.FIT_XY);
            HttP httP = HttP.getInstance();
            httP.sendImage(context, holdView.tupian_dianpu_item, beans.get(position).getImage());
            holdView.jieshao_dianpu_item.setText(beans.get(position).getTitle());
            // The survey value is appended to the "￥" sign; for example, "25" shows as "￥25".
            holdView.jiage_dianpu_item.setText("￥" + beans.get(position).getSurvey());


            // Only the image view gets this listener, not the whole row. It captures position and
            // reads beans at click time.
            holdView.tupian_dianpu_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GongYingDetailsActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });

        }
        return convertView;
    }

    private class HoldView{
        private ImageView tupian_dianpu_item;
        private TextView jieshao_dianpu_item;
        private TextView jiage_dianpu_item;
    }
}
