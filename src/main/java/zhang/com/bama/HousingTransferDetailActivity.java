/*
 * Fetches one housing-transfer record chosen by the "id" intent extra, parses the reply into
 * HousingTransferDetailBean and fills this screen's text views and image carousel from it.
 * getChildView inflates the layout and binds the views that the success callback later writes to,
 * so the callback depends on those bindings being in place. The contact phone and QQ number kept
 * from the reply are what chatQQ and the inherited contact fields use afterwards.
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
import zhang.com.bama.bean.HousingTransferDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 房屋转让详情
 */
public class HousingTransferDetailActivity extends DetailActivity {

    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private TextView biaoti;
    private TextView shijian;
    private TextView liulan;
    private TextView shoujia;
    private TextView huxing;
    private TextView mianji;
    private TextView gaishu;
    private TextView danjia;
    private TextView chaoxiang;
    private TextView louceng;
    private TextView weizhi;
    private TextView fangling;
    private TextView chanquan;
    private TextView zhuangxiu;
    private TextView jiegou;
    private TextView miaoshu;
    private HousingTransferDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra falls back to 0. The request goes through the shared HttP
        // singleton, and the empty onFailure means a failed request leaves every view at its
        // layout default.
        httP.sendGET(url.getFangWuZhuanRangXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str",responseInfo.result);
                Gson gson = new Gson();
                // The raw reply is passed through FilterString.deleteAny with a single backslash
                // before Gson parses it into the bean.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result,"\\"), HousingTransferDetailBean.class);
                // An empty image list skips this block, so imageUrls and the carousel keep
                // whatever they already held.
                if (bean.getHeadImg().size()>0) {
                    // Clearing first stops image links from a previous reply piling up in front of
                    // this record's images.
                    imageUrls.clear();
                    for (int i = 0; i < bean.getHeadImg().size(); i++) {
                        imageUrls.add(bean.getHeadImg().get(i).getHref());
                        // The carousel is handed the list on every pass, so after the last pass it
                        // holds every href, in reply order.
                        fv_detail.setImageUris(imageUrls);
                        fv_detail.setEffect(2);
                    }
                }
                biaoti.setText(bean.getTitle());
                shijian.setText(bean.getCreatime());
                // The count is wrapped in fixed text, e.g. readNumber 12 shows as "已有12浏览".
                liulan.setText("已有"+bean.getReadNumber()+"浏览");
                shoujia.setText(bean.getRent());
                huxing.setText(bean.getRoom());
                // The unit sign is appended to the raw acreage, e.g. "90" shows as "90㎡".
                mianji.setText(bean.getAcreage()+"㎡");
                gaishu.setText(bean.getSaygood());
                // This is a fixed label; no value is computed from the price and the area.
                danjia.setText("总价/面积");
                chaoxiang.setText(bean.getWedoor());
                louceng.setText(bean.getFloor());
                weizhi.setText(bean.getVillage());
                fangling.setText(bean.getHounseYeas());
                chanquan.setText(bean.getProperty());
                zhuangxiu.setText(bean.getRenovation());
                jiegou.setText(bean.getConviect());
                miaoshu.setText(bean.getDescribe());
                xingming.setText(bean.getContact());
                // The phone is followed by the village in parentheses, e.g. phone "123" and
                // village "A" show as "123(A)".
                dianhuahao.setText(bean.getContactPhone()+"("+bean.getVillage()+")");
                // The bare phone number, without the village suffix, is what the inherited number
                // field receives.
                number = bean.getContactPhone();
                qq_hao = bean.getQQ();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_housing_transfer_detail, null);
        biaoti = (TextView) view.findViewById(R.id.biaoti_housing_detail);
        shijian = (TextView) view.findViewById(R.id.shijian_housing_detail);
        liulan = (TextView) view.findViewById(R.id.liulan_housing_detail);
        shoujia = (TextView) view.findViewById(R.id.shoujia_housing_detail);
        huxing = (TextView) view.findViewById(R.id.huxing_housing_detail);
        mianji = (TextView) view.findViewById(R.id.mianji_housing_detail);
        gaishu = (TextView) view.findViewById(R.id.gaishu_housing_detail);
        danjia = (TextView) view.findViewById(R.id.danjia_housing_detail);
        chaoxiang = (TextView) view.findViewById(R.id.chaoxiang_housing_detail);
        louceng = (TextView) view.findViewById(R.id.louceng_housing_detail);
        weizhi = (TextView) view.findViewById(R.id.weizhi_housing_detail);
        fangling = (TextView) view.findViewById(R.id.fangling_housing_detail);
        chanquan = (TextView) view.findViewById(R.id.chanquan_housing_detail);
        zhuangxiu = (TextView) view.findViewById(R.id.zhuangxiu_housing_detail);
        jiegou = (TextView) view.findViewById(R.id.jiegou_housing_detail);
        miaoshu = (TextView) view.findViewById(R.id.miaoshu_housing_detail);
        return view;
    }

    /**
     * Opens a chat by viewing a URI built from the stored QQ number. If no app handles that URI,
     * the ActivityNotFoundException is caught and a toast is shown instead. While qq_hao is still
     * null, for example before the reply arrives, a "try later" toast is shown and nothing is
     * launched.
     */
    @Override
    public void chatQQ() {
        if (qq_hao != null) {
            // This local url hides the URL field of the same name within this block.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_hao;//uin是发送过去的qq号码
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "目前不能咨询，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

}
