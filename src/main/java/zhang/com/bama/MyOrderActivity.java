/*
 * Shows the user's orders in a five-page ViewPager under a row of five tab labels, in full screen.
 * lianwang sends one GET request, and only when YanZhengDengLu.YanZheng accepts the response is
 * the adapter set; the launching intent's flags then pick the first page. Tab clicks and swipes
 * lead to the same styling: the current label gets the highlight text color and the circular_lv
 * background, and the other four get the plain color and a white background. The public lower-case
 * methods pass refresh calls to the adapter, so they depend on a response having been accepted
 * first.
 */
package zhang.com.bama;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.Adapter.MyOrderViewPagerAdapter;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * Listens for clicks on the back view and on the five tab labels; the tab order quanbu, daifu,
 * daifa, daishou, daiping matches pages 0 to 4.
 */
public class MyOrderActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Page index 0 to 4 follows the tab order; setting an adapter puts the pager back on page 0.
     */
    private ViewPager vp_my_order;
    /**
     * Null until the first accepted response, then kept for the activity's life, including across
     * onRestart.
     */
    private MyOrderViewPagerAdapter myOrderViewPagerAdapter;
    /**
     * Each of Quanbu, Daifu, Daifa, Daishou, Daiping and onPageSelected recolors all five labels,
     * so only one stays highlighted.
     */
    private TextView quanbu;
    private TextView daifu;
    private TextView daifa;
    private TextView daishou;
    private TextView daiping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set on the window before the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_order);
        // The back view only finishes the activity; no result is set.
        findViewById(R.id.fanhui_my_order).setOnClickListener(this);
        vp_my_order = (ViewPager) findViewById(R.id.vp_my_order);
        quanbu = (TextView) findViewById(R.id.quanbu_my_order);
        daifa = (TextView) findViewById(R.id.daifa_my_order);
        daifu = (TextView) findViewById(R.id.daifu_my_order);
        daiping = (TextView) findViewById(R.id.daiping_my_order);
        daishou = (TextView) findViewById(R.id.daishou_my_order);
        // All five labels go to onClick, which maps each view id to its tab method.
        quanbu.setOnClickListener(this);
        daifa.setOnClickListener(this);
        daifu.setOnClickListener(this);
        daiping.setOnClickListener(this);
        daishou.setOnClickListener(this);
        //获取数据初始化Fragment
        lianwang();

    }

    @Override
    protected void onRestart() {
        // Coming back to this screen takes the pages off and sets the adapter again, so lists
        // changed in other screens load once, fresh.
        super.onRestart();
        vp_my_order.setAdapter(null);
        //获取数据初始化Fragment
        lianwang();
    }

    @Override
    public void onClick(View v) {
        // Ids map to pages as quanbu 0, daifu 1, daifa 2, daishou 3, daiping 4; an id not listed
        // does nothing.
        switch (v.getId()) {
            case R.id.fanhui_my_order://返回
                finish();
                break;
            case R.id.quanbu_my_order://全部
                Quanbu();
                break;
            case R.id.daifu_my_order://待付
                Daifu();
                break;
            case R.id.daifa_my_order://待发
                Daifa();
                break;
            case R.id.daishou_my_order://待收
                Daishou();
                break;
            case R.id.daiping_my_order://待评
                Daiping();
                break;
        }
    }

    /**
     * Moves to page 4 and highlights daiping, resetting the other four labels to the plain color
     * and white background.
     */
    private void Daiping() {
        vp_my_order.setCurrentItem(4);
        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
        quanbu.setBackgroundResource(R.color.white);
        daifu.setTextColor(Color.parseColor("#5a5a5a"));
        daifu.setBackgroundResource(R.color.white);
        daifa.setTextColor(Color.parseColor("#5a5a5a"));
        daifa.setBackgroundResource(R.color.white);
        daishou.setTextColor(Color.parseColor("#5a5a5a"));
        daishou.setBackgroundResource(R.color.white);
        daiping.setTextColor(Color.parseColor("#43b14f"));
        daiping.setBackgroundResource(R.drawable.circular_lv);
    }

    /**
     * Same pattern as Daiping, with page 3 and the daishou label highlighted.
     */
    private void Daishou() {
        vp_my_order.setCurrentItem(3);
        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
        quanbu.setBackgroundResource(R.color.white);
        daifu.setTextColor(Color.parseColor("#5a5a5a"));
        daifu.setBackgroundResource(R.color.white);
        daifa.setTextColor(Color.parseColor("#5a5a5a"));
        daifa.setBackgroundResource(R.color.white);
        daishou.setTextColor(Color.parseColor("#43b14f"));
        daishou.setBackgroundResource(R.drawable.circular_lv);
        daiping.setTextColor(Color.parseColor("#5a5a5a"));
        daiping.setBackgroundResource(R.color.white);
    }

    /**
     * Same pattern, with page 2 and the daifa label highlighted.
     */
    private void Daifa() {
        vp_my_order.setCurrentItem(2);
        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
        quanbu.setBackgroundResource(R.color.white);
        daifu.setTextColor(Color.parseColor("#5a5a5a"));
        daifu.setBackgroundResource(R.color.white);
        daifa.setTextColor(Color.parseColor("#43b14f"));
        daifa.setBackgroundResource(R.drawable.circular_lv);
        daishou.setTextColor(Color.parseColor("#5a5a5a"));
        daishou.setBackgroundResource(R.color.white);
        daiping.setTextColor(Color.parseColor("#5a5a5a"));
        daiping.setBackgroundResource(R.color.white);
    }

    /**
     * Same pattern, with page 1 and the daifu label highlighted.
     */
    private void Daifu() {
        vp_my_order.setCurrentItem(1);
        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
        quanbu.setBackgroundResource(R.color.white);
        daifu.setTextColor(Color.parseColor("#43b14f"));
        daifu.setBackgroundResource(R.drawable.circular_lv);
        daifa.setTextColor(Color.parseColor("#5a5a5a"));
        daifa.setBackgroundResource(R.color.white);
        daishou.setTextColor(Color.parseColor("#5a5a5a"));
        daishou.setBackgroundResource(R.color.white);
        daiping.setTextColor(Color.parseColor("#5a5a5a"));
        daiping.setBackgroundResource(R.color.white);
    }

    /**
     * Page 0 variant; lianwang calls it for any other intent flags, since setting the adapter
     * shows page 0.
     */
    private void Quanbu() {
        vp_my_order.setCurrentItem(0);
        quanbu.setTextColor(Color.parseColor("#43b14f"));
        quanbu.setBackgroundResource(R.drawable.circular_lv);
        daifu.setTextColor(Color.parseColor("#5a5a5a"));
        daifu.setBackgroundResource(R.color.white);
        daifa.setTextColor(Color.parseColor("#5a5a5a"));
        daifa.setBackgroundResource(R.color.white);
        daishou.setTextColor(Color.parseColor("#5a5a5a"));
        daishou.setBackgroundResource(R.color.white);
        daiping.setTextColor(Color.parseColor("#5a5a5a"));
        daiping.setBackgroundResource(R.color.white);
    }

    /**
     * The listener is set on every onStart; setOnPageChangeListener holds a single listener, so
     * each call replaces the previous one instead of adding another.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置滑动监听
        vp_my_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tabs in step with swipes. It repeats the tab methods' styling but skips
            // setCurrentItem, because the pager is already on that page. A tab click also fires
            // this when the page really changes, so the same styling is applied twice with the
            // same result.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    // These case bodies must match Quanbu, Daifu, Daifa, Daishou and Daiping for
                    // pages 0 to 4, or a click and a swipe to the same page would highlight
                    // different labels.
                    case 0:
                        quanbu.setTextColor(Color.parseColor("#43b14f"));
                        quanbu.setBackgroundResource(R.drawable.circular_lv);
                        daifu.setTextColor(Color.parseColor("#5a5a5a"));
                        daifu.setBackgroundResource(R.color.white);
                        daifa.setTextColor(Color.parseColor("#5a5a5a"));
                        daifa.setBackgroundResource(R.color.white);
                        daishou.setTextColor(Color.parseColor("#5a5a5a"));
                        daishou.setBackgroundResource(R.color.white);
                        daiping.setTextColor(Color.parseColor("#5a5a5a"));
                        daiping.setBackgroundResource(R.color.white);
                        break;
                    case 1:
                        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
                        quanbu.setBackgroundResource(R.color.white);
                        daifu.setTextColor(Color.parseColor("#43b14f"));
                        daifu.setBackgroundResource(R.drawable.circular_lv);
                        daifa.setTextColor(Color.parseColor("#5a5a5a"));
                        daifa.setBackgroundResource(R.color.white);
                        daishou.setTextColor(Color.parseColor("#5a5a5a"));
                        daishou.setBackgroundResource(R.color.white);
                        daiping.setTextColor(Color.parseColor("#5a5a5a"));
                        daiping.setBackgroundResource(R.color.white);
                        break;
                    case 2:
                        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
                        quanbu.setBackgroundResource(R.color.white);
                        daifu.setTextColor(Color.parseColor("#5a5a5a"));
                        daifu.setBackgroundResource(R.color.white);
                        daifa.setTextColor(Color.parseColor("#43b14f"));
                        daifa.setBackgroundResource(R.drawable.circular_lv);
                        daishou.setTextColor(Color.parseColor("#5a5a5a"));
                        daishou.setBackgroundResource(R.color.white);
                        daiping.setTextColor(Color.parseColor("#5a5a5a"));
                        daiping.setBackgroundResource(R.color.white);
                        break;
                    case 3:
                        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
                        quanbu.setBackgroundResource(R.color.white);
                        daifu.setTextColor(Color.parseColor("#5a5a5a"));
                        daifu.setBackgroundResource(R.color.white);
                        daifa.setTextColor(Color.parseColor("#5a5a5a"));
                        daifa.setBackgroundResource(R.color.white);
                        daishou.setTextColor(Color.parseColor("#43b14f"));
                        daishou.setBackgroundResource(R.drawable.circular_lv);
                        daiping.setTextColor(Color.parseColor("#5a5a5a"));
                        daiping.setBackgroundResource(R.color.white);
                        break;
                    case 4:
                        quanbu.setTextColor(Color.parseColor("#5a5a5a"));
                        quanbu.setBackgroundResource(R.color.white);
                        daifu.setTextColor(Color.parseColor("#5a5a5a"));
                        daifu.setBackgroundResource(R.color.white);
                        daifa.setTextColor(Color.parseColor("#5a5a5a"));
                        daifa.setBackgroundResource(R.color.white);
                        daishou.setTextColor(Color.parseColor("#5a5a5a"));
                        daishou.setBackgroundResource(R.color.white);
                        daiping.setTextColor(Color.parseColor("#43b14f"));
                        daiping.setBackgroundResource(R.drawable.circular_lv);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //全部数据
    public void quanbu() {
        // These delegates call the adapter directly, so they need myOrderViewPagerAdapter to be
        // set, which happens only after lianwang's first accepted response.
        myOrderViewPagerAdapter.QuanBuS();
    }

    //待付数据
    public void daifu() {
        myOrderViewPagerAdapter.DaiFuS();
    }

    //待发数据
    public void daifa() {
        myOrderViewPagerAdapter.DaiFaS();
    }

    //待收数据
    public void daishou() {
        myOrderViewPagerAdapter.DaiShouS();
    }

    //待评数据
    public void daiping() {
        myOrderViewPagerAdapter.DaiPingS();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are only logged; no result changes the page or reloads data
        // here.
        Log.e("111111111111111", requestCode + "requestCode");
        Log.e("111111111111111", resultCode + "resultCode");
    }


    private void lianwang() {
        HttP httP = HttP.getInstance();
        httP.sendGET(new URL().getDaiFu(0, 1), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Backslashes are filtered out of the body with FilterString.deleteAny before the
                // check. Here the body serves only as input to YanZhengDengLu.YanZheng and is not
                // parsed.
                String str = FilterString.deleteAny(responseInfo.result, "\\");

                if (YanZhengDengLu.YanZheng(str, MyOrderActivity.this)) {
                    // The adapter is built once: the pager shows the fragments it made first, so
                    // the list actions must refresh those. Setting it again reloads the pages.
                    if (myOrderViewPagerAdapter == null)
                    myOrderViewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager());
                    // Keeps one page on each side of the current one alive; pages farther away are
                    // destroyed and rebuilt as the user moves toward them.
                    vp_my_order.setOffscreenPageLimit(1);
                    // Because setAdapter resets the pager to page 0, the tab choice below must
                    // come after it, or the jump would be undone.
                    vp_my_order.setAdapter(myOrderViewPagerAdapter);
                    //表示从待付跳过去
                    if (getIntent().getFlags() == 1) {
                        // The intent's flags are compared as one whole int: 1 gives Daifu, 2
                        // Daifa, 3 Daishou, 4 Daiping, and any other value, such as 0 or 3 with an
                        // extra bit set, gives Quanbu. For example, flags 3 shows page 3. After
                        // onRestart the same intent applies again, so the screen returns to the
                        // launch tab, not the one last viewed.
                        Daifu();
                    } else
                        //表示从待发跳过去
                        if (getIntent().getFlags() == 2) {
                            Daifa();
                        } else
                            //表示从待收跳过去
                            if (getIntent().getFlags() == 3) {
                                Daishou();
                            } else if (getIntent().getFlags() == 4) {
                                Daiping();
                            } else
                                //setAdapter 回到第0页
                                Quanbu();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
