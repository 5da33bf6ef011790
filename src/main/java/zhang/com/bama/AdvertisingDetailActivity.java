/*
 * Shows one advertisement full-screen: onCreate binds the image and three text views and then
 * calls lianwang, whose GET callback parses the reply into AdvertisingDetailBean and fills those
 * views. The back view fanhui closes the screen.
 */
package zhang.com.bama;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.bean.AdvertisingDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 广告详情
 */
public class AdvertisingDetailActivity extends Activity implements View.OnClickListener {
    private RelativeLayout fanhui;
    private ImageView tupian;
    private TextView jianjie;
    private TextView youshi;
    private TextView chengjiu;
    private AdvertisingDetailBean bean;

    /**
     * Full-screen detail of one advertisement, loaded by the id in the "id" extra.
     * Only fanhui is clickable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.advertising_detail);
        fanhui = (RelativeLayout) findViewById(R.id.fanhui_screen);
        fanhui.setOnClickListener(this);
        tupian = (ImageView) findViewById(R.id.tupian_advertising);
        jianjie = (TextView) findViewById(R.id.jianjie_advertising);
        youshi = (TextView) findViewById(R.id.youshi_advertising);
        chengjiu = (TextView) findViewById(R.id.chengjiu_advertising);
        // Called only after every view is found, because the callback writes into them.
        lianwang();
    }

    private void lianwang() {
        // Final so the anonymous callback can reuse the same instance to load the image.
        final HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getGuangGaoXiangQing(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String st = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", st);
                Gson gson = new Gson();
                bean = gson.fromJson(st, AdvertisingDetailBean.class);
                // FIT_XY stretches the image to fill the view on both axes, ignoring its aspect
                // ratio.
                tupian.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image is fetched separately by httP.sendImage, using the address carried in
                // the bean.
                httP.sendImage(AdvertisingDetailActivity.this, tupian, bean.getImage());
                jianjie.setText(bean.getSummary());
                youshi.setText(bean.getGood());
                chengjiu.setText(bean.getMsg());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged; the views stay empty.
                Log.e("str", s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_screen:
                finish();
                break;
        }
    }
}
