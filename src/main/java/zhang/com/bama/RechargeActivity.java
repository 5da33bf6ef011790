/*
 * Lets the user enter a recharge amount and passes it on as text. BaseActivity supplies the title
 * and shows the view from getChildView. next and jine are set only in getChildView, so using them
 * after super.onCreate relies on the base class having called it. A non-empty amount opens
 * ChongZhiActivity with the extra "jine", and an empty one shows a toast.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import zhang.com.bama.BaseActivity.BaseActivity;

public class RechargeActivity extends BaseActivity{
    private Button next;
    private EditText jine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("账户充值");
        SetVisibility(View.GONE);
        // The phone input type brings up a numeric keypad.
        jine.setInputType(InputType.TYPE_CLASS_PHONE);
        next.setOnClickListener(this);
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_recharge, null);
        next= (Button) view.findViewById(R.id.next_recharge);
        jine= (EditText) view.findViewById(R.id.jine_recharge);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {

    }
    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the next button is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.next_recharge:
                // Only emptiness is checked, so any non-empty text is forwarded unchanged.
                if (jine.getText().length()>0){
                    Intent intent=new Intent(RechargeActivity.this,ChongZhiActivity.class);
                    Log.e("str",jine.getText().toString());
                    intent.putExtra("jine",jine.getText().toString());
                    startActivity(intent);
                }else {
                    Toast.makeText(RechargeActivity.this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
