/*
 * Checks the old, new and confirmation password fields inherited from the base screen, then posts
 * the old and new values to the login-password change endpoint. The reply is logged, stripped of
 * backslashes and read as JSON. A true "Status" shows a success toast and closes the screen;
 * otherwise the server's "Msg" is shown. Any input, network or JSON problem ends in a toast, and
 * the screen stays open.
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

public class ChangeLoginPasswordActivity extends ChangePasswordActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public void DianJi() {
        // Length counts spaces, so a field holding only blanks passes, and the values are sent
        // untrimmed.
        if (jiumima.getText().length()>0){
            if (xinmima.getText().length()>0){
                // Exact, case-sensitive comparison of the confirmation against the new password.
                if (queren.getText().toString().equals(xinmima.getText().toString())){
                    // params belongs to the base class. Each submit fills a fresh one.
                    params = new RequestParams();
                    params.addBodyParameter("password",jiumima.getText().toString());
                    params.addBodyParameter("newpassword",xinmima.getText().toString());
                    HttP httP = HttP.getInstance();
                    final URL url = new URL();
                    httP.sendPOST(url.getXiuGaiDengLu(),params,new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str",responseInfo.result);

                            // Backslashes are removed before JSONObject parses the text.
                            String str = FilterString.deleteAny(responseInfo.result,"\\");
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                // getBoolean throws JSONException when "Status" is missing or not
                                // a boolean. That lands in the catch below and shows the failure
                                // toast.
                                if (jsonObject.getBoolean("Status")){
                                    Toast.makeText(ChangeLoginPasswordActivity.this,"修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    // Shows the server's message as it is. A missing "Msg" also
                                    // throws and falls to the catch.
                                    Toast.makeText(ChangeLoginPasswordActivity.this,jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(ChangeLoginPasswordActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a transport failure the same generic toast is shown, and the
                            // entered values stay on screen.
                            Toast.makeText(ChangeLoginPasswordActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // Toast meaning "the two new passwords do not match".
                    Toast.makeText(this,"两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"新密码不能是空值", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"请输入旧密码", Toast.LENGTH_SHORT).show();
        }
    }
}
