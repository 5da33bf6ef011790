/*
 * Shows the details of one refund, requested with the "id" int extra (0 when absent). The callback
 * parses the reply into RefundDetailsBean and fills seven TextViews that getChildView looked up,
 * so getChildView must have run before the reply arrives. A failed request leaves the fields
 * empty.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.RefundDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class RefundDetailsActivity extends BaseActivity {

    private TextView dianpumingzi,tuikuanleixing,tuikuanjine, yuanyin,shuoming,bianhao,shijian;
    private RefundDetailsBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("退款详情");
        SetVisibility(View.GONE);
        HttP httP = HttP.getInstance();
        URL url = new URL();

        Log.e("ID",getIntent().getIntExtra("id", 0)+"");
        httP.sendGET(url.getTuikuanXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Backslashes are stripped first so Gson receives plain JSON text.
                String str = FilterString.deleteAny(responseInfo.result,"\\");
                Gson gson = new Gson();
                Log.e("str",str);
                bean=gson.fromJson(str,RefundDetailsBean.class);
                dianpumingzi.setText(bean.getStoreName());
                tuikuanleixing.setText(bean.getTueptext());
                // Concatenating "" turns the value into a String, so setText shows it as text
                // instead of picking an int overload that would treat the number as a resource id.
                tuikuanjine.setText(bean.getPassMoney()+"");
                yuanyin.setText(bean.getExplain());
                shuoming.setText(bean.getSayride());
                bianhao.setText(bean.getRefundNumber()+"");
                shijian.setText(bean.getCreatetime());
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public View getChildView() {
        // Inflates the layout and keeps the text views that the request callback in onCreate
        // writes to.
        View v = View.inflate(this, R.layout.activity_refund_details, null);
        dianpumingzi = (TextView) v.findViewById(R.id.dianpumingzi_refund_D);
        tuikuanleixing = (TextView) v.findViewById(R.id.tuikuanleixing_refund_D);
        tuikuanjine = (TextView) v.findViewById(R.id.tuikuan_refund_D);
        yuanyin = (TextView) v.findViewById(R.id.yuanyin_refund_D);
        shuoming = (TextView) v.findViewById(R.id.shuoming_refund_D);
        bianhao = (TextView) v.findViewById(R.id.bianhao_refund_D);
        shijian = (TextView) v.findViewById(R.id.shijian_refund_D);
        return v;
    }



    @Override
    public void getOnClickLaJiTong() {

    }
}
