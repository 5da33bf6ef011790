/*
 * Shows a full-screen password change form with old, new and confirm fields. The back view
 * finishes the activity, and the confirm button hands the work to the subclass's DianJi.
 */
package zhang.com.bama.BaseActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import zhang.com.bama.R;

public abstract class ChangePasswordActivity extends Activity implements View.OnClickListener {
    protected EditText jiumima,xinmima,queren;
    protected TextView ok;
    /**
     * One instance per activity, kept across confirm taps, for the subclass to fill when it sends
     * its request.
     */
    protected RequestParams params=new RequestParams();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_password);
        findViewById(R.id.fanhui_base).setOnClickListener(this);
        jiumima=(EditText)findViewById(R.id.jiumima_change_password);
        xinmima=(EditText)findViewById(R.id.xinmima_change_password);
        queren=(EditText)findViewById(R.id.queren_change_password);
        ok=(TextView)findViewById(R.id.ok_change_password);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_base:
                finish();
                break;
            case R.id.ok_change_password:
                DianJi();
                break;
        }
    }

    /**
     * Called on every confirm tap with no checks done here, so any input validation belongs in the
     * subclass.
     */
    abstract public void DianJi();
}
