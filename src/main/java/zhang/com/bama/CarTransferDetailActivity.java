/*
 * Requests one listing by the integer id from the launching intent, strips backslashes from the
 * reply and parses it with Gson into a CarTransferDetailBean. On success, the header images go to
 * the base class's carousel, and each text field, plus the contact name and phone, is copied into
 * its view. The text views are bound only in getChildView, so that must have run before the reply
 * arrives. The QQ number is kept in a base-class field, and chatQQ reads it to open a chat.
 */
package zhang.com.bama;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.DetailActivity;
import zhang.com.bama.bean.CarTransferDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Shows one used-car listing. The listing key comes from the "id" extra, and every field is filled
 * from a single GET response.
 */
public class CarTransferDetailActivity extends DetailActivity {
    /**
     * Bound in getChildView and written only from the response callback, one view per listing
     * field.
     */
    private TextView biaoti,jiage,shijian,liulan,licheng,shangpai,canshu,yanse,shigu,nianjian,qiangxian,paifang,pinpai,leixing;
    private HttP httP = HttP.getInstance();
    private URL url  = new URL();
    /**
     * Replaced on every successful response. The callback reads it right after parsing.
     */
    private CarTransferDetailBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent carries no "id" extra, getIntExtra returns 0 and the request is still sent
        // with that key.
        httP.sendGET(url.getErShouQiCheXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str",responseInfo.result);
                Gson gson = new Gson();
                // The whole body goes through FilterString.deleteAny with a backslash argument
                // before Gson sees it, so the parse works on the filtered text, not on the raw
                // text logged above.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result,"\\"),CarTransferDetailBean.class);


                // With an empty image list the carousel keeps its previous URLs. Otherwise they
                // are replaced, in response order.
                if (bean.getHeadimg().size()>0){
                    // Cleared first so that a later response does not append to the images from an
                    // earlier one.
                    imageUrls.clear();
                    for (int i = 0;i<bean.getHeadimg().size();i++){
                        imageUrls.add(bean.getHeadimg().get(i).getHref());
                        // Both calls sit inside the loop, so the carousel is reset after each URL
                        // is added. With three images it receives lists of 1, 2 and then 3 URLs,
                        // and the last call holds the full set.
                        fv_detail.setImageUris(imageUrls);
                        fv_detail.setEffect(2);
                    }
                }
                biaoti.setText(bean.getTitle());
                jiage.setText(bean.getPrice());
                shijian.setText(bean.getCreateTime());
                // The read count is wrapped in a phrase meaning "N people have viewed", so 12
                // gives 已有12人浏览.
                liulan.setText("已有"+bean.getReadNumber()+"人浏览");
                licheng.setText(bean.getRoadHaul());
                shangpai.setText(bean.getCardTime());
                canshu.setText(bean.getContent());
                pinpai.setText(bean.getBrand());
                leixing.setText(bean.getMotorType());
                yanse.setText(bean.getColor());
                shigu.setText(bean.getAccident());
                nianjian.setText(bean.getYearInspection());
                qiangxian.setText(bean.getStrong());
                paifang.setText(bean.getEmission());
                // xingming and dianhuahao belong to the base layout, not to the child view
                // inflated in getChildView.
                xingming.setText(bean.getContact());
                dianhuahao.setText(bean.getContactPhone());
                // Kept for later actions: qq_hao is what chatQQ checks, and number holds the same
                // phone string shown just above.
                number = bean.getContactPhone();
                qq_hao = bean.getQQ();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public View getChildView() {
        // Inflated with no parent and handed back to the base class. Every TextView field that
        // onSuccess writes is looked up here.
        View view = View.inflate(this,R.layout.activity_car_transfer_detail,null);
        biaoti =(TextView) view.findViewById(R.id.biaoti_car_transfer_detail);
        jiage = (TextView) view.findViewById(R.id.jiage_car_transfer_detail);
        shijian= (TextView) view.findViewById(R.id.shijian_car_transfer_detail);
        liulan= (TextView) view.findViewById(R.id.liulan_car_transfer_detail);
        licheng= (TextView) view.findViewById(R.id.licheng_car_transfer_detail);
        shangpai= (TextView) view.findViewById(R.id.shangpai_car_transfer_detail);
        canshu = (TextView) view.findViewById(R.id.canshu_car_transfer_detail);
        yanse = (TextView) view.findViewById(R.id.yanse_car_transfer_detail);
        shigu= (TextView) view.findViewById(R.id.shigu_car_transfer_detail);
        nianjian = (TextView) view.findViewById(R.id.nianjian_car_transfer_detail);
        qiangxian= (TextView) view.findViewById(R.id.qiangxian_car_transfer_detail);
        paifang = (TextView) view.findViewById(R.id.paifang_car_transfer_detail);
        pinpai = (TextView) view.findViewById(R.id.pinpai_car_transfer_detail);
        leixing  = (TextView) view.findViewById(R.id.leixing_car_transfer_detail);
        return view;
    }

    @Override
    public void chatQQ() {
        if (qq_hao!=null){
            String url="mqqwpa://im/chat?chat_type=wpa&uin=" + qq_hao;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,"未安装QQ",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"目前不能咨询，请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }
}
