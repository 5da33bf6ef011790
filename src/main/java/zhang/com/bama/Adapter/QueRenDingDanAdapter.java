/*
 * Shows the items of an order being confirmed, one row each, with a title, stock status, product
 * name, attribute, unit price, quantity and image. The list of QueRenDingDanBean.ListBean entries
 * comes from setBeans and is read on each bind, and getCount is 0 until a list is set. Rows are
 * reused through a SaveView holder kept in the view tag.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.bean.QueRenDingDanBean;
import zhang.com.bama.tool.HttP;

public class QueRenDingDanAdapter extends BaseAdapter {
    private Context context;
    private List<QueRenDingDanBean.ListBean> beans;
    private HttP httP = HttP.getInstance();
    private SaveView saveView;
    public QueRenDingDanAdapter(Context context) {
        this.context = context;
    }

    public List<QueRenDingDanBean.ListBean> getBeans() {
        return beans;
    }

    public void setBeans(List<QueRenDingDanBean.ListBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return (beans == null) ? 0 : beans.size();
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
        if (convertView == null) {
            saveView = new SaveView();
            // View.inflate with a null root builds the row without attaching it to the list. A
            // recycled row instead returns its holder from the tag.
            convertView = View.inflate(context, R.layout.activity_que_ren_ding_dan_item, null);
            saveView.mingzi = (TextView) convertView.findViewById(R.id.mingzi_gro_queren);
            saveView.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_queren);
            saveView.mingcheng = (TextView) convertView.findViewById(R.id.mingcheng_queren);
            saveView.shuxing = (TextView) convertView.findViewById(R.id.shuxing_queren);
            saveView.jiage = (TextView) convertView.findViewById(R.id.jiage_queren);
            saveView.geshu = (TextView) convertView.findViewById(R.id.geshu_queren);
            saveView.tupian = (ImageView) convertView.findViewById(R.id.tupian_queren);
            convertView.setTag(saveView);
        }else {
            saveView = (SaveView) convertView.getTag();
        }
        if (beans != null) {
            saveView.mingzi.setText(beans.get(position).getTitle());
            // The status text is picked from getRete, and 0, 1 and 2 each map to their own label.
            // Any other value sets no text, so a recycled row keeps the status it showed before.
            switch (beans.get(position).getRete()){
                case 0:
                    saveView.zhuangtai.setText("正常");
                    break;
                case 1:
                    saveView.zhuangtai.setText("商品下架");
                    break;
                case 2:
                    saveView.zhuangtai.setText("数量不足");
                    break;
            }
            saveView.mingcheng.setText(beans.get(position).getProductName());
            saveView.shuxing.setText(beans.get(position).getAttribute());
            // Price and quantity get a currency sign and an x in front: a unit price of 25 and a
            // quantity of 2 read ￥25 and x2.
            saveView.jiage.setText("￥"+beans.get(position).getPayoneMoney());
            saveView.geshu.setText("x"+beans.get(position).getNumber());
            saveView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            httP.sendImage(context,saveView.tupian,beans.get(position).getImage());
        }
        return convertView;
    }
    private class SaveView{
        private TextView mingzi,zhuangtai,mingcheng,shuxing,jiage,geshu;
        private ImageView tupian;
    }
}
