/*
 * Displays one rental listing. onCreate binds the views and click handlers, then lianwang fetches
 * the listing whose id arrives in the launching Intent. On success it parses the JSON into a
 * LeaseDetailBean and fills the text views and image carousel. The success callback also stores
 * the contact phone and QQ number in fields that the dial and chat buttons read later, so those
 * actions depend on the request having finished. Back, sharing and the two contact actions all go
 * through the single onClick switch.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gc.flashview.FlashView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import zhang.com.bama.bean.LeaseDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 出租详情页
 */
public class LeaseDetailActivity extends Activity implements View.OnClickListener {


    /**
     * Image carousel; it receives the listing's headimg hrefs only when that list is non-empty.
     */
    private FlashView fv_lease_detail = null;
    private Button fanhui_lease_detail, fenxiang_lease_detail;

    /**
     * Both stay null until the request succeeds; the dial and QQ handlers concatenate them into
     * URIs, so before that they produce the text null.
     */
    private String dianhuahao, QQhao;//电话号, QQ号
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    /**
     * 联网之后得到的出租详情
     */
    private LeaseDetailBean bean;
    /**
     * Rebuilt as a new list on each successful load, one href per headimg entry in the same order.
     */
    private ArrayList<String> imageUrls;

    /**
     * 控件
     */

    private TextView biaoti;//标题
    private TextView zujinorleixing;//租金
    private TextView shijian;//发布时间
    private TextView liulan;//浏览人数
    private TextView tingshi;//户型
    private TextView zhuangxiu;//装修

    private TextView louceng;//楼层
    private TextView mianji;//面积
    private TextView gaikuang;//概述
    private TextView chaoxiang;//朝向
    private TextView miaoshu1;//描述标题
    private TextView miaoshu2;//描述内容
    private TextView xiaoqv;//小区名称
    private TextView dizhi;//地址
    private TextView mingzi;//姓名
    private TextView dianhua;//电话
    private LinearLayout qq, dadianhua;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lease_detail);
        findViewById(R.id.fanhui_lease_detail).setOnClickListener(this);
        // initView must run before the three setOnClickListener calls below, which dereference
        // fields it assigns; the back button is wired directly by id instead.
        initView();
        dadianhua.setOnClickListener(this);
        qq.setOnClickListener(this);
        fenxiang_lease_detail.setOnClickListener(this);
        // The request starts last, after every view field is bound, because its success callback
        // writes into those fields.
        lianwang();

    }

    /**
     * 联网
     */
    private void lianwang() {
        // A missing id extra defaults to 0, which is still passed to url.getChuZuXiangQing; the
        // view updates happen inside the callback, so nothing is filled in until a response
        // arrives.
        httP.sendGET(url.getChuZuXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                Gson gson = new Gson();
                // The raw response goes through FilterString.deleteAny with a single backslash
                // argument before Gson maps it onto LeaseDetailBean.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), LeaseDetailBean.class);
                // With an empty headimg list the carousel is left as the layout set it up.
                if (bean.getHeadimg().size() > 0) {
                    imageUrls = new ArrayList<String>();
                    for (int i = 0; i < bean.getHeadimg().size(); i++) {
                        imageUrls.add(bean.getHeadimg().get(i).getHref());
                    }
                    fv_lease_detail.setImageUris(imageUrls);
                    fv_lease_detail.setEffect(2);
                }
                biaoti.setText(bean.getTitle());
                // Rent is suffixed with a per-month unit, e.g. 1500 becomes 1500/月.
                zujinorleixing.setText(bean.getRent() + "/月");
                shijian.setText(bean.getCreatime());
                liulan.setText("已有" + bean.getReadNumber() + "人浏览");
                tingshi.setText("户型：" + bean.getRoom());
                // Only codes 1, 2 and 3 set a label; any other renovation value leaves zhuangxiu
                // with its layout text.
                switch (bean.getRenovation()) {
                    case 1:
                        zhuangxiu.setText("装修：精装修");
                        break;
                    case 2:
                        zhuangxiu.setText("装修：简装修");
                        break;
                    case 3:
                        zhuangxiu.setText("装修：无装修");
                        break;
                }
                // Area gets a square-metre sign, e.g. 80 gives 面积：80㎡.
                mianji.setText("面积：" + bean.getAcreage() + "㎡");
                gaikuang.setText("概述：" + bean.getReleaseType());
                chaoxiang.setText("朝向：" + bean.getFace());
                miaoshu2.setText(bean.getDescribe());
                xiaoqv.setText(bean.getArea());
                dizhi.setText(bean.getVillage());
                // The role text comes from the shenfen Intent extra, not from the bean; a missing
                // extra is printed as null inside the parentheses.
                mingzi.setText(bean.getContacts() + "(" + getIntent().getStringExtra("shenfen") + ")");
                dianhua.setText(bean.getContactPhone() + "(" + bean.getVillage() + ")");
                // Cached for the dial and QQ actions in onClick.
                dianhuahao = bean.getContactPhone();
                QQhao = bean.getQQ();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged; the views keep their layout defaults and the contact
                // fields stay null.
                Log.e("str", s);
            }
        });


    }

    /**
     * 控件初始化
     **/
    private void initView() {
        // Each findViewById result is cast to the widget type its field declares, so these layout
        // ids must point to views of those types.
        fv_lease_detail = (FlashView) findViewById(R.id.fv_lease_detail);
        biaoti = (TextView) findViewById(R.id.biaoti_lease_detail);
        zujinorleixing = (TextView) findViewById(R.id.zujinorleixing_lease_detail);
        shijian = (TextView) findViewById(R.id.shijian_lease_detail);
        liulan = (TextView) findViewById(R.id.liulan_lease_detail);
        tingshi = (TextView) findViewById(R.id.tingshi_lease_detail);
        zhuangxiu = (TextView) findViewById(R.id.zhuangxiu_lease_detail);
        louceng = (TextView) findViewById(R.id.louceng_lease_detail);
        mianji = (TextView) findViewById(R.id.mianji_lease_detail);
        gaikuang = (TextView) findViewById(R.id.gaikuang_lease_detail);
        chaoxiang = (TextView) findViewById(R.id.chaoxiang_lease_detail);
        miaoshu1 = (TextView) findViewById(R.id.miaoshu1_lease_detail);
        miaoshu2 = (TextView) findViewById(R.id.miaoshu2_lease_detail);
        xiaoqv = (TextView) findViewById(R.id.xiaoqv_lease_detail);
        dizhi = (TextView) findViewById(R.id.dizhi_lease_detail);
        mingzi = (TextView) findViewById(R.id.mingzi_lease_detail);
        dianhua = (TextView) findViewById(R.id.dianhua_lease_detail);
        dadianhua = (LinearLayout) findViewById(R.id.dadianhua_lease_details);
        qq = (LinearLayout) findViewById(R.id.qq_lease);

        fenxiang_lease_detail = (Button) findViewById(R.id.fenxiang_lease_detail);

    }

    /**
     * 点击事件
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_lease_detail:
                finish();
                break;
            case R.id.dadianhua_lease_details:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + dianhuahao);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.qq_lease:
                // If no installed app handles the mqqwpa scheme, only a toast is shown.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQhao;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fenxiang_lease_detail:
                // The share sheet uses fixed literal title, text, image and links; nothing from
                // the loaded listing is included.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("我是分享标题");
                oks.setText("我是分享文本，啦啦啦~http://bama.example/");
                oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
                oks.setUrl("http://sharesdk.cn");
                oks.setTitleUrl("http://mob.com");
// 启动分享GUI
                oks.show(this);
                break;
        }

    }
}
