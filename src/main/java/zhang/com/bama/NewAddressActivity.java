/*
 * Adds a new delivery address for the address form supplied by AddressDetailsBaseActivity. Clicks
 * on the toggle view flip the ismoren flag and its image. A click on the save button checks the
 * fields in a fixed order, fills the shared params field and then calls lianwang, which posts
 * params and reads the reply. A true Status in the reply shows a toast and closes the screen; any
 * other outcome leaves the screen open.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.AddressDetailsBaseActivity;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

/**
 * 新增地址
 */
public class NewAddressActivity extends AddressDetailsBaseActivity {
	/**
	 * Starts true, so the first click on the toggle shows shouhuo_yes and sets it to false; each
	 * later click flips it again.
	 */
	private boolean ismoren = true;
	/**
	 * Shared between onClick and lianwang, so it must be fully filled before lianwang runs.
	 */
	private RequestParams params = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		biaotiming.setText("增加收货地址");
		xiugai.setVisibility(View.GONE);
		ok.setText("保存");
		ok.setOnClickListener(this);
		moren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; this switch adds only the toggle and the
		// save button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.moren_address:
			if (ismoren) {
				moren.setBackgroundResource(R.drawable.shouhuo_yes);
				ismoren = !ismoren;
			} else {
				moren.setBackgroundResource(R.drawable.shouhuo_no);
				ismoren = !ismoren;
			}
			break;
		case R.id.ok_address:
			// Checks stop at the first failure, in this order: area id, address, name, phone, zip.
			// A zero qvId means no area has been chosen yet.
			if (qvId != 0) {
				// This checks the raw text, so a field holding only spaces passes and is then sent
				// as an empty trimmed value.
				if (xiangxidizhi.getText().length() > 0) {
					if (xingming.getText().length() > 0) {
						if (Verification.isPhoneNumberValid(lianxifangshi
								.getText().toString().trim())) {
							// The length is measured before trimming, so "12345 " passes and is
							// sent as "12345".
							if (youbian.getText().length() == 6) {
								// A fresh object, so parameters from an earlier save attempt are
								// not added twice.
								params = new RequestParams();
								params.addBodyParameter("provinceid", "" + shengId);
								Log.e("provinceid", "" +shengId);
								
								params.addBodyParameter("cityid",
										""+shiId);
								Log.e("cityid", ""+shiId);

								params.addBodyParameter("areid", "" + qvId);
								Log.e("areid", "" + qvId);
								
								params.addBodyParameter("Address1", xiangxidizhi
										.getText().toString().trim());
								Log.e("Address1", xiangxidizhi
										.getText().toString().trim());

								params.addBodyParameter("Name", xingming
										.getText().toString().trim());
								Log.e("Name", xingming
										.getText().toString().trim());

								params.addBodyParameter("Phone", lianxifangshi
										.getText().toString().trim());
								Log.e("Phone", lianxifangshi
										.getText().toString().trim());

								params.addBodyParameter("zip", youbian.getText()
										.toString().trim());
								Log.e("zip", youbian.getText()
										.toString().trim());

								// The "id" value is "1" only when the toggle was clicked an odd
								// number of times, because ismoren starts true.
								if (!ismoren) {
									params.addBodyParameter("id", "1");
									Log.e("id", "1");
								}else {
									params.addBodyParameter("id", "0");
									Log.e("id", "0");
								}
								lianwang();
							} else {
								Toast.makeText(this, "请输入正确的邮编", Toast.LENGTH_SHORT).show();
								// Only the zip and phone fields are cleared on error; the other
								// fields keep their text.
								youbian.setText(null);
							}
						} else {
							Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
							lianxifangshi.setText(null);
						}
					} else {
						Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请先选择省、市、区（县）", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	private void lianwang() {
		HttP httP = HttP.getInstance();
		URL url = new URL();
		httP.sendPOST(url.getZengJiaDiZhi(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// Backslashes are passed to FilterString.deleteAny before the text is
							// parsed as JSON.
							String str = FilterString.deleteAny(
									responseInfo.result, "\\");
							JSONObject jsonObject = new JSONObject(str);
							// A false Status, or a missing Status that throws JSONException,
							// leaves the form open with no message.
							if (jsonObject.getBoolean("Status")) {
								Toast.makeText(NewAddressActivity.this,
										"保存成功", Toast.LENGTH_SHORT).show();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.e("str", responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("str", msg);
					}
				});
	}
}
