/*
 * Shows one product fetched by id: a photo carousel, name, price, stock, first review and a column
 * of detail images, plus a purchase popup. The detail request fills beanJ, and most buttons stay
 * inert until it has arrived. The cart, buy and attribute-row buttons then request the product's
 * attributes into lijibeans and build the popup from them. In the popup, chip taps fill chosen and
 * zhuangtai and update the shown price; the confirm buttons read that state plus number to open
 * the order screen or post to the cart. All clicks, including popup buttons, route through the
 * onClick(View) switch, with confirmAction choosing what the single confirm button does.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.bean.LiJiGouMai;
import zhang.com.bama.bean.ProductDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 商品详情页面
 */
public class ProductDetailsActivity extends Activity implements View.OnClickListener, FlashViewListener {
    private FlashView lunbo_product;//轮播图
    private Button fanhui, gouwuche, fenxiang;//返回键购物车分享
    private Button gouwuche_product, goumai_product;//加入购物车按钮和立即购买按钮
    private TextView name, jiage, kuaidi, liulan, kucun, dizhi, pingjiazong, pjrenxingming, pjneirong, xiangqing_product_details, pjriqi, shuxing, dianzanshu;//商品名称,价格,快递价格，浏览量，库存，地址，评价总数，评价人姓名，评价内容，评论时间，属性
    private Button dianzantu;//点赞图
    private ImageView pjrentouxiang;//评论人头像
    private LinearLayout pingjia_ll;//评论父布局
    /**
     * Shared HTTP helper used for every GET, POST and image load on this screen.
     */
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Null until the detail response is parsed; click cases test it before reading it.
     */
    private ProductDetailsBean beanJ;
    private ArrayList<String> imageUrls;//轮播图图片连接
    private LinearLayout dianzan;//点赞
    /**
     * Local like counter, seeded from the response and then moved by plus or minus one on each
     * like reply, without refetching.
     */
    private int dianzangeshu;//点赞总数
    private boolean isxianoryindianpu;//判断是否展示店铺
    /**
     * Screen size read in onCreate; w1 sizes both the carousel and each detail image.
     */
    private int w1, h1;//宽度和高度
    private LinearLayout dianpu, qq;//回到店铺
    private RelativeLayout yansefenlei;
    /**
     * Equal to 1 when opened with the chaoshi extra; this selects getPrice over getMoney for the
     * headline price.
     */
    private int ischaoshi = 0;//判断是否是超市来的
    private View TanKuangView;
    private PopupWindow pop;//立即购买弹框
    /**
     * Attribute and stock data for the popup, replaced on each attribute request; null before the
     * first one returns.
     */
    private LiJiGouMai lijibeans;
    private Button jia, jian;//商品加减按钮
    private LinearLayout ll_chi_yan, ll_two_pop;
    private Button gouwuche_pop2, goumai_pop2, queding_buy;//加入购物车，立即购买,立即购买二合一的确定
    private ImageView tupian_pop, qvxiao_pop;//商品图片
    private TextView jiage_pop, kucun_pop, shuxing_pop, geshu_pop;//商品价格，库存，属性,购买个数
    private int shuxinggeshu;//属性的数量
    /**
     * One slot per attribute group, holding text such as "Color:Red". Groups past the first need
     * the one before them filled, so a non-null last slot means every group has a choice.
     */
    private String[] chosen;
    /**
     * Set to 1 by the buy button and 2 by the cart button; 0 (never set) makes the confirm button
     * do nothing.
     */
    private int confirmAction;//判断弹框加入到购物车或立刻购买按钮
    /**
     * Chosen attributes joined with the full-width "；", e.g. "Color:Red；Size:M", sent as the
     * Attribute value and compared to price combinations.
     */
    private String zhuangtai;//商品的状态
    /**
     * Reset to 1 for each new popup; kept between 1 and the stock count by the plus and minus
     * buttons.
     */
    private int number = 1;//购买的个数
    private Button s_pop, m_pop, l_pop, xl_pop;//尺寸小号，中号，大号，加大号
    private Button huise, hongse, heise, kaqise;//颜色：灰色，红色，黑色，咔其色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // Both extras default when absent, so a plain launch shows the money price and the store
        // entry.
        ischaoshi = getIntent().getIntExtra("chaoshi", 0);//判断是否是超市来
        isxianoryindianpu = getIntent().getBooleanExtra("xianyin", false);//判断来自于店铺
        initView();//初始化控件
        // When opened from a store screen, the store shortcut is hidden.
        if (isxianoryindianpu) {
            dianpu.setVisibility(View.GONE);
        }
        //根据手机获取手机宽度和高度根据比例设置轮播图的比例
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        h1 = display.getHeight();
        w1 = display.getWidth();
        ViewGroup.LayoutParams lunbops = lunbo_product.getLayoutParams();
        // Carousel height is two thirds of the screen width, e.g. a width of 1080 px gives 720 px,
        // a 3:2 frame.
        lunbops.height = w1 * 2 / 3;
        lunbo_product.setLayoutParams(lunbops);
        // Listeners are bound after initView, since every view must already be found.
        OnClickListener();//绑定监听
        // Started last, so w1 is already set when the callback sizes the detail images.
        lianwang();//连网
    }

    /**
     * 绑定监听
     */
    private void OnClickListener() {
        // Every view here reports to onClick(View), which tells them apart by id; popup buttons
        // are bound later in showView.
        gouwuche_product.setOnClickListener(this);
        goumai_product.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        gouwuche.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        // Carousel page taps go to onClick(int).
        lunbo_product.setOnPageClickListener(this);
        dianzan.setOnClickListener(this);
        yansefenlei.setOnClickListener(this);
        pingjia_ll.setOnClickListener(this);
        qq.setOnClickListener(this);
        dianpu.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run after setContentView, or findViewById finds nothing.
        lunbo_product = (FlashView) findViewById(R.id.lunbo_pro);
        fanhui = (Button) findViewById(R.id.fanhui_buy);
        gouwuche = (Button) findViewById(R.id.gouwuche);
        fenxiang = (Button) findViewById(R.id.fenxiang_buy);
        gouwuche_product = (Button) findViewById(R.id.gouwuche_product);
        goumai_product = (Button) findViewById(R.id.goumai_product);
        name = (TextView) findViewById(R.id.name_product_details);
        jiage = (TextView) findViewById(R.id.jiage_product_details);
        kuaidi = (TextView) findViewById(R.id.kuaidi_product_details);
        liulan = (TextView) findViewById(R.id.liulan_product_details);
        kucun = (TextView) findViewById(R.id.kucun_product_details);
        dizhi = (TextView) findViewById(R.id.dizhi_product_details);
        pingjiazong = (TextView) findViewById(R.id.pingjiazong_product_details);
        pjrenxingming = (TextView) findViewById(R.id.pjrenxingming_product_details);
        pjriqi = (TextView) findViewById(R.id.pjriqi_product_details);
        pjneirong = (TextView) findViewById(R.id.pjneirong_product_details);
        shuxing = (TextView) findViewById(R.id.shuxing_product_details);
        dianzanshu = (TextView) findViewById(R.id.dianzanshu_product_details);
        xiangqing_product_details = (TextView) findViewById(R.id.xiangqing_product_details);
        dianzan = (LinearLayout) findViewById(R.id.dianzan_product_details);
        pjrentouxiang = (ImageView) findViewById(R.id.pjrentouxiang_product_details);
        yansefenlei = (RelativeLayout) findViewById(R.id.yansefenlei_product_details);
        dianzantu = (Button) findViewById(R.id.dianzantu_product_details);
        pingjia_ll = (LinearLayout) findViewById(R.id.pingjia_ll);
        qq = (LinearLayout) findViewById(R.id.qq_product_details);
        dianpu = (LinearLayout) findViewById(R.id.dianpu_product_details);
        // xiangqing_ll is declared further down, after lianwang.
        xiangqing_ll = (LinearLayout) findViewById(R.id.xiangqing_ll);
    }

    /**
     * 通过接口获取后台内容
     */
    private void lianwang() {
        // A missing id extra becomes 0 and is still requested.
        String shangPinXiangQing = url.getShangPinXiangQing(getIntent().getIntExtra("id", 0));
        httP.sendGET(shangPinXiangQing, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The filtered string is only logged; Gson parses responseInfo.result itself.
                String str = FilterString.deleteXie(responseInfo.result, "\\");
                Log.e("str", str);
                Gson gson = new Gson();
                beanJ = gson.fromJson(responseInfo.result, ProductDetailsBean.class);
                // Each price entry carries its attribute combination as a JSON string; it is
                // parsed into a ContentBeans list and kept in content1, which JiaGeBianHua reads.
                for (int i = 0; i < beanJ.getPrice1().size(); i++) {
                    String ss = beanJ.getPrice1().get(i).getContent();
                    Type listType = new TypeToken<List<ProductDetailsBean.ContentBeans>>() {
                    }.getType();
                    beanJ.getPrice1().get(i).setContent1(gson.fromJson(ss, listType));
                }
                //轮播图添加图片
                imageUrls = new ArrayList<>();
                for (int i = 0; i < beanJ.getHeadImg().size(); i++) {
                    imageUrls.add(beanJ.getHeadImg().get(i).getHref());
                }
                lunbo_product.setImageUris(imageUrls);
                lunbo_product.setEffect(2);
                name.setText(beanJ.getName());
                // The extra read in onCreate decides which of the two price fields is shown.
                if (ischaoshi == 1) {//判断是否来自于超市（决定了价格的显示）
                    jiage.setText("￥" + beanJ.getPrice());
                } else {
                    jiage.setText("￥" + beanJ.getMoney());
                }
                kuaidi.setText("快递：" + beanJ.getActivityPrice());
                dianzanshu.setText("点赞" + beanJ.getZanba());
                dianzangeshu = beanJ.getZanba();
                kucun.setText("库存" + beanJ.getStock());
                liulan.setText("浏览量" + beanJ.getBrowse());
                dizhi.setText(beanJ.getStoreAddress());
                // Only the first review is shown, and the total count is read from that entry;
                // with no reviews the whole review block is hidden, which also removes its tap
                // target.
                if (beanJ.getEvaluates().size() > 0) {//判断是否有评价（存在空指针，若没有评价则不显示）
                    pingjiazong.setText("商品评价（" + beanJ.getEvaluates().get(0).getEvaluCount() + "）");
                    pjrentouxiang.setScaleType(ImageView.ScaleType.FIT_XY);
                    httP.sendImage(ProductDetailsActivity.this, pjrentouxiang, beanJ.getEvaluates().get(0).getUserHeadImage());
                    pjrenxingming.setText(beanJ.getEvaluates().get(0).getUserName());
                    pjneirong.setText(beanJ.getEvaluates().get(0).getContent());
                    pjriqi.setText(beanJ.getEvaluates().get(0).getTime());
                    shuxing.setText(beanJ.getEvaluates().get(0).getOrderatt());//规格属性
                    xiangqing_product_details.setText(beanJ.getEvaluates().get(0).getContent());//评论内容
                } else {
                    pingjia_ll.setVisibility(View.GONE);
                }
                // A zang of 0 shows the dianzan image and anything else qvxiaodianzan, the same
                // pair the like reply swaps between.
                if (beanJ.getZang() == 0) {//判断点赞图片
                    dianzantu.setBackgroundResource(R.drawable.dianzan);
                } else {
                    dianzantu.setBackgroundResource(R.drawable.qvxiaodianzan);
                }
                // One ImageView is made per content entry and appended to xiangqing_ll, in list
                // order.
                if (beanJ.getContent() != null) {//展示商品详细（动态创建图片）
                    if (beanJ.getContent().size()>0) {
                        Log.e("chuangjian", "1111111");
                        ImageView[] iv_xiangqing = new ImageView[beanJ.getContent().size()];
                        LinearLayout.LayoutParams[] iv_xiangqing_ll = new LinearLayout.LayoutParams[beanJ.getContent().size()];
                        for (int i = 0; i < beanJ.getContent().size(); i++) {
                            iv_xiangqing[i] = new ImageView(ProductDetailsActivity.this);
                            xiangqing_ll.addView(iv_xiangqing[i]);
                            // Layout params are read after addView, since the LinearLayout assigns
                            // them then; before that the call returns null.
                            iv_xiangqing_ll[i] = (LinearLayout.LayoutParams) iv_xiangqing[i].getLayoutParams();
                            iv_xiangqing_ll[i].leftMargin = dip2px(ProductDetailsActivity.this, 10);
                            iv_xiangqing_ll[i].rightMargin = dip2px(ProductDetailsActivity.this, 10);
                            iv_xiangqing_ll[i].topMargin = dip2px(ProductDetailsActivity.this, 10);
                            // Width is the screen minus 20 dp so that the 10 dp side margins fit.
                            // For example, 1080 px at density 3 gives width 1020 and height 720.
                            iv_xiangqing_ll[i].height = w1 * 2 / 3;
                            iv_xiangqing_ll[i].width = w1 - dip2px(ProductDetailsActivity.this, 10 * 2);
                            iv_xiangqing[i].setLayoutParams(iv_xiangqing_ll[i]);
                            iv_xiangqing[i].setScaleType(ImageView.ScaleType.FIT_XY);
                            httP.sendImage(ProductDetailsActivity.this, iv_xiangqing[i], beanJ.getContent().get(i).getHref());
                        }
                    }
                }
            }

            // On failure nothing is shown and beanJ stays null, so the guarded buttons do nothing.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private LinearLayout xiangqing_ll;//商品详情图片容器


    @Override
    public void onClick(View v) {//各个按钮点击事件
        // Page buttons and popup buttons share this switch; the popup ones only exist once
        // showView has run.
        switch (v.getId()) {
            case R.id.qq_product_details://QQ
                // Opens a chat with the store's QQ number through the mqqwpa scheme, once the
                // details have come. Without an installed app that handles it, a toast says so.
                if (beanJ != null) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + beanJ.getQQ();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // If this screen was opened from a store (isdianpu extra), closing it returns there
            // instead of stacking a new store screen.
            case R.id.dianpu_product_details://店铺
                if (getIntent().getBooleanExtra("isdianpu", false)) {
                    finish();
                } else if (beanJ != null) {
                    Intent inte = new Intent(ProductDetailsActivity.this, StoreActivity.class);
                    inte.putExtra("id", beanJ.getStoreId());
                    startActivity(inte);
                    // This screen closes after the store screen starts, so back does not return
                    // here.
                    finish();
                }
                break;
            case R.id.gouwuche_product: // 加入购物车按钮
                // The popup only appears in the request's callback, so setting confirmAction
                // after starting the request still happens before the confirm button can be tapped.
                if (beanJ != null && beanJ.getId() != 0) {
                    LiJiZhiFulianwang(true);
                    confirmAction = 2;
                }
                break;
            case R.id.goumai_product: // 立即购买按钮
                if (beanJ != null && beanJ.getId() != 0) {
                    LiJiZhiFulianwang(true);
                    confirmAction = 1;
                }
                break;
            // Closes this screen only; no state is saved.
            case R.id.fanhui_buy: // 返回键
                finish();
                break;
            case R.id.fenxiang_buy: // 分享键
                // The share dialog gets fixed title, text and links, not the product's own data.
                OnekeyShare oks = new OnekeyShare();
                // title标题
                oks.setTitle("我是分享标题");
                // text是分享文本
                oks.setText("我是分享文本，啦啦啦~http://share.example/");
                // imageUrl是图片的网络路径
                oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
                // url是分享的链接
                oks.setUrl("http://sharesdk.cn");
                // titleUrl是标题的网络链接
                oks.setTitleUrl("http://mob.com");
                // 启动分享GUI
                oks.show(this);
                break;
            case R.id.gouwuche: // 购物车按钮
                Intent intent1 = new Intent(ProductDetailsActivity.this, ShoppingCartActivity.class);
                startActivity(intent1);
                break;
            // dianzanlianwang checks beanJ itself, so no guard is needed here.
            case R.id.dianzan_product_details: // 点赞按钮
                dianzanlianwang();
                break;
            // Opens the popup in its two-button form; confirmAction is left as it was.
            case R.id.yansefenlei_product_details: // 颜色分类
                if (beanJ != null && beanJ.getId() != 0) {
                    LiJiZhiFulianwang(false);
                }
                break;
            case R.id.pingjia_ll: // 设置评论
                // The intent is built either way but only started once beanJ exists, carrying the
                // product id.
                Intent intent = new Intent(ProductDetailsActivity.this, ReviewsActivity.class);
                if (beanJ != null) {
                    intent.putExtra("id", beanJ.getId());
                    startActivity(intent);
                }
                break;

            case R.id.queding_buy: // 立刻购买/确认按钮
                // Buy when 1, cart when 2; both read the selection the popup built.
                if (confirmAction == 1) {
                    LiJiGouMai();
                } else if (confirmAction == 2) {
                    gouwuchelianwang();
                }
                break;
            case R.id.qvxiao_pop: // 取消按钮
                // pop is always set when this fires, since the cancel button is part of the popup
                // showView creates.
                pop.dismiss();
                break;
            case R.id.jia_pop: // 加数量
                if (lijibeans != null) {
                    // Upper bound is the stock from the attribute reply. With a stock of 3, taps
                    // go 1, 2, 3 and then stop.
                    if (number < lijibeans.getNumber()) {
                        number = number + 1;
                        geshu_pop.setText("" + number);
                    }
                }
                break;
            case R.id.jian_pop: // 减数量
                // Lower bound is 1, so the count can never reach zero.
                if (number > 1) {
                    number = number - 1;
                    geshu_pop.setText("" + number);
                }
                break;
            case R.id.gouwuche_pop2: // 加入到购物车
                gouwuchelianwang(); // 连网
                Log.e("str", "加入购物车");
                break;
            case R.id.goumai_pop2: // 立即购买
                Log.e("str", "立即购买");
                LiJiGouMai();
                break;
        }
    }

    /**
     * 参数项填充并跳转
     */
    private void LiJiGouMai() {
        // Products with no attribute groups cannot be bought from here; the popup closes with a
        // message.
        if (lijibeans.getList().size() > 0) {
            // A filled last slot means all groups are chosen; otherwise the toast names the last
            // group.
            if (chosen[chosen.length - 1] != null) {
                Intent intent = new Intent(ProductDetailsActivity.this, ConfirmActivity.class);
                intent.putExtra("ProductId", "" + beanJ.getId());
                intent.putExtra("Number", "" + number);
                intent.putExtra("Attribute", zhuangtai);
                // The price comes from the popup text after "￥", which JiaGeBianHua may have
                // changed to the combination price. For example "￥99.5" becomes "99.5" and is
                // re-sent as "99.5". Text that is not a number makes parseFloat throw.
                String s = jiage_pop.getText().toString();
                s = s.substring(s.indexOf("￥") + 1);
                Log.e("上传的参数", s);
                Log.e("上传的价格", "" + Float.parseFloat(s));
                intent.putExtra("price", "" + Float.parseFloat(s));
                startActivity(intent);
                // The popup closes only once the order screen has been started.
                pop.dismiss();
            }else{
                Toast.makeText(this, "请先选择" + lijibeans.getList().get(chosen.length - 1).getAttName(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "该商品没有选择属性，不能购买", Toast.LENGTH_SHORT).show();
            pop.dismiss();
        }
    }

    /**
     * 加入到购物车链网
     */
    private void gouwuchelianwang() {
        RequestParams params = new RequestParams();
        // Same completeness rule as buying; a product without groups is added with an empty
        // Attribute and the base price.
        if (lijibeans.getList().size() > 0) {
            if (chosen[chosen.length - 1] != null) {
                // The store id goes under the "cart.StoreId" key, while the other keys have no
                // prefix.
                params.addBodyParameter("cart.StoreId", "" + beanJ.getStoreId());
                params.addBodyParameter("ProductId", "" + beanJ.getId());
                params.addBodyParameter("Number", "" + number);
                params.addBodyParameter("Attribute", zhuangtai);
                String s = jiage_pop.getText().toString();
                s = s.substring(s.indexOf("￥") + 1);
                params.addBodyParameter("Price", s);
                JiaRuGouWuCheLianWang(params);
            } else {
                if (lijibeans != null) {
                    Toast.makeText(this, "请先选择" + lijibeans.getList().get(chosen.length - 1).getAttName(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // No attribute groups: the cart post is sent at once, with no selection needed.
            params.addBodyParameter("cart.StoreId", "" + beanJ.getStoreId());
            params.addBodyParameter("ProductId", "" + beanJ.getId());
            params.addBodyParameter("Number", "" + number);
            params.addBodyParameter("Attribute", "");
            String s = jiage_pop.getText().toString();
            s = s.substring(s.indexOf("￥") + 1);
            params.addBodyParameter("Price", s);
            JiaRuGouWuCheLianWang(params);
        }
    }

    /**
     * 加入到购物车连网
     *
     * @param params
     */
    private void JiaRuGouWuCheLianWang(RequestParams params) {
        // The reply has backslashes stripped before it is parsed as JSON with a boolean Status and
        // a Msg text.
        httP.sendPOST(url.getJiaRuGouWuChe(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject;
                Log.e("str", responseInfo.result);
                try {
                    String str = FilterString.deleteAny(responseInfo.result, "\\");
                    jsonObject = new JSONObject(str);
                    if (jsonObject.getBoolean("Status")) {
                        Toast.makeText(ProductDetailsActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        // The popup closes only on success; on a refused add it stays open so the
                        // user can change the choice.
                        pop.dismiss();
                    } else {
                        Toast.makeText(ProductDetailsActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any HTTP failure is reported as a need to log in, whatever the cause.
                Log.e("str", s);
                Toast.makeText(ProductDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 点赞连网
     */
    private void dianzanlianwang() {
        // Nothing is sent before the details have loaded.
        if (beanJ != null) {
            RequestParams params = new RequestParams();
            Log.e("productid", "" + beanJ.getId());
            params.addBodyParameter("productid", "" + beanJ.getId());
            httP.sendPOST(url.getShangPinDianZan(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("点赞", responseInfo.result);
                    JSONObject jsonObject;
                    String str = FilterString.deleteAny(responseInfo.result, "\\");
                    try {
                        jsonObject = new JSONObject(str);
                        // The server toggles the like; the reply's Msg text decides the direction.
                        // Each matching reply swaps the icon and moves the counter by one, and any
                        // other text leaves both unchanged. A reply with no Msg throws a
                        // JSONException, which is caught.
                        if (jsonObject.get("Msg").equals("赞成功！")) {
                            dianzantu.setBackgroundResource(R.drawable.qvxiaodianzan);
                            dianzangeshu = dianzangeshu + 1;
                            dianzanshu.setText("点赞" + dianzangeshu);
                        } else if (jsonObject.get("Msg").equals("取消赞成功！")) {
                            dianzantu.setBackgroundResource(R.drawable.dianzan);
                            dianzangeshu = dianzangeshu - 1;
                            dianzanshu.setText("点赞" + dianzangeshu);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.e("请登录后点赞", s);
                    Toast.makeText(ProductDetailsActivity.this, "请登录后点赞", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 弹框里面各个控件初始化并绑定监听
     *
     * @param bl
     * @param bean
     */
    private void showView(boolean bl, final LiJiGouMai bean) {
        // A fresh popup is built on every call, so chips, field references and pop all belong to
        // the latest popup.
        TanKuangView = View.inflate(this, R.layout.activity_product_details_pop, null);
        shuxinggeshu = bean.getList().size();
        // The count restarts at 1 for each popup, since stock may differ between replies.
        number = 1;
        ll_chi_yan = (LinearLayout) TanKuangView.findViewById(R.id.ll_chi_yan);
        gouwuche_pop2 = (Button) TanKuangView.findViewById(R.id.gouwuche_pop2);
        goumai_pop2 = (Button) TanKuangView.findViewById(R.id.goumai_pop2);
        ll_two_pop = (LinearLayout) TanKuangView.findViewById(R.id.ll_two_pop);
        tupian_pop = (ImageView) TanKuangView.findViewById(R.id.tupian_pop);
        jiage_pop = (TextView) TanKuangView.findViewById(R.id.jiage_pop);
        kucun_pop = (TextView) TanKuangView.findViewById(R.id.kucun_pop);
        shuxing_pop = (TextView) TanKuangView.findViewById(R.id.shuxing_pop);
        jia = (Button) TanKuangView.findViewById(R.id.jia_pop);
        jian = (Button) TanKuangView.findViewById(R.id.jian_pop);
        geshu_pop = (TextView) TanKuangView.findViewById(R.id.geshu_pop);
        queding_buy = (Button) TanKuangView.findViewById(R.id.queding_buy);
        qvxiao_pop = (ImageView) TanKuangView.findViewById(R.id.qvxiao_pop);
        // Full width, height fitted to content, anchored at the bottom of the screen.
        pop = new PopupWindow(TanKuangView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A focusable popup receives key and touch input, so back closes it.
        pop.setFocusable(true);
        pop.showAtLocation(goumai_product, Gravity.BOTTOM, 0, 0);
        queding_buy.setOnClickListener(this);
        qvxiao_pop.setOnClickListener(this);
        gouwuche_pop2.setOnClickListener(this);
        goumai_pop2.setOnClickListener(this);
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);
        // true shows the single confirm button, whose action follows confirmAction. false shows
        // separate cart and buy buttons.
        if (bl) {
            queding_buy.setVisibility(View.VISIBLE);
            ll_two_pop.setVisibility(View.GONE);
        } else {
            ll_two_pop.setVisibility(View.VISIBLE);
            queding_buy.setVisibility(View.GONE);
        }
        tupian_pop.setScaleType(ImageView.ScaleType.FIT_XY);
        httP.sendImage(ProductDetailsActivity.this, tupian_pop, bean.getImage());
        // Base price and stock are shown until a full combination matches a price entry.
        jiage_pop.setText("￥" + bean.getMoney());
        kucun_pop.setText("库存" + bean.getNumber());
        // chosen is recreated here only when the product has attribute groups.
        if (bean.getList().size() > 0) {
            chosen = new String[bean.getList().size()];
            final TextView[] tv_chicun = new TextView[bean.getList().size()];
            LinearLayout.LayoutParams[] tv_chicun_ll = new LinearLayout.LayoutParams[bean.getList().size()];
            // Each group adds a label row and, when it has values, a horizontal row of value chips
            // below it, in list order.
            for (int i = 0; i < bean.getList().size(); i++) {
                tv_chicun[i] = new TextView(ProductDetailsActivity.this);
                ll_chi_yan.addView(tv_chicun[i]);
                // Params are read after addView, for the same reason as in the detail images.
                tv_chicun_ll[i] = (LinearLayout.LayoutParams) tv_chicun[i].getLayoutParams();
                tv_chicun_ll[i].leftMargin = dip2px(ProductDetailsActivity.this, 20);
                tv_chicun_ll[i].topMargin = dip2px(ProductDetailsActivity.this, 10);
                tv_chicun[i].setLayoutParams(tv_chicun_ll[i]);
                tv_chicun[i].setText(bean.getList().get(i).getAttName());
                tv_chicun[i].setTextColor(getResources().getColor(R.color.green_home));
                tv_chicun[i].setTextSize(15);
                final int finalI = i;
                // A group with no values gets only its label and can never be filled, which blocks
                // buying when it is the last group.
                if (bean.getList().get(i).getLost().size() > 0) {
                    LinearLayout ll_chicun = new LinearLayout(ProductDetailsActivity.this);
                    ll_chi_yan.addView(ll_chicun);
                    LinearLayout.LayoutParams ll_chicun_ll = (LinearLayout.LayoutParams) ll_chicun.getLayoutParams();
                    ll_chicun.setOrientation(LinearLayout.HORIZONTAL);
                    ll_chicun_ll.leftMargin = dip2px(ProductDetailsActivity.this, 20);
                    ll_chicun_ll.rightMargin = dip2px(ProductDetailsActivity.this, 10);
                    ll_chicun_ll.topMargin = dip2px(ProductDetailsActivity.this, 10);
                    final TextView[] tv = new TextView[bean.getList().get(i).getLost().size()];
                    LinearLayout.LayoutParams[] tv_gl = new LinearLayout.LayoutParams[bean.getList().get(i).getLost().size()];
                    //初始化两个属性（包括销售和分类）
                    for (int f = 0; f < bean.getList().get(i).getLost().size(); f++) {
                        tv[f] = new TextView(ProductDetailsActivity.this);
                        ll_chicun.addView(tv[f]);
                        tv_gl[f] = (LinearLayout.LayoutParams) tv[f].getLayoutParams();
                        tv_gl[f].width = dip2px(ProductDetailsActivity.this, 60);
                        tv_gl[f].height = dip2px(ProductDetailsActivity.this, 30);
                        tv_gl[f].leftMargin = dip2px(ProductDetailsActivity.this, 5);
                        tv[f].setGravity(Gravity.CENTER);
                        tv[f].setText(bean.getList().get(i).getLost().get(f).getName());
                        tv[f].setTextSize(12);
                        tv[f].setBackgroundResource(R.color.huise);
                        tv[f].setTextColor(getResources().getColor(R.color.sblack));
                        final int finalF = f;
                        tv[f].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //判断属性第一个是否被选中
                                if (finalI == 0) {
                                    tv[finalF].setBackgroundResource(R.color.green_home);
                                    tv[finalF].setTextColor(getResources().getColor(R.color.white));
                                    chosen[finalI] = bean.getList().get(finalI).getAttName() + ":" + bean.getList().get(finalI).getLost().get(finalF).getName();
                                    zhuangtai = chosen[finalI];
                                    // The full string is built only once the last slot is set.
                                    // With Color and Size: picking Red gives "Color:Red"; then M
                                    // gives "Color:Red；Size:M"; then Blue gives
                                    // "Color:Blue；Size:M".
                                    if (chosen[chosen.length - 1] != null) {
                                        for (int i = 1; i <= chosen.length - 1; i++) {
                                            zhuangtai = zhuangtai + "；" + chosen[i];
                                        }
                                    }
                                    shuxing_pop.setText(zhuangtai);
                                    JiaGeBianHua(bean.getList().size());
                                } else {
                                    if (chosen[finalI - 1] != null) {
                                        tv[finalF].setBackgroundResource(R.color.green_home);
                                        tv[finalF].setTextColor(getResources().getColor(R.color.white));
                                        chosen[finalI] = bean.getList().get(finalI).getAttName() + ":" + bean.getList().get(finalI).getLost().get(finalF).getName();
                                        zhuangtai = chosen[0];
                                        if (chosen[chosen.length - 1] != null) {
                                            for (int i = 1; i <= chosen.length - 1; i++) {
                                                zhuangtai = zhuangtai + "；" + chosen[i];
                                            }
                                        } else {
                                            // With the last group still empty, the join stops at
                                            // this group, so a partial string never matches a
                                            // price entry.
                                            for (int i = 1; i <= finalI; i++) {
                                                zhuangtai = zhuangtai + "；" + chosen[i];
                                            }
                                        }
                                        shuxing_pop.setText(zhuangtai);
                                        JiaGeBianHua(bean.getList().size());
                                    } else {
                                        // The refusal message always names the first group,
                                        // whichever earlier group is still empty.
                                        Toast.makeText(ProductDetailsActivity.this, "请先选择" + bean.getList().get(0).getAttName(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs after either branch, greying every other chip of this
                                // group. On a refused tap, the tapped chip keeps its grey look
                                // too.
                                for (int a = 0; a < bean.getList().get(finalI).getLost().size(); a++) {
                                    if (a != finalF) {
                                        tv[a].setBackgroundResource(R.color.huise);
                                        tv[a].setTextColor(getResources().getColor(R.color.sblack));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Looks for a price entry whose content1 size equals the number of groups, joins its
     * "Pname:Name" pairs with "；" in list order, and compares the result to zhuangtai. A match
     * shows that entry's price and stops; a non-match restores the base price and goes on. For
     * example, content1 of Color Red and Size M builds "Color:Red；Size:M", which matches only when
     * the groups were chosen in that same order.
     */
    private void JiaGeBianHua(int length) {
        for (int i = 0; i < beanJ.getPrice1().size(); i++) {
            // Entries with a different number of pairs are skipped and leave the price text
            // unchanged.
            if (beanJ.getPrice1().get(i).getContent1().size() == length) {
                // length is at least 1 here, since callers pass a non-empty group count, so
                // combination is set before it is compared.
                String combination = null;
                for (int j = 0; j < beanJ.getPrice1().get(i).getContent1().size(); j++) {
                    if (j == 0) {
                        combination = beanJ.getPrice1().get(i).getContent1().get(j).getPname() + ":" + beanJ.getPrice1().get(i).getContent1().get(j).getName();
                    } else {
                        combination = combination + "；" + beanJ.getPrice1().get(i).getContent1().get(j).getPname() + ":" + beanJ.getPrice1().get(i).getContent1().get(j).getName();
                    }
                }
                Log.e("sss值", combination);
                Log.e("sss值", zhuangtai);
                // zhuangtai is non-null here, since the chip handler sets it before calling this
                // method.
                if (combination.equals(zhuangtai)) {
                    jiage_pop.setText("￥" + beanJ.getPrice1().get(i).getPrice());
                    return;
                } else {
                    jiage_pop.setText("￥" + lijibeans.getMoney());
                }
            }
        }
    }

    /**
     * 立即购买接口获取商品的属性
     */
    private void LiJiZhiFulianwang(final boolean blan) {
        // Callers check that beanJ exists and its id is not 0 before calling this.
        httP.sendGET(url.getLiJiGouMai(beanJ.getId()), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                lijibeans = gson.fromJson(str, LiJiGouMai.class);
                // The popup is built only in the reply callback, so each tap shows the latest
                // attributes and stock.
                showView(blan, lijibeans);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onClick(int position) {
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest dp, e.g. 90 px at density 3 gives 30.5,
        // then 30.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 plus 0.5, then 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
