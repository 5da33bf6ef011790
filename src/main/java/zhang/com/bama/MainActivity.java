/*
 * Hosts five tab pages in a ViewPager backed by MainViewPagerAdapter and keeps a bottom bar of
 * five tabs, each a LinearLayout holding a label and an icon, in step with the visible page. Two
 * paths change the page: tapping a tab calls setCurrentItem and restyles the bar directly, and
 * swiping fires the page-change listener registered in onStart, which applies the same styling by
 * position. In both, the selected tab gets #43b14f text and its 01 icon while the other four get
 * #000000 text and their plain icons. onActivityResult lets a returning activity ask the adapter
 * to reload a fragment.
 */
package zhang.com.bama;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import zhang.com.bama.Adapter.MainViewPagerAdapter;

/**
 * 主页
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Page positions 0 to 4 match the tabs shouye, gongqiu, bama, chaoshi and wode in both the
     * click and the page-change switches.
     */
    private ViewPager viewPager;
    private TextView tv_shouye, tv_gongqiu, tv_bama, tv_chaoshi, tv_wode;
    private ImageView bt_shouye, bt_gongqiu, bt_bama, bt_chaoshi, bt_wode;
    /**
     * Tab containers; these, not the icons or labels, are registered as click targets.
     */
    private LinearLayout shouye, gongqiu, bama, chaoshi, wode;
    private Context context;
    private MainViewPagerAdapter adapter;
    private SlidingMenu menu;
    private int mScreenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewPage_main);
        // A limit of 5 keeps all pages within five positions of the current one alive; with the
        // five tabs at positions 0-4 that is every tab, so switching does not destroy and rebuild
        // a page.
        viewPager.setOffscreenPageLimit(5);
        tv_shouye = (TextView) findViewById(R.id.tv_shouye);
        tv_gongqiu = (TextView) findViewById(R.id.tv_gongqiu);
        tv_bama = (TextView) findViewById(R.id.tv_bama);
        tv_chaoshi = (TextView) findViewById(R.id.tv_chaoshi);
        tv_wode = (TextView) findViewById(R.id.tv_wode);
        bt_shouye = (ImageView) findViewById(R.id.bt_shouye);
        bt_gongqiu = (ImageView) findViewById(R.id.bt_gongqiu);
        bt_bama = (ImageView) findViewById(R.id.bt_bama);
        bt_chaoshi = (ImageView) findViewById(R.id.bt_chaoshi);
        bt_wode = (ImageView) findViewById(R.id.bt_wode);
        shouye = (LinearLayout) findViewById(R.id.shouye);
        gongqiu = (LinearLayout) findViewById(R.id.gongqiu);
        bama = (LinearLayout) findViewById(R.id.bama);
        chaoshi = (LinearLayout) findViewById(R.id.chaoshi);
        wode = (LinearLayout) findViewById(R.id.wode);
        // The support FragmentManager is used because this is a support FragmentActivity; the
        // adapter is kept in a field so onActivityResult can reach it.
        adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Each container is registered with this activity, and onClick tells them apart by view
        // id.
        shouye.setOnClickListener(this);
        gongqiu.setOnClickListener(this);
        bama.setOnClickListener(this);
        chaoshi.setOnClickListener(this);
        wode.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart, so it is set again each time the activity restarts;
        // setOnPageChangeListener holds a single listener, so the new one replaces the old rather
        // than adding a second.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll progress and scroll state are ignored; only the final selection restyles the
            // bar.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager calls this when the selected page changes, after a swipe or a
            // setCurrentItem call; it is not called for the page shown at first, so the bar's
            // starting look comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // Each case gives the chosen tab #43b14f text and its 01 icon and resets the other
                // four tabs to #000000 text and plain icons; a position outside 0-4 changes
                // nothing.
                switch (position) {
                    case 0:
                        tv_shouye.setTextColor(Color.parseColor("#43b14f"));
                        bt_shouye.setBackgroundResource(R.drawable.shouye01);
                        tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                        tv_bama.setTextColor(Color.parseColor("#000000"));
                        tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                        tv_wode.setTextColor(Color.parseColor("#000000"));
                        bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                        bt_bama.setBackgroundResource(R.drawable.shangcheng);
                        bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                        bt_wode.setBackgroundResource(R.drawable.wode);
                        break;
                    case 1:
                        tv_gongqiu.setTextColor(Color.parseColor("#43b14f"));
                        bt_gongqiu.setBackgroundResource(R.drawable.gongqiu01);
                        tv_shouye.setTextColor(Color.parseColor("#000000"));
                        tv_bama.setTextColor(Color.parseColor("#000000"));
                        tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                        tv_wode.setTextColor(Color.parseColor("#000000"));
                        bt_shouye.setBackgroundResource(R.drawable.shouye);
                        bt_bama.setBackgroundResource(R.drawable.shangcheng);
                        bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                        bt_wode.setBackgroundResource(R.drawable.wode);
                        break;
                    // The bama tab's icons are the shangcheng and shangcheng01 drawables.
                    case 2:
                        tv_bama.setTextColor(Color.parseColor("#43b14f"));
                        bt_bama.setBackgroundResource(R.drawable.shangcheng01);
                        tv_shouye.setTextColor(Color.parseColor("#000000"));
                        tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                        tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                        tv_wode.setTextColor(Color.parseColor("#000000"));
                        bt_shouye.setBackgroundResource(R.drawable.shouye);
                        bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                        bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                        bt_wode.setBackgroundResource(R.drawable.wode);
                        break;
                    case 3:
                        tv_chaoshi.setTextColor(Color.parseColor("#43b14f"));
                        bt_chaoshi.setBackgroundResource(R.drawable.chaoshi01);
                        tv_shouye.setTextColor(Color.parseColor("#000000"));
                        tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                        tv_bama.setTextColor(Color.parseColor("#000000"));
                        tv_wode.setTextColor(Color.parseColor("#000000"));
                        bt_shouye.setBackgroundResource(R.drawable.shouye);
                        bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                        bt_bama.setBackgroundResource(R.drawable.shangcheng);
                        bt_wode.setBackgroundResource(R.drawable.wode);
                        break;
                    case 4:
                        tv_wode.setTextColor(Color.parseColor("#43b14f"));
                        bt_wode.setBackgroundResource(R.drawable.wode01);
                        tv_shouye.setTextColor(Color.parseColor("#000000"));
                        tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                        tv_bama.setTextColor(Color.parseColor("#000000"));
                        tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                        bt_shouye.setBackgroundResource(R.drawable.shouye);
                        bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                        bt_bama.setBackgroundResource(R.drawable.shangcheng);
                        bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //点击事件

    @Override
    public void onClick(View v) {
        // Each tab case first switches the page and then applies the same styling as
        // onPageSelected. When the page actually changes, setCurrentItem also triggers
        // onPageSelected, so the styling is applied twice with the same result; when the tapped
        // tab is already current, no page-change event fires and only this code restyles the bar.
        switch (v.getId()) {
            case R.id.shouye:
                // E.g. tapping shouye while page 3 is shown calls setCurrentItem(0), the listener
                // receives position 0, and case 0 there repeats the styling below.
                viewPager.setCurrentItem(0);
                tv_shouye.setTextColor(Color.parseColor("#43b14f"));
                tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                tv_bama.setTextColor(Color.parseColor("#000000"));
                tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                tv_wode.setTextColor(Color.parseColor("#000000"));
                bt_shouye.setBackgroundResource(R.drawable.shouye01);
                bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                bt_bama.setBackgroundResource(R.drawable.shangcheng);
                bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                bt_wode.setBackgroundResource(R.drawable.wode);
                break;
            case R.id.gongqiu:
                viewPager.setCurrentItem(1);
                tv_shouye.setTextColor(Color.parseColor("#000000"));
                tv_gongqiu.setTextColor(Color.parseColor("#43b14f"));
                tv_bama.setTextColor(Color.parseColor("#000000"));
                tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                tv_wode.setTextColor(Color.parseColor("#000000"));
                bt_shouye.setBackgroundResource(R.drawable.shouye);
                bt_gongqiu.setBackgroundResource(R.drawable.gongqiu01);
                bt_bama.setBackgroundResource(R.drawable.shangcheng);
                bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                bt_wode.setBackgroundResource(R.drawable.wode);
                break;
            case R.id.bama:
                viewPager.setCurrentItem(2);
                tv_shouye.setTextColor(Color.parseColor("#000000"));
                tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                tv_bama.setTextColor(Color.parseColor("#43b14f"));
                tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                tv_wode.setTextColor(Color.parseColor("#000000"));
                bt_shouye.setBackgroundResource(R.drawable.shouye);
                bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                bt_bama.setBackgroundResource(R.drawable.shangcheng01);
                bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                bt_wode.setBackgroundResource(R.drawable.wode);
                break;
            case R.id.chaoshi:
                viewPager.setCurrentItem(3);
                tv_shouye.setTextColor(Color.parseColor("#000000"));
                tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                tv_bama.setTextColor(Color.parseColor("#000000"));
                tv_chaoshi.setTextColor(Color.parseColor("#43b14f"));
                tv_wode.setTextColor(Color.parseColor("#000000"));
                bt_shouye.setBackgroundResource(R.drawable.shouye);
                bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                bt_bama.setBackgroundResource(R.drawable.shangcheng);
                bt_chaoshi.setBackgroundResource(R.drawable.chaoshi01);
                bt_wode.setBackgroundResource(R.drawable.wode);
                break;
            case R.id.wode:
                viewPager.setCurrentItem(4);
                tv_shouye.setTextColor(Color.parseColor("#000000"));
                tv_gongqiu.setTextColor(Color.parseColor("#000000"));
                tv_bama.setTextColor(Color.parseColor("#000000"));
                tv_chaoshi.setTextColor(Color.parseColor("#000000"));
                tv_wode.setTextColor(Color.parseColor("#43b14f"));
                bt_shouye.setBackgroundResource(R.drawable.shouye);
                bt_gongqiu.setBackgroundResource(R.drawable.gongqiu);
                bt_bama.setBackgroundResource(R.drawable.shangcheng);
                bt_chaoshi.setBackgroundResource(R.drawable.chaoshi);
                bt_wode.setBackgroundResource(R.drawable.wode01);
                break;

        }

    }

    /**
     * The request and result codes play no part here. Any returning activity whose result Intent
     * has flags equal to 1 triggers adapter.reloadMyFragment(); a null Intent or any other flags do
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets FragmentActivity forward results meant for its fragments; the flags
        // check below still runs for every result, including those.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // E.g. a result Intent built with setFlags(1) triggers a reload; one left with the
            // default flags of 0 does not.
            if (data.getFlags() == 1) {
                // Called on the same adapter instance the pager uses, so any reload applies to the
                // live pages.
                adapter.reloadMyFragment();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
