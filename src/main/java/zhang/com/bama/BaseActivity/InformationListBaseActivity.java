/*
 * Builds a full-screen list screen with a fixed header (back, title, edit, a two-state rent
 * toggle), up to four filter spinners, a pair of mutually exclusive tabs, and a body that a
 * subclass supplies. onCreate inflates the base layout, looks up every view, wires the click
 * handlers and then embeds the subclass's view from getChildView. Taps on the edit button and on
 * the two tabs call abstract hooks, so subclasses react to them while this class only updates the
 * header's look. Subclasses tune the screen afterwards through the public setters for title,
 * bottom margin, visibility and spinner adapters.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import zhang.com.bama.R;

public abstract class InformationListBaseActivity extends Activity implements View.OnClickListener {

    private RelativeLayout fanhui_information_list_base;
    private TextView biaoti_information_list_base, zhenghezu_information_list_base, quanchengZi, fujinZi;
    private ImageView BianJi_information_list_base, quanchengTu, fujinTu;
    private LinearLayout quancheng_information_list_base, fujin_information_list_base, ll_child_information_list_base;
    /**
     * Protected so subclasses can read selections or attach listeners; SetAdapter and
     * SetVisibility act on the same four spinners.
     */
    protected Spinner one_sprint_information_list_base, two_sprint_information_list_base, three_sprint_information_list_base, four_sprint_information_list_base;
    private LinearLayout quanchengOrfujin;
    /**
     * Starts false to match the first label; each tap on the toggle flips it and picks the other
     * label, so its value and the shown text always agree.
     */
    private boolean isZhengHeZu = false;

    /**
     * Called when the first tab is tapped, before this class recolours the tabs, so the subclass
     * reloads its data and the highlight follows.
     */
    protected abstract void SetPrintQuancheng();

    protected abstract void SetPrintFujin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setOnClickListener, because the listener wiring uses the fields
        // that initView fills; in the reverse order it would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_information_list_base);
        initView();
        setOnClickListener();
        // getChildView runs inside this onCreate, so a subclass that calls super.onCreate first
        // must not rely on fields it only sets after that call.
        View child = getChildView();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll_child_information_list_base.addView(child, lp);
    }

    /**
     * Divides by the screen density and adds 0.5 so the cast rounds to nearest rather than down:
     * 300 px at density 2.0 gives 150.5, which becomes 150.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Inverse of px2dip with the same rounding: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, which
     * becomes 11 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public abstract View getChildView();

    private void setOnClickListener() {
        fanhui_information_list_base.setOnClickListener(this);
        zhenghezu_information_list_base.setOnClickListener(this);
        BianJi_information_list_base.setOnClickListener(this);
        quancheng_information_list_base.setOnClickListener(this);
        fujin_information_list_base.setOnClickListener(this);
    }

    private void initView() {
        one_sprint_information_list_base = (Spinner) findViewById(R.id.one_sprint_information_list_base);
        two_sprint_information_list_base = (Spinner) findViewById(R.id.two_sprint_information_list_base);
        three_sprint_information_list_base = (Spinner) findViewById(R.id.three_sprint_information_list_base);
        four_sprint_information_list_base = (Spinner) findViewById(R.id.four_sprint_information_list_base);
        fanhui_information_list_base = (RelativeLayout) findViewById(R.id.fanhui_information_list_base);
        biaoti_information_list_base = (TextView) findViewById(R.id.biaoti_information_list_base);
        zhenghezu_information_list_base = (TextView) findViewById(R.id.zhenghezu_information_list_base);
        quanchengZi = (TextView) findViewById(R.id.quanchengZi_information_list_base);
        fujinZi = (TextView) findViewById(R.id.fujinZi_information_list_base);
        BianJi_information_list_base = (ImageView) findViewById(R.id.BianJi_information_list_base);
        quanchengTu = (ImageView) findViewById(R.id.quanchengTu_information_list_base);
        fujinTu = (ImageView) findViewById(R.id.fujinTu_information_list_base);
        quancheng_information_list_base = (LinearLayout) findViewById(R.id.quancheng_information_list_base);
        fujin_information_list_base = (LinearLayout) findViewById(R.id.fujin_information_list_base);
        ll_child_information_list_base = (LinearLayout) findViewById(R.id.ll_child_information_list_base);
        quanchengOrfujin = (LinearLayout) findViewById(R.id.quanchengOrfujin);
    }

    @Override
    public void onClick(View v) {
        // Only the five views registered in setOnClickListener reach this switch; any other id
        // falls through without effect.
        switch (v.getId()) {
            case R.id.fanhui_information_list_base:
                finish();
                break;
            case R.id.BianJi_information_list_base:
                BianJi();
                break;
            case R.id.zhenghezu_information_list_base:
                isZhengHeZu = !isZhengHeZu;
                if (isZhengHeZu) {
                    zhenghezu_information_list_base.setText("合租");
                } else {
                    zhenghezu_information_list_base.setText("整租");
                }
                break;
            case R.id.quancheng_information_list_base:
                SetPrintQuancheng();
                // The tapped tab gets the highlight colour and its 01 icon, while the other tab
                // gets the plain colour and its 02 icon, so exactly one tab looks selected after
                // each tap.
                quanchengZi.setTextColor(Color.parseColor("#43b14f"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng01);
                fujinZi.setTextColor(Color.parseColor("#00141e"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin02);
                break;
            case R.id.fujin_information_list_base:
                SetPrintFujin();
                fujinZi.setTextColor(Color.parseColor("#43b14f"));
                fujinTu.setBackgroundResource(R.drawable.chuzufujin01);
                quanchengZi.setTextColor(Color.parseColor("#00141e"));
                quanchengTu.setBackgroundResource(R.drawable.chuzuquancheng02);
                break;
        }
    }

    /**
     * Hook for the header's edit icon; this class does nothing else on that tap.
     */
    public abstract void BianJi();


    /**
     * Takes a String, so a call with a String argument resolves to this overload rather than
     * Activity's CharSequence version and sets the custom header text, not the window title.
     */
    public void setTitle(String title) {
        biaoti_information_list_base.setText(title);
    }

    /**
     * Replaces the body container's layout params as a whole, with full width, wrapped height and
     * only a bottom margin; dp is converted through dip2px, so SetBottom(50) at density 2.0 leaves
     * 100 px below.
     */
    public void SetBottom(int dp) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, dip2px(this, dp));
        ll_child_information_list_base.setLayoutParams(lp);
    }

    /**
     * Each argument is a View visibility constant; the last two control the rent toggle and the
     * row holding both tabs.
     */
    public void SetVisibility(int visibility1, int visibility2, int visibility3, int visibility4, int VisibilityZhengzu, int VisibilityQuanchengOrfujin) {
        one_sprint_information_list_base.setVisibility(visibility1);
        two_sprint_information_list_base.setVisibility(visibility2);
        three_sprint_information_list_base.setVisibility(visibility3);
        four_sprint_information_list_base.setVisibility(visibility4);
        zhenghezu_information_list_base.setVisibility(VisibilityZhengzu);
        quanchengOrfujin.setVisibility(VisibilityQuanchengOrfujin);
    }

    /**
     * A null argument leaves that spinner's current adapter in place, so callers can update only
     * some of the four spinners.
     */
    public void SetAdapter(ArrayAdapter one, ArrayAdapter two, ArrayAdapter three, ArrayAdapter four) {
        if (one != null) {
            one_sprint_information_list_base.setAdapter(one);
        }
        if (two != null) {
            two_sprint_information_list_base.setAdapter(two);
        }
        if (three != null) {
            three_sprint_information_list_base.setAdapter(three);
        }
        if (four != null) {
            four_sprint_information_list_base.setAdapter(four);
        }

    }
}
