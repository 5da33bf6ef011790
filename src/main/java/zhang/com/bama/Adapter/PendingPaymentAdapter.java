/*
 * Binds unpaid orders to rows that offer two actions: the first button cancels the order on the
 * server, and the second opens PayActivity with the order id and total. Each row shows the shop,
 * product name, unit price, color, quantity, total and postage, and loads the product image
 * through the shared HttP instance. QvXiao posts the cancel request and, on success, calls back
 * into the hosting MyOrderActivity so it reloads its list; the adapter does not remove the row
 * itself. The list comes from setBeans, and rows are reused through a ChildView holder kept in the
 * view tag.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import zhang.com.bama.MyOrderActivity;
import zhang.com.bama.PayActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class PendingPaymentAdapter extends BaseAdapter {
    private Context context;
    private List<PendingPaymentFragmentBean> beans;
    private ChildView childView;
    /**
     * Shared HTTP helper, used both for image loads and for the cancel request.
     */
    private HttP httP = HttP.getInstance();
    private  URL url = new URL();

    public PendingPaymentAdapter(Context context) {
        this.context = context;
    }

    public List<PendingPaymentFragmentBean> getBeans() {
        return beans;
    }

    public void setBeans(List<PendingPaymentFragmentBean> beans) {
        this.beans = beans;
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
            childView = new ChildView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_whole_item, null);
            childView.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            childView.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            childView.dianpu =  (TextView) convertView.findViewById(R.id.dianpu_fragment_whole_item);
            childView.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_fragment_whole_item);
            childView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_fragment_whole_item);
            childView.danjia =  (TextView) convertView.findViewById(R.id.danjia_fragment_whole_item);
            childView.yanse = (TextView) convertView.findViewById(R.id.yanse_fragment_whole_item);
            childView.geshu =  (TextView) convertView.findViewById(R.id.geshu_fragment_whole_item);
            childView.gongji = (TextView) convertView.findViewById(R.id.gongji_fragment_whole_item);
            childView.zongjia =  (TextView) convertView.findViewById(R.id.zongjia_fragment_whole_item);
            childView.yunfei = (TextView) convertView.findViewById(R.id.yunfei_fragment_whole_item);
            childView.tupian = (ImageView) convertView.findViewById(R.id.tupian_fragment_whole_item);

            convertView.setTag(childView);
        }else {
            childView = (ChildView) convertView.getTag();
        }
        // Button labels, listeners, status text and the second button's colors are set on every
        // bind, whether the row is new or recycled, so every row gets the same pending-payment
        // look.
        childView.tv_one.setText("取消订单");
        childView.tv_two.setText("支付");
        // Each listener captures this bind's position, so a recycled row acts on the order it now
        // shows. The id passed to cancel is the row id from getId, turned into a string.
        childView.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QvXiao(beans.get(position).getId()+"");
            }
        });
        childView.tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayActivity.class);
                // Payment uses getOrderid, a different field from the getId value that cancelling
                // sends. Both go out as strings, while the total goes in the "jiage" extra.
                intent.putExtra("ID",beans.get(position).getOrderid()+"");
                intent.addFlags(1);
                intent.putExtra("jiage",beans.get(position).getALLMoney());
                Log.e("jine订单",beans.get(position).getALLMoney()+"");
                context.startActivity(intent);
            }
        });
        childView.zhuangtai.setText("等待买家付款");
        childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
        childView.tv_two.setBackgroundResource(R.color.shenlv);
        if (beans!=null){
            childView.dianpu.setText(beans.get(position).getStor());
            childView.biaoti.setText(beans.get(position).getProductName());
            childView.danjia.setText(beans.get(position).getMoney() + "");
            childView.yanse.setText(beans.get(position).getColor());
            childView.geshu.setText("x " + beans.get(position).getNumber());
            childView.gongji.setText("共计" + beans.get(position).getNumber()+ "件商品    合计：");
            // The total and the postage sit in separate views. The postage view's text starts with
            // .00 and then gives the postage in parentheses, so it is read right after the total.
            childView.zongjia.setText(beans.get(position).getALLMoney() + "");
            childView.yunfei.setText(".00（含运费￥" + beans.get(position).getPostage()+"）");
            childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            httP.sendImage(context, childView.tupian, beans.get(position).getImage());
        }
        return convertView;
    }
    /**
     * Sends the cancel as a POST to the address from url.getDaiFuQuXiao, with the order id in the
     * "Id" body field. On success it casts context to MyOrderActivity and calls daifu there, so
     * this adapter must be built with that activity as its context. On failure it only logs the
     * message.
     */
    private void QvXiao(String zhi){
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id",zhi);
        httP.sendPOST(url.getDaiFuQuXiao(),params,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onsuccess",responseInfo.result);
                ((MyOrderActivity)context).daifu();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("onFailure",s);
            }
        });
    }

    /**
     * Holder for the twelve views of one row, found once when the row is inflated.
     */
    class ChildView {
        private TextView tv_one, tv_two;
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
