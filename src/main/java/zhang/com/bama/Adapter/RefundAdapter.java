/*
 * Fills list rows for refund records. A caller supplies RefundBean items through setBeans, and
 * getView inflates or reuses a row, caches its child views in a ChildView tag, and writes into it
 * the getStor, getProductName and getColor texts, the two money amounts and an image. The bean's
 * state picks both the status label and the screen a tap on the row opens: state 0 opens
 * RefundDetailsActivity with the record id, state 1 opens RefundSuccessActivity, and state 2 opens
 * RefundFailActivity. Rows look up beans by position each time, so the list set last is the one
 * shown and clicked.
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
import android.widget.Toast;

import java.util.List;

import zhang.com.bama.R;
import zhang.com.bama.RefundDetailsActivity;
import zhang.com.bama.RefundFailActivity;
import zhang.com.bama.RefundSuccessActivity;
import zhang.com.bama.bean.RefundBean;
import zhang.com.bama.tool.HttP;

public class RefundAdapter extends BaseAdapter {
    private List<RefundBean> beans;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so it only has
     * meaning within that call.
     */
    private ChildView childView;
    private Context context;

    public List<RefundBean> getBeans() {
        return beans;
    }

    public void setBeans(List<RefundBean> beans) {
        this.beans = beans;
    }

    public RefundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until setBeans is called.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; getView reads beans directly by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle, so a new one is inflated and its looked-up
        // views are stored in the tag, which lets later reuse skip findViewById.
        if (view == null) {
            childView = new ChildView();
            view = LayoutInflater.from(context).inflate(R.layout.activity_refund_item, null);
            childView.dianpu = (TextView) view.findViewById(R.id.dianpu_refund_item);
            childView.zhuangtai = (TextView) view.findViewById(R.id.zhuangtai_refund_item);
            childView.biaoti = (TextView) view.findViewById(R.id.biaoti_refund_item);
            childView.jiaoyi = (TextView) view.findViewById(R.id.jiaoyi_refund_item);
            childView.tuikuanjin = (TextView) view.findViewById(R.id.tuikuanjin_refund_item);
            childView.yanse = (TextView) view.findViewById(R.id.shuxing_refund_item);
            childView.tupian = (ImageView) view.findViewById(R.id.tupian_refund_item);
            childView.ll_refund = (LinearLayout) view.findViewById(R.id.ll_refund_item);
            view.setTag(childView);
        } else
            childView = (ChildView) view.getTag();

        if (beans != null){
            // For states 0 to 2 the label and the click listener are set together, so a recycled
            // row takes the tap target of its new item.
            switch (beans.get(position).getState()){
                case 0:
                    childView.zhuangtai.setText("审核中");
                    // 点击进入审核页面
                    childView.ll_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "审核页面", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, RefundDetailsActivity.class);
                            // The bean is read when the tap happens, not at bind time, so the id
                            // comes from whatever list is current at that position.
                            intent.putExtra("id", beans.get(position).getId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    childView.zhuangtai.setText("申请成功");

                    //点击进入申请成功界面
                    childView.ll_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike state 0, this screen gets no id extra.
                            Intent intent = new Intent(context,RefundSuccessActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    childView.zhuangtai.setText("申请失败");

                    childView.ll_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context,RefundFailActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
            childView.dianpu.setText(beans.get(position).getStor());
            childView.biaoti.setText(beans.get(position).getProductName());
            childView.yanse.setText(beans.get(position).getColor());
            // Each amount gets a label and a currency sign by string concatenation, so getALLMoney
            // and getPassMoney may return any type.
            childView.jiaoyi.setText("交易金额：￥"+beans.get(position).getALLMoney());
            childView.tuikuanjin.setText("退款金额：￥"+beans.get(position).getPassMoney());

            // The image loads through the shared HttP instance, and FIT_XY stretches the picture
            // to fill the view's bounds.
            HttP httP = HttP.getInstance();
            childView.tupian.setScaleType(ImageView.ScaleType.FIT_XY);
            httP.sendImage(context, childView.tupian, beans.get(position).getImage());


        }

        return view;
    }
    /**
     * Cached child views for one row, attached to that row with setTag.
     */
    class ChildView {
        private TextView dianpu;
        private TextView zhuangtai;
        private TextView biaoti;
        private TextView yanse;
        private TextView jiaoyi;
        private TextView tuikuanjin;
        private ImageView tupian;
        private LinearLayout ll_refund;

    }
}
