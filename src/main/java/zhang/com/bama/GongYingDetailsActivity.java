/*
 * Fills the detail layout from getChildView with a post fetched on creation, along with the image
 * slider and contact fields inherited from DetailActivity. The parsed GongYingDetailBean supplies
 * the texts, and its phone and QQ number are kept for the contact actions. chatQQ opens a chat
 * through the mqqwpa URI scheme.
 */
package zhang.com.bama;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.DetailActivity;
import zhang.com.bama.bean.GongYingDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Shows one post. Its id is read from the "id" extra.
 */
public class GongYingDetailsActivity extends DetailActivity {
    /**
     * 名称，价格，时间，地址，属性，详情
     */
    private TextView name, jiage, shijian, dizhi, shuxing, xiangqing;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private GongYingDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra requests id 0. The text views written in the callback are assigned only
        // in getChildView, so that method must have run before the response is handled.
        httP.sendGET(url.getGongYingXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                Gson gson = new Gson();
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"),GongYingDetailBean.class);
                // imageUrls is replaced only when the post has at least one image; a post with
                // none leaves the slider's previous content as it is.
                if (bean.getImage().size()>0){
                    imageUrls.clear();
                    for (int i = 0; i < bean.getImage().size(); i++) {
                        imageUrls.add(bean.getImage().get(i).getHref());
                        // These calls run on every pass, so after the last of N images the slider
                        // holds all N URLs, and the effect value is set again each time.
                        fv_detail.setImageUris(imageUrls);
                        fv_detail.setEffect(2);
                    }
                }
                name.setText(bean.getTitle());
                // The price text is the survey field with a yen sign in front; for example, survey
                // 120 shows ￥120.
                jiage.setText("￥"+bean.getSurvey());
                shijian.setText(bean.getCreatime());
                dizhi.setText(bean.getAddress());
                shuxing.setText(bean.getReadType());
                xiangqing.setText(bean.getContent());
                xingming.setText(bean.getContacts());
                dianhuahao.setText(bean.getContactPhone());
                // number and qq_hao are stored in inherited fields for the contact actions, and
                // qq_hao stays null until this response is handled.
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
        View view = LayoutInflater.from(this).inflate(R.layout.activity_gongying_detail, null);
        name = (TextView) view.findViewById(R.id.name_gongying_details);
        jiage = (TextView) view.findViewById(R.id.jiage_gongying_details);
        shijian = (TextView) view.findViewById(R.id.shijian_gongying_details);
        dizhi = (TextView) view.findViewById(R.id.dizhi_gongying_details);
        shuxing = (TextView) view.findViewById(R.id.shuxing_gongying_details);
        xiangqing = (TextView) view.findViewById(R.id.xiangqing_gongying_details);
        return view;
    }

    @Override
    public void chatQQ() {
        // A null QQ number shows a try-later toast instead. This happens before the details have
        // loaded, or when the response carries no QQ number.
        if (qq_hao != null) {
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq_hao;
            // Without an installed app for the mqqwpa scheme only a toast is shown.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "目前不能咨询，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
