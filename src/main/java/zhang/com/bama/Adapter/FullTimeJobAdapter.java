/*
 * Binds FullTimeQuanChengBean job entries to activity_full_time_job_item rows, showing the post
 * name, creation time, company and salary. Tapping a row's rl_item area opens
 * RecruitmentDetailsActivity with that entry's id. Views are looked up once per inflated row and
 * kept in a SaveView tag, which recycled rows reuse.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.RecruitmentDetailsActivity;
import zhang.com.bama.bean.FullTimeQuanChengBean;

public class FullTimeJobAdapter extends BaseAdapter{
    /**
     * Null until setBeans is called; getCount then returns 0 and getView leaves the row unbound.
     */
    private List<FullTimeQuanChengBean> beans;
    private Context context;
    /**
     * Reassigned at the start of each getView call; it refers only to the row being bound at that
     * moment.
     */
    private SaveView saveView;

    public List<FullTimeQuanChengBean> getBeans() {
        return beans;
    }

    public void setBeans(List<FullTimeQuanChengBean> beans) {
        this.beans = beans;
    }

    public  FullTimeJobAdapter(Context context){
        this.context = context;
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
        // A fresh row is inflated and its views are cached in a new SaveView; a recycled row
        // returns its cached SaveView from the tag.
        if (convertView == null){
            saveView = new SaveView();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_full_time_job_item, null);
            saveView.mingcheng = (TextView) convertView.findViewById(R.id.mingcheng_job_item);
            saveView.shijian = (TextView) convertView.findViewById(R.id.shijian_job_item);
            saveView.gongsi = (TextView) convertView.findViewById(R.id.gongsi_job_item);
            saveView.gongzi = (TextView) convertView.findViewById(R.id.gongzi_job_item);
            saveView.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(saveView);
        }else {
            saveView = (SaveView) convertView.getTag();
        }

        // All four texts are set again on each bind, so a recycled row drops the values of the
        // entry it showed before.
        if (beans != null){
            saveView.mingcheng.setText(beans.get(position).getPostName());
            saveView.shijian.setText(beans.get(position).getCreatetime());
            saveView.gongsi.setText(beans.get(position).getCompany());
            saveView.gongzi.setText(beans.get(position).getSalary());

            // The listener is replaced on each bind and captures position. It reads beans when
            // tapped, so the list must still hold that position at click time.
            saveView.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecruitmentDetailsActivity.class);
                    intent.putExtra("id", beans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    private class SaveView{
        private TextView mingcheng;
        private TextView shijian;
        private TextView gongsi;
        private TextView gongzi;
        private RelativeLayout rl_item;
    }
}
