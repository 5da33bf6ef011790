/*
 * Provides a full-screen activity shell: a shared header with a back view, a title and a lajitong
 * image, plus a container that receives the subclass's content. onCreate loads the shared layout
 * and wires the clicks, then asks the subclass for its view and adds it to fill the container. A
 * lajitong tap is passed on to the subclass.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zhang.com.bama.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private RelativeLayout fanhui_base;
    private TextView biaoti_base;
    private ImageView lajitong;
    private LinearLayout ll_base;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);
        findViewById(R.id.fanhui_base).setOnClickListener(this);
        // Must run before the child view is added, because ll_base is looked up here and stays
        // null until then.
        initView();
        View view = getChildView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_base.addView(view, params);
    }

    private void initView() {
        biaoti_base = (TextView) findViewById(R.id.biaoti_base);
        lajitong = (ImageView) findViewById(R.id.lajitong_base);
        ll_base = (LinearLayout) findViewById(R.id.ll_base);
        lajitong.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_base:
                finish();
                break;
            case R.id.lajitong_base:
                getOnClickLaJiTong();
                break;
        }
    }

    abstract public void getOnClickLaJiTong();

    abstract public View getChildView();

    /**
     * Only valid after onCreate has run initView; before that the title view is still null.
     */
    protected void SetTitle(String title){
        biaoti_base.setText(title);
    }
    protected void SetVisibility(int visibility){
        lajitong.setVisibility(visibility);
    }
}
