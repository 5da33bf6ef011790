/*
 * Loads one shop-transfer listing chosen by the "id" intent extra (0 if absent) and fills the
 * detail text views, the base class's image carousel and its contact fields from the parsed
 * response. getChildView binds the text views that the request callback later writes to, and
 * chatQQ opens a QQ chat with the number that callback stored.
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
import zhang.com.bama.bean.ShopTransferDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ShopTransferDetailActivity extends DetailActivity {


    private TextView biaoti;
    private TextView jiage;
    private TextView shijian;
    private TextView liulan;
    private TextView mianji;
    private TextView leixing;
    private TextView linjin;
    private TextView qvyu;
    private TextView miaoshu;
    private HttP httP = HttP.getInstance();//网络请求对象
    private URL url = new URL();//网络请求的URL
    private ShopTransferDetailBean bean;//详细信息的bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts right after super.onCreate, so the views bound in getChildView exist
        // before the callback writes to them.
        httP.sendGET(url.getDianPuZhuanRangXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                Gson gson = new Gson();
                // Backslashes are stripped as in the list screen.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), ShopTransferDetailBean.class);
                // The carousel is replaced only when the listing has at least one image; otherwise
                // imageUrls is left as it was.
                if (bean.getHeadimg().size() > 0) {
                    imageUrls.clear();
                    // setImageUris runs once per image with the growing list, so the last call
                    // hands over every URL.
                    for (int i = 0; i < bean.getHeadimg().size(); i++) {
                        imageUrls.add(bean.getHeadimg().get(i).getHref());
                        fv_detail.setImageUris(imageUrls);
                        fv_detail.setEffect(2);
                    }
                }
                biaoti.setText(bean.getTitle());
                jiage.setText(bean.getRent());
                shijian.setText(bean.getCreateTime());
                // For example, a read count of 25 shows 已有25人浏览.
                liulan.setText("已有" + bean.getReadNumber() + "人浏览");
                mianji.setText(bean.getAcreage() + "㎡");
                leixing.setText(bean.getReleaseType());
                linjin.setText(bean.getArea());
                qvyu.setText(bean.getVillage());
                miaoshu.setText(bean.getDescribe());
                xingming.setText(bean.getContact());
                dianhuahao.setText(bean.getContactPhone());
                // number and qq_hao are base-class fields used by the contact actions; they stay
                // unset until this callback succeeds.
                number = bean.getContactPhone();
                qq_hao = bean.getQQ();
            }

            // A failed request is ignored: the views keep their layout text and qq_hao stays null.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_shop_transfer_detail, null);
        biaoti = (TextView) view.findViewById(R.id.biaoti_shop_detail);
        jiage = (TextView) view.findViewById(R.id.jiage_shop_detail);
        shijian = (TextView) view.findViewById(R.id.shijian_shop_detail);
        liulan = (TextView) view.findViewById(R.id.liulan_shop_detail);
        mianji = (TextView) view.findViewById(R.id.mianji_shop_detail);
        leixing = (TextView) view.findViewById(R.id.leixing_shop_detail);
        linjin = (TextView) view.findViewById(R.id.linjin_shop_detail);
        qvyu = (TextView) view.findViewById(R.id.qvyu_shop_detail);
        miaoshu = (TextView) view.findViewById(R.id.miaoshu_shop_detail);
        return view;
    }

    @Override
    public void chatQQ() {
        // qq_hao is null until the details have loaded, so tapping earlier only shows the retry
        // toast.
        if (qq_hao != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_hao;
            // Without an installed app for the mqqwpa scheme only a toast is shown.
            Intent qq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(qq);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "目前不能咨询，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
