/*
 * Provides a full-screen detail shell whose content view comes from the subclass and fills
 * ll_detail, with phone, QQ and share actions below it. onCreate finds the views, wires the three
 * action listeners, inserts the child view and starts ShareSDK, which onDestroy stops again. A
 * phone tap opens the dialer and a share tap opens the one-key share sheet, while a QQ tap is left
 * to the subclass's chatQQ.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.gc.flashview.FlashView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import zhang.com.bama.R;
import zhang.com.bama.tencent.BaseUiListener;

public abstract class DetailActivity extends Activity implements View.OnClickListener {
    protected String qq_hao;
    /**
     * Dialed when the phone view is tapped; a subclass can replace it any time before that tap.
     */
    protected String number = "10000000000";
    protected Tencent tencent;
    protected BaseUiListener uiListener;
    protected LinearLayout ll_detail,  dianhua_detail, qq_detail;
    protected Button  fenxiang;
    protected FlashView fv_detail;
    protected ArrayList<String> imageUrls;
    protected TextView qvxiao;
    protected PopupWindow pop;
    protected View TanKuangView;
    protected TextView xingming, dianhuahao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);
        findViewById(R.id.fanhui_detail).setOnClickListener(this);
        initView();
        // Runs after initView, since the listeners are set on the views it finds.
        OnClickListener();
        // The subclass builds its view before ShareSDK.initSDK is called below.
        View view = getChildView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_detail.addView(view, params);
        ShareSDK.initSDK(this);
    }

    private void OnClickListener() {
        dianhua_detail.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        qq_detail.setOnClickListener(this);
    }

    private void initView() {
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        fv_detail = (FlashView) findViewById(R.id.fv_detail);
        dianhua_detail = (LinearLayout) findViewById(R.id.dianhua_detail);
        qq_detail = (LinearLayout) findViewById(R.id.qq_detail);
        fenxiang = (Button) findViewById(R.id.fenxiang_detail);

        xingming = (TextView) findViewById(R.id.xingming_detail);
        dianhuahao = (TextView) findViewById(R.id.dianhuahao_detail);

        imageUrls = new ArrayList<>();
    }


    private void showView() {
        TanKuangView = View.inflate(this, R.layout.activity_detail_tankuang, null);
        qvxiao = (TextView) TanKuangView.findViewById(R.id.qvxiao_tankuang);
        pop = new PopupWindow(TanKuangView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.setFocusable(true);
        pop.showAtLocation(fenxiang, Gravity.BOTTOM, 0, 0);
        qvxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_detail:
                chatQQ();
                break;
            case R.id.dianhua_detail:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:" + number);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.fanhui_detail:
                finish();
                break;
            case R.id.fenxiang_detail:
                // A fresh share object is built on every tap, with a fixed title, text, image and
                // links.
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("我是分享标题");
                oks.setText("我是分享文本，啦啦啦~http://share.example/");
                oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
                oks.setUrl("http://sharesdk.cn");
                oks.setTitleUrl("http://mob.com");
                // 启动分享GUI
                oks.show(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK call in onCreate, so the SDK lives as long as this activity.
        ShareSDK.stopSDK(this);

    }
    /**
     * Invoked on each tap of qq_detail; the tencent and uiListener fields are left for the
     * subclass to set up.
     */
    public abstract void chatQQ();

    /**
     * Called once, during onCreate; the returned view is added to ll_detail, filling its width and
     * height.
     */
    public abstract View getChildView();
}
