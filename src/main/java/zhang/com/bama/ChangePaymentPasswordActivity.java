/*
 * Same flow as the login-password screen, but aimed at the payment-password endpoint. The
 * inherited old, new and confirmation fields are checked and the old and new values are posted.
 * The JSON reply then decides between finishing with a success toast and showing the server's
 * "Msg". Unlike the checks, the values sent are trimmed.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.ChangePasswordActivity;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ChangePaymentPasswordActivity extends ChangePasswordActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void DianJi() {
        // Emptiness is tested on the untrimmed text, so a field of only spaces passes here and is
        // then sent as an empty string.
        if (jiumima.getText().length()>0){
            if (xinmima.getText().length()>0){
                // Compared before trimming, so new " abc" with confirmation "abc" is rejected,
                // even though both would be sent as "abc".
                if (queren.getText().toString().equals(xinmima.getText().toString())){
                    // A fresh RequestParams for each submit, so repeated taps do not carry over
                    // earlier body parameters.
                    params = new RequestParams();
                    params.addBodyParameter("password",jiumima.getText().toString().trim());
                    params.addBodyParameter("newpassword",xinmima.getText().toString().trim());
                    HttP httP = HttP.getInstance();
                    final URL url = new URL();
                    // The request goes out asynchronously, and the checks below run on its reply.
                    httP.sendPOST(url.getXiuGaiZhiFu(),params,new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str",responseInfo.result);

                            String str = FilterString.deleteAny(responseInfo.result,"\\");
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // A missing or non-boolean "Status" throws into the catch and
                                // shows the generic failure toast.
                                if (jsonObject.getBoolean("Status")){
                                    Toast.makeText(ChangePaymentPasswordActivity.this,"修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    // A false status shows the server's "Msg". If that key is
                                    // absent, the exception path takes over.
                                    Toast.makeText(ChangePaymentPasswordActivity.this,jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ChangePaymentPasswordActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network or HTTP failure gives the same toast as an unreadable
                            // reply.
                            Toast.makeText(ChangePaymentPasswordActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    Toast.makeText(this,"两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                }
            }else{
                // Toast meaning "the new password cannot be empty".
                Toast.makeText(this,"新密码不能是空值", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Toast meaning "please enter the old password".
            Toast.makeText(this,"请输入旧密码", Toast.LENGTH_SHORT).show();
        }
    }
}
