/*
 * Shows a list of the user's orders and gives each row buttons that act on that order. getView
 * reuses a ChildView holder stored in the row's tag. It then switches on the order's state, which
 * sets the status text, the two button labels and what those buttons do. Some buttons open
 * PayActivity, DaiFaApplyRefundActivity or PublishEvaluationActivity with extras. The others POST
 * the order's getId through HttP. After cancel, confirm-receipt or delete succeeds, the adapter
 * casts its context to MyOrderActivity and calls quanbu. Data comes only from setBeans.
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
import zhang.com.bama.MyOrderActivity;
import zhang.com.bama.PayActivity;
import zhang.com.bama.PublishEvaluationActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class WholeAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, show toasts and start activities. The cancel, confirm-receipt and
     * delete callbacks also cast it to MyOrderActivity, so those buttons need an adapter built
     * with that activity.
     */
    private Context context;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Stays null until setBeans is called, and getCount then reports 0. The adapter keeps the
     * caller's list reference. BaseAdapter redraws only after notifyDataSetChanged, so replacing
     * the list does not redraw it.
     */
    private List<PendingPaymentFragmentBean> beans;
    /**
     * Overwritten on every getView call with the holder of the row being bound. The click
     * listeners read beans by position and never read this field.
     */
    private ChildView childView;

    public List<PendingPaymentFragmentBean> getBeans() {
        return beans;
    }

    public void setBeans(List<PendingPaymentFragmentBean> beans) {
        this.beans = beans;
    }

    public WholeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows before data arrives.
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
        // A fresh row is inflated only when there is no recycled view. Its looked-up children are
        // cached in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            childView = new ChildView();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_whole_item, null);
            childView.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            childView.tv_two = (TextView) convertView.findViewById(R.id.tv_two);

            childView.dianpu = (TextView) convertView.findViewById(R.id.dianpu_fragment_whole_item);
            childView.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai_fragment_whole_item);
            childView.biaoti = (TextView) convertView.findViewById(R.id.biaoti_fragment_whole_item);
            childView.danjia = (TextView) convertView.findViewById(R.id.danjia_fragment_whole_item);
            childView.yanse = (TextView) convertView.findViewById(R.id.yanse_fragment_whole_item);
            childView.geshu = (TextView) convertView.findViewById(R.id.geshu_fragment_whole_item);
            childView.gongji = (TextView) convertView.findViewById(R.id.gongji_fragment_whole_item);
            childView.zongjia = (TextView) convertView.findViewById(R.id.zongjia_fragment_whole_item);

            childView.yunfei = (TextView) convertView.findViewById(R.id.yunfei_fragment_whole_item);
            childView.tupian = (ImageView) convertView.findViewById(R.id.tupian_fragment_whole_item);
            convertView.setTag(childView);
        } else {
            childView = (ChildView) convertView.getTag();
        }

        // Only states 1 to 4 have a branch. Any other state leaves a recycled row with the texts
        // and listeners of whatever order it showed before.
        if (beans != null) {
            // For example, state 2 shows "等待卖家发货" (waiting for the seller to ship) with a refund
            // button and a ship-reminder button. State 4 shows "交易成功" (trade completed) with
            // delete and review buttons.
            switch (beans.get(position).getState()) {
                case 1:
                    childView.tv_one.setVisibility(View.VISIBLE);
                    childView.tv_two.setVisibility(View.VISIBLE);
                    childView.tv_one.setText("取消订单");
                    childView.tv_two.setText("支付");
                    childView.zhuangtai.setText("等待买家付款");
                    childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
                    childView.tv_two.setBackgroundResource(R.color.shenlv);
                    // Listeners are recreated on every bind and capture the final position.
                    // beans.get(position) is read when the click happens, so the list held at that
                    // moment decides which order is used.
                    childView.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toast appears right away, before the cancel request gets any
                            // reply.
                            QvXiao(beans.get(position).getId() + "");
                            Toast.makeText(context, "取消订单", Toast.LENGTH_SHORT).show();
                        }
                    });

                    childView.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pay screen receives getOrderid as the string extra "ID" and
                            // getALLMoney under "jiage" with whatever type it returns. Other
                            // screens get "jiage" as a string.
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("ID", beans.get(position).getOrderid() + "");

                            // Adds flag bits to the intent alongside the extras.
                            intent.addFlags(1);
                            intent.putExtra("jiage", beans.get(position).getALLMoney());
                            Log.e("ID", beans.get(position).getId() + "111111");
                            Log.e("orID", beans.get(position).getOrderid() + "222222");
                            context.startActivity(intent);
                        }
                    });

                    // Each branch fills the same text and image views. In this state the unit
                    // price is shown bare, while states 2 to 4 prefix it with ￥.
                    childView.dianpu.setText(beans.get(position).getStor());
                    childView.biaoti.setText(beans.get(position).getProductName());
                    childView.danjia.setText(beans.get(position).getMoney() + "");
                    childView.yanse.setText(beans.get(position).getColor());
                    childView.geshu.setText("x " + beans.get(position).getNumber());
                    childView.gongji.setText("共计" + beans.get(position).getNumber() + "件商品    合计：");
                    childView.zongjia.setText(beans.get(position).getALLMoney() + "");
                    // The shipping fee is shown in parentheses as part of the total.
                    childView.yunfei.setText("（含运费￥" + beans.get(position).getPostage() + "）");
                    childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Loads the order image from getImage into the row's ImageView, which may be
                    // recycled, through the shared HttP instance.
                    httP.sendImage(context, childView.tupian, beans.get(position).getImage());
                    break;
                case 2:
                    childView.tv_one.setVisibility(View.VISIBLE);
                    childView.tv_two.setVisibility(View.VISIBLE);

                    // Every branch sets the second button's white text and background again,
                    // because a recycled row carries over the last styling.
                    childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
                    childView.tv_two.setBackgroundResource(R.color.shenlv);

                    childView.tv_one.setText("申请退款");
                    childView.tv_two.setText("提醒发货");
                    childView.zhuangtai.setText("等待卖家发货");
                    childView.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The refund screen gets the getMoney value as the string "jiage" and
                            // the order id as "id".
                            Intent intent = new Intent(context, DaiFaApplyRefundActivity.class);
                            intent.putExtra("jiage", beans.get(position).getMoney() + "");
                            // The refund screen receives getOrderid under "id", unconverted. The
                            // cancel, remind, confirm and delete requests send getId instead.
                            intent.putExtra("id", beans.get(position).getOrderid());
                            context.startActivity(intent);
                        }
                    });
                    childView.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only posts a reminder. The order keeps its state, so the list is not
                            // reloaded.
                            TiXingFaHuo(beans.get(position).getId() + "");
                        }
                    });

                    childView.dianpu.setText(beans.get(position).getStor());
                    childView.biaoti.setText(beans.get(position).getProductName());
                    childView.danjia.setText("￥" + beans.get(position).getMoney());
                    childView.yanse.setText(beans.get(position).getColor());
                    childView.geshu.setText("x " + beans.get(position).getNumber());
                    childView.gongji.setText("共计" + beans.get(position).getNumber() + "件商品    合计：");
                    childView.zongjia.setText(beans.get(position).getALLMoney() + "");
                    childView.yunfei.setText("（含运费￥" + beans.get(position).getPostage() + "）");
                    childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context, childView.tupian, beans.get(position).getImage());
                    break;
                // Shipped orders still allow a refund request and add "确认收货" (confirm receipt) on
                // the second button.
                case 3:
                    childView.tv_one.setVisibility(View.VISIBLE);
                    childView.tv_two.setVisibility(View.VISIBLE);

                    childView.tv_one.setText("申请退款");
                    childView.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DaiFaApplyRefundActivity.class);
                            intent.putExtra("jiage", beans.get(position).getMoney() + "");
                            intent.putExtra("id", beans.get(position).getOrderid());
                            context.startActivity(intent);
                        }
                    });
                    childView.tv_two.setText("确认收货");
                    childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
                    childView.tv_two.setBackgroundResource(R.color.shenlv);
                    childView.zhuangtai.setText("卖家已发货");
                    childView.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On success this reloads the orders through MyOrderActivity.quanbu,
                            // which moves the order out of this state.
                            QueRenShouHuo(beans.get(position).getId() + "");
                        }
                    });
                    childView.dianpu.setText(beans.get(position).getStor());
                    childView.biaoti.setText(beans.get(position).getProductName());
                    childView.danjia.setText("￥" + beans.get(position).getMoney());
                    childView.yanse.setText(beans.get(position).getColor());
                    childView.geshu.setText("x " + beans.get(position).getNumber());
                    childView.gongji.setText("共计" + beans.get(position).getNumber() + "件商品    合计：");
                    childView.zongjia.setText(beans.get(position).getALLMoney() + "");
                    childView.yunfei.setText("（含运费￥" + beans.get(position).getPostage() + "）");
                    childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context, childView.tupian, beans.get(position).getImage());
                    break;
                case 4:
                    childView.tv_one.setVisibility(View.VISIBLE);
                    childView.tv_two.setVisibility(View.VISIBLE);

                    childView.tv_one.setText("删除订单");
                    childView.tv_two.setText("评价");

                    childView.tv_two.setTextColor(Color.parseColor("#ffffff"));
                    childView.tv_two.setBackgroundResource(R.color.shenlv);
                    childView.zhuangtai.setText("交易成功");
                    childView.tv_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // beans is checked again at click time because the listener can run
                            // long after the bind.
                            if (beans != null) {
                                // Deletes by getId. The row disappears only after the reload that
                                // the success callback triggers.
                                ShanChuDingDan(beans.get(position).getId() + "");
                            }
                        }
                    });
                    childView.tv_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (beans != null) {
                                Intent intent = new Intent(context, PublishEvaluationActivity.class);
                                // The review screen receives the order's getId value. The refund
                                // buttons use getOrderid instead.
                                intent.putExtra("id", beans.get(position).getId());
                                // Image URL, product name and unit price go along so the review
                                // screen can show the item without fetching it.
                                intent.putExtra("tupian", beans.get(position).getImage());
                                intent.putExtra("biaoti", beans.get(position).getProductName());
                                intent.putExtra("jiage", beans.get(position).getMoney() + "");
                                context.startActivity(intent);
                            }
                        }
                    });
                    childView.dianpu.setText(beans.get(position).getStor());
                    childView.biaoti.setText(beans.get(position).getProductName());
                    childView.danjia.setText("￥" + beans.get(position).getMoney());
                    childView.yanse.setText(beans.get(position).getColor());
                    childView.geshu.setText("x " + beans.get(position).getNumber());
                    childView.gongji.setText("共计" + beans.get(position).getNumber() + "件商品    合计：");
                    childView.zongjia.setText(beans.get(position).getALLMoney() + "");
                    childView.yunfei.setText("（含运费￥" + beans.get(position).getPostage() + "）");
                    childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(context, childView.tupian, beans.get(position).getImage());
                    break;
            }
        }
        // The same view is returned whether it was inflated or recycled. A null beans list leaves
        // it unfilled.
        return convertView;
    }


    /**
     * Holder for one row's views, stored in the row view's tag. tv_one and tv_two are the two
     * action buttons, and their meaning changes with the order state.
     */
    class ChildView {
        private TextView zhuangtai;
        private TextView dianpu;
        private TextView biaoti;
        private TextView danjia;
        private TextView yanse;
        private TextView geshu;
        private TextView gongji;
        private TextView yunfei;
        private TextView zongjia;
        private ImageView tupian;
        private TextView tv_one;
        private TextView tv_two;
    }

    /**
     * Sends the order id as body parameter "Id" to the cancel URL. On success it logs the reply
     * and calls quanbu to reload the list. On failure it only logs.
     */
    private void QvXiao(String zhi) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id", zhi);
        httP.sendPOST(url.getDaiFuQuXiao(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onsuccess", responseInfo.result);
                ((MyOrderActivity) context).quanbu();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("onFailure", s);
            }
        });
    }

    /**
     * 提醒发货
     */
    private void TiXingFaHuo(String ID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id", ID);
        // Posts the id to the remind-shipping URL and shows "已经提醒卖家" (seller reminded) on success.
        // The failure callback does nothing, so a failed reminder shows no message.
        httP.sendPOST(url.getDaiFaTiXing(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess", responseInfo.result);
                Toast.makeText(context, "已经提醒卖家", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    // 确认收货
    private void QueRenShouHuo(String ID) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id", ID);
        // Posts the id to the confirm-receipt URL. Success shows "确认收货成功" (receipt confirmed) and
        // reloads through MyOrderActivity; failure is silent.
        httP.sendPOST(url.getQueRenShouHuo(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess", responseInfo.result);
                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                ((MyOrderActivity) context).quanbu();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void ShanChuDingDan(String ID) {
        // Builds a local URL object that hides the field of the same name. Only getShanChuDingDan
        // is read from it.
        URL url = new URL();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Id", ID);
        // On success it reloads the orders through MyOrderActivity; failure is silent.
        httP.sendPOST(url.getShanChuDingDan(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess", responseInfo.result);
                ((MyOrderActivity) context).quanbu();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
