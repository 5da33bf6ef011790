/*
 * Lets the user request a withdrawal. onCreate hides the base title element, then sends a GET to
 * url.getTiXianQianZou() and shows the returned balance and account from the JSON reply. Tapping
 * next with a non-empty amount opens a dialog built from layout aaa to collect a six-character
 * password. The confirm button POSTs the password, amount and note to url.getShengQingTiXian(),
 * and the screen closes when Status is true or the request fails.
 */
package zhang.com.bama;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class WithdrawalsActivity extends BaseActivity {
	private Button next;
	private TextView jine;
	private TextView zhifubaohao;
	private EditText tixian;
	private EditText beizhu;
	private HttP httP = HttP.getInstance();
	private URL url = new URL();
	private EditText zhifumima;
	private
	TextView zhifujine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetTitle("账户提现");
		SetVisibility(View.GONE);
		// next, tixian and the other views are used here, so getChildView must have bound them
		// before this point.
		next.setOnClickListener(this);
		//设置输入框里的内容只能输入数
		tixian.setInputType(InputType.TYPE_CLASS_PHONE);
		httP.sendGET(url.getTiXianQianZou(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
				try {
					// The reply goes through FilterString.deleteAny with "\\" before it is parsed
					// as JSON.
					JSONObject jsonObject = new JSONObject(FilterString.deleteAny(responseInfo.result, "\\"));
					// getDouble turns the amount into text with a decimal part, e.g. 100 is shown
					// as "100.0".
					jine.setText("" + jsonObject.getDouble("Money"));
					// The key is read as spelled, "Aplipay". If a key is absent, a JSONException
					// is caught and logged, and the views already set keep their text.
					zhifubaohao.setText(jsonObject.getString("Aplipay"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	public View getChildView() {

		View view = View.inflate(this, R.layout.activity_withdrawals, null);
		next = (Button) view.findViewById(R.id.next_withdrawals);
		jine = (TextView) view.findViewById(R.id.jine_withdrawals);
		zhifubaohao = (TextView) view.findViewById(R.id.zhifubaohao_withdrawals);
		tixian = (EditText) view.findViewById(R.id.tixian_withdrawals);
		beizhu = (EditText) view.findViewById(R.id.beizhu_withdrawals);
		return view;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.next_withdrawals:
				if (tixian.getText().length()>0){
					//弹出一个dialog
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setTitle("请输入密码");
					// zhifumima and zhifujine are rebound on each tap, so the confirm handler
					// always reads the dialog that is currently shown.
					View v = View.inflate(this, R.layout.aaa, null);
					//找到dialog里面的控件
					zhifumima = (EditText) v.findViewById(R.id.zhifumima_pay);
					zhifujine = (TextView) v.findViewById(R.id.zhifujine_pay);
					adb.setView(v);
					zhifujine.setText("金额：" + tixian.getText().toString());
					// The confirm logic is attached to the negative button and cancel to the
					// positive one. The labels, not the roles, tell the user which is which.
					adb.setNegativeButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							//判断输入密码的长度
							if (zhifumima.getText().length() == 6) {
								RequestParams params = new RequestParams();
								// The password text is sent under the parameter name AliPay, and
								// the amount as typed under Money.
								params.addBodyParameter("AliPay", zhifumima.getText().toString());
								params.addBodyParameter("Money", "" + tixian.getText().toString());
								params.addBodyParameter("Msg", beizhu.getText().toString());
								httP.sendPOST(url.getShengQingTiXian(), params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										Log.e("str", responseInfo.result);
										try {
											JSONObject jsonObject = new JSONObject(FilterString.deleteAny(responseInfo.result, "\\"));
											// A false Status gives no message and leaves the
											// screen open.
											if (jsonObject.getBoolean("Status")) {
												Toast.makeText(WithdrawalsActivity.this, "提现申请提交成功，请耐心等待管理员审核", Toast.LENGTH_SHORT).show();
												finish();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									@Override
									public void onFailure(HttpException e, String s) {
										Log.e("str", s);
										// A failed request shows a retry hint and closes the
										// screen.
										Toast.makeText(WithdrawalsActivity.this, "请重新申请", Toast.LENGTH_SHORT).show();
										finish();
									}
								});
							} else {
								Toast.makeText(WithdrawalsActivity.this, "请输入六位数的密码", Toast.LENGTH_SHORT).show();
							}
						}
					});

					adb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					});
					adb.show();
				}else{
					Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void getOnClickLaJiTong() {

	}
}
