/*
 * Shows and edits the user's account profile. lianwang fetches the profile with a GET on create
 * and on each restart, strips backslashes, checks the reply with YanZhengDengLu and fills five
 * text views from an AccountSecurityBean. Tapping the user-name, phone or Alipay rows opens an
 * input dialog whose confirm action writes the new text into the matching view and then calls
 * SClianwang, which posts the current text of the name, phone and Alipay views. The login- and
 * payment-password rows open separate activities instead.
 */
package zhang.com.bama;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.AccountSecurityBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

//账户与安全页面
public class AccountSecurityActivity extends BaseActivity {
   /**
    * One shared client and one URL holder serve both the profile GET and the edit POST.
    */
   private HttP httP=HttP.getInstance();
    private URL url=new URL();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("账户与安全");
        SetVisibility(View.GONE);
       // The callback writes into the text views bound in getChildView, so those must be assigned
       // before a reply arrives.
       lianwang();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back, for example after changing a password in another
        // activity.
        lianwang();
    }
    //连网获取个人资料
    private void lianwang(){
        httP.sendGET(url.getZhangHuAnQuan(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //删除特殊字符串
                String str=FilterString.deleteAny(responseInfo.result,"\\");
                // Only a reply that passes the login check is mapped; otherwise the views keep
                // their current text.
                if (YanZhengDengLu.YanZheng(str,AccountSecurityActivity.this)) {
                    Gson gson = new Gson();
                    // The bean is kept in a field, but the edit POST reads the text views rather
                    // than this object.
                    bean = gson.fromJson(str, AccountSecurityBean.class);
                    nicheng.setText(bean.getName());
                    dianhua.setText(bean.getPhone());
                    // The login-password row's text view shows the bean's QQ field, and the
                    // payment-password row shows AlipayStart.
                    zhanghumima.setText(bean.getQQ());
                    wangyinmima.setText(bean.getAlipayStart());
                    bangding.setText(bean.getAliPay());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any request failure is reported as needing login and closes the screen.
                Toast.makeText(AccountSecurityActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public View getChildView() {
        View view =View.inflate(this  ,R.layout.activity_account_security,null);
        yonghuming= (RelativeLayout) view.findViewById(R.id.yonghuming_account);
        shoujihao= (RelativeLayout) view.findViewById(R.id.shoujihao_account);
        denglumima= (RelativeLayout) view.findViewById(R.id.denglumima_account);
        zhifumima= (RelativeLayout) view.findViewById(R.id.zhifumima_account);
        zhifubao= (RelativeLayout) view.findViewById(R.id.zhifubao_account);
        nicheng= (TextView) view.findViewById(R.id.nicheng_xiugai);
        dianhua= (TextView) view.findViewById(R.id.dianhua_xiugai);
        zhanghumima= (TextView) view.findViewById(R.id.denglumima_xiugai);
        wangyinmima= (TextView) view.findViewById(R.id.zhifumima_xiugai);
        bangding= (TextView) view.findViewById(R.id.zhuangtai_bangding);
        // All five rows report their clicks to this activity's onClick.
        yonghuming.setOnClickListener(this);
        shoujihao.setOnClickListener(this);
        denglumima.setOnClickListener(this);
        zhifumima.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
        return view;
    }
    private RelativeLayout yonghuming,shoujihao,denglumima,zhifumima,zhifubao;
    TextView nicheng,dianhua,zhanghumima,wangyinmima,bangding;
    private  AccountSecurityBean bean;
    @Override
    public void onClick(View v) {
        // The base handler runs first, and every click then still reaches the switch below.
        super.onClick(v);
        switch (v.getId()){
            case R.id.yonghuming_account:
                AlertDialog.Builder nameDialog=new AlertDialog.Builder(this);
                nameDialog.setTitle("用户名");
                final EditText nameInput=new EditText(this);
                nameDialog.setView(nameInput);
                // The confirm action is registered as the negative button and the empty cancel as
                // the positive one; only confirm changes anything.
                nameDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name is rejected with a toast and nothing is sent; a non-empty
                        // one is shown at once and then posted.
                        if (nameInput.getText().length()>0){
                            Log.e(nameInput.getText().toString(),"aaa");
                            nicheng.setText(nameInput.getText().toString());
                            SClianwang();
                        }else {
                            Toast.makeText(AccountSecurityActivity.this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                nameDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                nameDialog.show();
                break;
            case R.id.zhifubao_account:
                AlertDialog.Builder alipayDialog=new AlertDialog.Builder(this);
                alipayDialog.setTitle("绑定支付宝");
                final EditText alipayInput=new EditText(this);
                alipayDialog.setView(alipayInput);
                alipayDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same pattern as the name dialog: any non-empty text is accepted as the
                        // Alipay account, with no format check.
                        if (alipayInput.getText().length()>0){
                            bangding.setText(alipayInput.getText().toString());
                            SClianwang();
                        }else {
                            Toast.makeText(AccountSecurityActivity.this,"绑定账号不正确",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                alipayDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alipayDialog.show();
                break;
            case R.id.shoujihao_account:
                AlertDialog.Builder phoneDialog=new AlertDialog.Builder(this);
                phoneDialog.setTitle("手机号");
                final EditText phoneInput=new EditText(this);
                phoneDialog.setView(phoneInput);
                phoneDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any non-empty text is accepted as the phone number; its length and
                        // digits are not checked.
                        if (phoneInput.getText().length()>0){
                            dianhua.setText(phoneInput.getText().toString());
                            SClianwang();
                        }else {
                            Toast.makeText(AccountSecurityActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                phoneDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                phoneDialog.show();
                break;
            // Password changes are not edited inline but handled by their own screens, and this
            // one reloads on restart.
            case R.id.denglumima_account:
                Intent intent=new Intent(this,ChangeLoginPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.zhifumima_account:
                Intent intent1=new Intent(this,ChangePaymentPasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }
     //点击后连网
    private void SClianwang(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("Name",nicheng.getText().toString());
        params.addBodyParameter("Phone",dianhua.getText().toString());
        params.addBodyParameter("AliPay",bangding.getText().toString());
        httP.sendPOST(url.getXiuGaiZhangHu(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("onSuccess",responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("onFailure",s);
            }
        });
    }
    @Override
    public void getOnClickLaJiTong() {

    }
}
