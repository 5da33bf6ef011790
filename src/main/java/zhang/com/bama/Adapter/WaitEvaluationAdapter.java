/*
 * Shows a list of completed orders in rows built from the fragment_whole_item layout, each with
 * store, product name, unit price, colour, quantity, total, postage and an image loaded through
 * HttP. The owner supplies the data with setBeans, and the list view then calls getCount and
 * getView. getView reuses one holder per recycled row and rebinds both action labels and their
 * listeners on every call. The first action posts the order id to the delete endpoint and then
 * calls back into MyOrderActivity, so the constructor's context must be that activity. The second
 * action opens PublishEvaluationActivity with the order's id, image, name and price as extras.
 */
package zhang.com.bama.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import zhang.com.bama.MyOrderActivity;
import zhang.com.bama.PublishEvaluationActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class WaitEvaluationAdapter extends BaseAdapter{
    private List<PendingPaymentFragmentBean> beans;
    private Context context;
    /**
     * Holder of the row being bound right now; each getView call overwrites it and reads it only
     * within that call, so it carries nothing from one row to the next.
     */
    private ChildView childView;
    public List<PendingPaymentFragmentBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list reference and does not notify the list view, so call
     * notifyDataSetChanged afterwards for getCount and getView to see the new data.
     */
    public void setBeans(List<PendingPaymentFragmentBean> beans) {
        this.beans = beans;
    }

    public WaitEvaluationAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows appear until setBeans supplies data.
        return  (beans!=null)?beans.size():0;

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
        // A new row is inflated and its views are looked up once. A recycled row gets its holder
        // back from the tag set below, which avoids findViewById on every scroll.
        if (convertView==null){
            childView=new ChildView();
                convertView=LayoutInflater.from(context).inflate(R.layout.fragment_whole_item,null);
                childView.tv_one=(TextView)convertView.findViewById(R.id.tv_one);
                childView.tv_two=(TextView)convertView.findViewById(R.id.tv_two);
                childView.dianpu=(TextView)convertView.findViewById(R.id.dianpu_fragment_whole_item);
                childView.zhuangtai=(TextView)convertView.findViewById(R.id.zhuangtai_fragment_whole_item);
                childView.biaoti=(TextView)convertView.findViewById(R.id.biaoti_fragment_whole_item);
                childView.danjia=(TextView)convertView.findViewById(R.id.danjia_fragment_whole_item);
                childView.yanse=(TextView)convertView.findViewById(R.id.yanse_fragment_whole_item);
                childView.geshu=(TextView)convertView.findViewById(R.id.geshu_fragment_whole_item);
                childView.gongji=(TextView)convertView.findViewById(R.id.gongji_fragment_whole_item);
                childView.zongjia=(TextView)convertView.findViewById(R.id.zongjia_fragment_whole_item);
                childView.yunfei=(TextView)convertView.findViewById(R.id.yunfei_fragment_whole_item);
                childView.tupian=(ImageView)convertView.findViewById(R.id.tupian_fragment_whole_item);
                convertView.setTag(childView);
        }else {
            childView=(ChildView)convertView.getTag();
        }
        childView.tv_one.setText("删除订单");
        childView.tv_two.setText("评价");
        // Listeners are set on every bind, not only at inflation, so a recycled row acts on the
        // position it now shows rather than the one it was created for.
        childView.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans!=null){
                    // Concatenating with an empty string turns the id into the string the request
                    // body takes.
                    ShanChuDingDan(beans.get(position).getId()+"");
                }
            }
        });
        childView.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "评价页面", Toast.LENGTH_SHORT).show();
                if (beans!=null) {
                    Intent intent=new Intent(context, PublishEvaluationActivity.class);
                    // the order id is handed to the next screen in the "id" extra
                    intent.putExtra("id", beans.get(position).getId());
                    intent.putExtra("tupian",beans.get(position).getImage());
                    intent.putExtra("biaoti",beans.get(position).getProductName());
                    intent.putExtra("jiage",beans.get(position).getMoney()+"");
                    context.startActivity(intent);
                }
            }
        });

        // Colour and background are set again on every bind, so a recycled row cannot keep a
        // different style.
        childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
        childView.tv_two.setBackgroundResource(R.color.shenlv);
        childView.zhuangtai.setText("交易成功");
        if (beans!=null){
            childView.dianpu.setText(beans.get(position).getStor());
            childView.biaoti.setText(beans.get(position).getProductName());
            childView.danjia.setText(beans.get(position).getMoney()+"");
            childView.yanse.setText(beans.get(position).getColor());
            // With getNumber() of 3, this reads "x 3" and the summary line below reads "共计3件商品
            // 合计：".
            childView.geshu.setText("x "+beans.get(position).getNumber());
            childView.gongji.setText("共计"+beans.get(position).getNumber()+"件商品    合计：");
            childView.zongjia.setText(beans.get(position).getALLMoney()+"");
            // This text follows the total shown in zongjia; with postage 8 it reads ".00（含运费￥8）".
            childView.yunfei.setText(".00（含运费￥"+beans.get(position).getPostage()+"）");

            HttP h=HttP.getInstance();
            childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY is set before the load so the fetched picture stretches to fill this row's
            // ImageView.
            h.sendImage(context,childView.tupian,beans.get(position).getImage());
        }
        return convertView;
    }
    /**
     * Posts the id as body parameter "Id" to the address from getShanChuDingDan. On success it
     * logs the raw response and calls daiping on the activity; the cast throws ClassCastException
     * if the adapter was built with any other context. On failure nothing is shown and nothing
     * reloads.
     */
    private void ShanChuDingDan(String id){
        HttP h=HttP.getInstance();
        URL u =new URL();
        RequestParams params=new RequestParams();
        params.addBodyParameter("Id",id);

        h.sendPOST(u.getShanChuDingDan(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess",responseInfo.result);
                ((MyOrderActivity)context).daiping();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Caches one row's views and is stored as that row's tag, so binding a recycled row needs no
     * lookups.
     */
    class ChildView{
        private TextView tv_one;
        private TextView tv_two;
        private TextView dianpu;
        private TextView zhuangtai;
        private TextView biaoti;
        private TextView danjia;
        private TextView yanse;
        private TextView geshu;
        private TextView gongji;
        private TextView zongjia;
        private TextView yunfei;
        private ImageView tupian;
    }
}
