/*
 * Lists the user's messages, each with a formatted time, its text and a round delete marker that
 * is shown only in edit mode. Selection lives in the dianji array, one flag per message. Dianji
 * sizes that array to the current list, SetImage fills it all at once, and a tap flips one flag
 * and redraws. Because getView and SetImage index the array, Dianji has to run after each setBeans
 * and before the list binds or SetImage is called.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.TransactionDetailsBean;

public class MyNewsAdapter extends BaseAdapter {
    private Context context;
    private List<TransactionDetailsBean> beans;
    private Child child;
    /**
     * Selection flags that line up with beans by index; null until Dianji runs.
     */
    private boolean[]  dianji;
    private boolean isXian;

    public boolean isXian() {
        return isXian;
    }

    public void setIsXian(boolean isXian) {
        this.isXian = isXian;

    }


    public List<TransactionDetailsBean> getBeans() {
        return beans;
    }

    public void setBeans(List<TransactionDetailsBean> beans) {
        this.beans = beans;

    }

    public MyNewsAdapter(Context context) {
        this.context = context;
    }
    /**
     * Builds a fresh all-false array the size of the current list, which drops any earlier
     * selection. With no list set, it leaves the array as it was.
     */
    public void Dianji(){
        if (beans!=null){
            dianji = new  boolean[beans.size()];
            for (int i = 0; i < dianji.length; i++) {
                dianji[i]=false;
            }
        }
    }

    @Override
    public int getCount() {
        return (beans==null)?0:beans.size();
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
       if (convertView==null){
           child = new Child();
           convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_news_item,null);
           child.tv = (TextView) convertView.findViewById(R.id.shijian_billing);
           child.neirong = (TextView) convertView.findViewById(R.id.neirong_my_news);
           child.shanchu_yuan = (ImageView) convertView.findViewById(R.id.shanchu_yuan);
           convertView.setTag(child);
       }else {
           child = (Child) convertView.getTag();
       }
       if (beans!=null){
           String str = beans.get(position).getCreatetime();
           // Takes characters 5 to 9 and 11 to 15 of the time string and joins them with a run of
           // spaces, so that string must be at least 16 characters long.
           child.tv.setText(str.substring(5,10)+"            "+str.substring(11,16));
           child.neirong.setText(beans.get(position).getMsg());
            // The marker's drawable follows the flag at this position: one drawable when the
            // message is selected, another when it is not.
            if (dianji[position]){
                child.shanchu_yuan.setBackgroundResource(R.drawable.shanchu_xuanzhong);
            }else {
                child.shanchu_yuan.setBackgroundResource(R.drawable.shanchu_xuanze);
            }
       }
        // Shown in edit mode and hidden otherwise, also on a row that showed it before.
        if (isXian){
            child.shanchu_yuan.setVisibility(View.VISIBLE);
        }else {
            child.shanchu_yuan.setVisibility(View.GONE);
        }
        child.shanchu_yuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and calling notifyDataSetChanged lets getView redraw the
                // marker from the array, instead of changing this view directly.
                if (dianji[position]==false){
                    dianji[position] = true;
                    notifyDataSetChanged();
                }else {
                    dianji[position] = false;
                    notifyDataSetChanged();
                }
            }
        });
       return  convertView;
    }

    /**
     * Sets every flag to canshu, true to select all messages and false to clear them, then
     * redraws.
     */
    public void SetImage(boolean canshu) {
        for (int i = 0; i < dianji.length; i++) {
            if (canshu){
                dianji[i] = true;
            }else {
                dianji[i] = false;
            }

        }
        notifyDataSetChanged();

    }

    private  class Child{
        TextView tv;
        TextView neirong;
        ImageView shanchu_yuan;
    }
}
