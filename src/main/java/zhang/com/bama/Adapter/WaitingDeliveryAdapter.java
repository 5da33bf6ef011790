/*
 * Shows a list of orders waiting for shipment in the shared order row layout, using the same
 * holder reuse and per-bind listener setup as the other order adapters. The first action opens
 * DaiFaApplyRefundActivity with the row's price and order number. The second action posts the
 * row's id to the reminder endpoint. On success it only logs and shows a toast, so this adapter
 * makes no cast and works with any context that can start activities.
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

import zhang.com.bama.DaiFaApplyRefundActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class WaitingDeliveryAdapter extends BaseAdapter{
    private List<PendingPaymentFragmentBean> beans;
    private Context context;
    /**
     * Reassigned on every getView call and read only inside it; no state passes between rows
     * through this field.
     */
    private ChildView childView;

    public List<PendingPaymentFragmentBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list reference; call notifyDataSetChanged afterwards so the list
     * re-queries getCount and getView.
     */
    public void setBeans(List<PendingPaymentFragmentBean> beans) {
        this.beans = beans;
    }

    public WaitingDeliveryAdapter(Context context) {
        this.context = context;

    }
    @Override
    public int getCount() {
        // With no list set the count is zero, so no row is bound before data arrives.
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

        // Lookups happen only when a row is first inflated; later binds read the cached holder
        // from the tag.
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
        // Visibility is reset on each bind, so a recycled row always shows the refund action.
        childView.tv_one.setVisibility(View.VISIBLE);
        childView.tv_one.setText("申请退款");
        childView.tv_two.setText("提醒发货");
        // Label text, colour and background are applied on every bind, so recycled rows share one
        // look.
        childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
        childView.tv_two.setBackgroundResource(R.color.shenlv);
        // Listeners are replaced on each bind, so a click acts on the position the row currently
        // shows.
        childView.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DaiFaApplyRefundActivity.class);
                intent.putExtra("jiage",beans.get(position).getMoney()+"");
                // the order id is handed to the refund screen in the "id" extra
                intent.putExtra("id", beans.get(position).getOrderid());
                context.startActivity(intent);
            }
        });
        childView.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiXingFaHuo(beans.get(position).getId()+"");
            }
        });
        childView.zhuangtai.setText("等待卖家发货");
        if (beans!=null){
            childView.dianpu.setText(beans.get(position).getStor());
            childView.biaoti.setText(beans.get(position).getProductName());
            childView.danjia.setText(beans.get(position).getMoney()+"");
            childView.yanse.setText(beans.get(position).getColor());
            // A quantity of 4 shows "x 4", and the summary shows "共计4件商品    合计：".
            childView.geshu.setText("x "+beans.get(position).getNumber());
            childView.gongji.setText("共计"+beans.get(position).getNumber()+"件商品    合计：");
            childView.zongjia.setText(beans.get(position).getALLMoney()+"");
            // Postage of 10 yields ".00（含运费￥10）", placed after the zongjia total.
            childView.yunfei.setText(".00（含运费￥"+beans.get(position).getPostage()+"）");

            HttP h=HttP.getInstance();
            childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            h.sendImage(context,childView.tupian,beans.get(position).getImage());
        }
        return convertView;
    }
    /**
     * Posts the id as body parameter "Id" to the address from getDaiFaTiXing. Success logs the
     * response and shows a short toast; failure does nothing visible.
     */
    private void TiXingFaHuo(String id){
        HttP h=HttP.getInstance();
        URL u =new URL();
        RequestParams params=new RequestParams();
        params.addBodyParameter("Id",id);

        h.sendPOST(u.getDaiFaTiXing(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess",responseInfo.result);
                Toast.makeText(context, "已经提醒卖家", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Caches the row's views as its tag so a rebind needs no findViewById calls.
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
