/*
 * Shows a job posting fetched for the int "id" from the launching intent, which defaults to 0. On
 * success the response is filtered, parsed by Gson into a RecruitmentDetailsBean and written into
 * two groups of text views. The contact phone and QQ number are kept in fields for the dial and
 * chat buttons. Those fields stay null until the request succeeds, so the buttons only act on real
 * data after loading. The back button finishes the screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.bean.RecruitmentDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class RecruitmentDetailsActivity extends Activity implements View.OnClickListener {


    private TextView zhiwei;//职位
    private TextView xinzi;//薪资
    private TextView shijian;//时间
    private TextView liulan;//流量
    private TextView didian;//地点
    private TextView zhiwei1;//职位
    private TextView jingyan;//年限多少
    private TextView yaoqiu;//急聘要求
    private TextView fuli;//福利
    private TextView jieshao;//介绍公司
    private TextView miaoshu;//工作描述
    private TextView xingming;//姓名
    private TextView dianhua;//电话，地址

    private RecruitmentDetailsBean bean;//解析json
    private HttP httP = HttP.getInstance();//单例
    private URL url = new URL();//获取地址的工具类
    private LinearLayout dadianhua;//打电话
    /**
     * Set only by the success callback and used to build the tel: URI for the dialer.
     */
    private String dianhuahaoma;//电话号码
    private LinearLayout qq;//qq
    /**
     * Set only by the success callback. A null value makes the chat button show a "can't chat"
     * toast instead of launching.
     */
    private String qqhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recruitment_details);
        // The back button is wired here directly; only the dial and QQ blocks are wired in
        // OnClickListener().
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);//返回
        initView();//初始化控件
        OnClickListener();//监听器
        httP.sendGET(url.getZhaoPinXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                // Only the filtered string is parsed; the raw result is what gets logged above.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                bean = gson.fromJson(str, RecruitmentDetailsBean.class);
                // Gson returns null for empty input, so nothing is filled in and the contact
                // fields stay null.
                if (bean != null) {//第一部分
                    zhiwei.setText(bean.getPosition());
                    xinzi.setText(bean.getSalary());
                    shijian.setText(bean.getCreateTime());
                    // For example, a read number of 35 is shown as "已有35人浏览".
                    liulan.setText("已有" + bean.getReadNumber() + "人浏览");
                    didian.setText(bean.getAddress() + "-" + bean.getDetailedAddress());
                    //第二部分
                    zhiwei1.setText(bean.getTypename());
                    // Years of experience get a 年 suffix, e.g. 3 shows as "3年".
                    jingyan.setText(bean.getWorking() + "年");
                    yaoqiu.setText(bean.getDescription());
                    fuli.setText("公司福利：" + bean.getWelfare());
                    jieshao.setText(bean.getCompanyIntroduced());
                    miaoshu.setText(bean.getRequire());
                    xingming.setText(bean.getContact());
                    // Shows the phone followed by the address in parentheses. Only the bare phone
                    // is kept for dialing.
                    dianhua.setText(bean.getContactPhone() + "(" + bean.getAddress() + ")");
                    dianhuahaoma = bean.getContactPhone();
                    qqhao=bean.getQQ();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("str", s);
            }
        });

    }

    private void OnClickListener() {
        dadianhua.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    private void initView() {
        //第一部分控件
        zhiwei = (TextView) findViewById(R.id.zhiwei_recruitment);
        xinzi = (TextView) findViewById(R.id.xinzi_recruitment);
        shijian = (TextView) findViewById(R.id.shijian_recruitment);
        liulan = (TextView) findViewById(R.id.liulan_recruitment);
        didian = (TextView) findViewById(R.id.didian_recruitment);
        //第二部分控件
        zhiwei1 = (TextView) findViewById(R.id.zhiwei1_recruitment);
        jingyan = (TextView) findViewById(R.id.jingyan_recruitment);
        yaoqiu = (TextView) findViewById(R.id.yaoqiu_recruitment);
        fuli = (TextView) findViewById(R.id.fuli_recruitment);
        jieshao = (TextView) findViewById(R.id.jieshao_recruitment);
        miaoshu = (TextView) findViewById(R.id.miaoshu_recruitment);
        xingming = (TextView) findViewById(R.id.xingming_recruitment);
        dianhua = (TextView) findViewById(R.id.dianhua_recruitment);
        //第三部分控件
        dadianhua = (LinearLayout) findViewById(R.id.dadianhua_recruitment);
        qq= (LinearLayout) findViewById(R.id.qq_recruitment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            case R.id.dadianhua_recruitment://打电话
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Uri uri = Uri.parse("tel:" + dianhuahaoma);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.qq_recruitment://qq
                if (qqhao!=null){
                    // This local url hides the URL field within this case. The mqqwpa scheme is
                    // opened by whatever app handles it, with the QQ number as uin.
                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+qqhao;
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(RecruitmentDetailsActivity.this,"未安装QQ",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(RecruitmentDetailsActivity.this,"本店家目前不能聊天",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
