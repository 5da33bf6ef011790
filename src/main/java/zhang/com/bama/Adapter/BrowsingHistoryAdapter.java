/*
 * Binds BrowsingHistoryBean entries to rows with a name, a price and an image that is handed to
 * HttP's sendImage. Beans arrive through setBeans, and a null list counts as zero rows. Each row's
 * container gets a click listener that only writes the row position to the log.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.BrowsingHistoryBean;
import zhang.com.bama.tool.HttP;

public class BrowsingHistoryAdapter extends BaseAdapter {
    /**
     * Holder of the row being bound; it is replaced on every getView call.
     */
    private SaveView saveView;
    private Context context;
    private List<BrowsingHistoryBean> beans;

    public void setBeans(List<BrowsingHistoryBean> beans) {
        this.beans = beans;
    }

    public List<BrowsingHistoryBean> getBeans() {
        return beans;
    }

    public BrowsingHistoryAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return beans!=null?beans.size():0;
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
        // A new row is inflated once and its four views are cached in a SaveView kept as the tag;
        // a recycled row takes that holder back from its tag.
        if(convertView==null){
            saveView=new SaveView();
            convertView= LayoutInflater.from(context).inflate(R.layout.activity_browsing_history_item2,null);
            saveView.biaoti=convertView.findViewById(R.id.biaoti_browsing_history);
            saveView.jiage=convertView.findViewById(R.id.jiage_browsing_history);
            saveView.tupian=convertView.findViewById(R.id.tupian_browsing_history);
            saveView.ll=convertView.findViewById(R.id.ll_browsing_history_item2);
            convertView.setTag(saveView);
        }else{
            saveView=(SaveView) convertView.getTag();
        }
        if (beans!=null){
            // Logs each bound position at error level under the tag "position".
            Log.e("position",position+"");
            saveView.biaoti.setText(beans.get(position).getName());
            // The price is concatenated with an empty string so that setText gets a String,
            // because setText with an int would be read as a resource id.
            saveView.jiage.setText(beans.get(position).getMoney()+"");
            HttP httP=HttP.getInstance();
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());
        }
        // The listener is attached outside the null check, so it is set even on rows with no data;
        // it logs the final position captured for this bind.
        saveView.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("position",position+"");
            }
        });
        return convertView;
    }
    private class SaveView{
        private TextView biaoti,jiage;
        private ImageView tupian;
        private LinearLayout ll;
    }
}
