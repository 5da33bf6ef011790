/*
 * A register form with account, password and confirmation fields. getChildView binds the fields
 * and makes the activity the button's listener, and onClick then validates them and posts UserName
 * and Password to address(). The server's Msg is shown as a toast, and the screen closes when
 * Status is true. title() and address() are hooks that subclasses override to reuse the same form
 * and flow for another page and address.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    private EditText zhanghao;
    private EditText mima;
    private EditText querenmima;
    private Button zhuce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from an overridable hook, not a fixed string.
        SetTitle(title());
        SetVisibility(View.GONE);
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_register, null);
        zhanghao = (EditText) view.findViewById(R.id.zhanghao_register);
        mima = (EditText) view.findViewById(R.id.mima_register);
        querenmima = (EditText) view.findViewById(R.id.querenmima_register);
        zhuce = (Button) view.findViewById(R.id.zhuce_register);
        // The activity itself handles the click, and onClick filters by view id.
        zhuce.setOnClickListener(this);
        return view;
    }

    protected String title() {
        return "用户注册";
    }

    /**
     * The post target. Subclasses return a different address here.
     */
    protected String address() {
        return new URL().getRegister();
    }

    @Override
    public void getOnClickLaJiTong() {
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, and only the register button goes on to the form
        // checks.
        super.onClick(v);
        if (v.getId() != R.id.zhuce_register) {
            return;
        }
        // The checks run in order, and only the first failure shows a toast. An empty confirmation
        // with a non-empty password fails the equality test.
        if (zhanghao.getText().length() == 0) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (mima.getText().length() == 0) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!mima.getText().toString().equals(querenmima.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("UserName", zhanghao.getText().toString());
            params.addBodyParameter("Password", mima.getText().toString());
            HttP.getInstance().sendPOST(address(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        // The body goes through FilterString.deleteAny with a backslash before
                        // parsing. If it is not valid JSON, or Msg or Status is missing, the
                        // exception is printed and nothing is shown.
                        JSONObject jso = new JSONObject(FilterString.deleteAny(responseInfo.result, "\\"));
                        Toast.makeText(RegisterActivity.this, jso.getString("Msg"), Toast.LENGTH_SHORT).show();
                        // On a false Status the form stays open with its input, so the user can
                        // correct it and retry.
                        if (jso.getBoolean("Status")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }
}
