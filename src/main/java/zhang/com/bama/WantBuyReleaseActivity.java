/*
 * Publishes a want-to-buy post from a form. onCreate fills the region spinner from the "chengshi"
 * string-array extra and registers spinner listeners that record the chosen region and type. It
 * also calls DingWei to pick up a device location. QueRen checks the fields in a fixed order and
 * stops at the first failure with a toast. When every check passes it adds the form values and
 * coordinates to the inherited params and POSTs them to url.getFaBuQiuGouXinXi(). The reply either
 * closes the form, asks the user to log in, or forwards to PayActivity.
 */
package zhang.com.bama;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.BaseActivity.ReleaseBaseActivity;
import zhang.com.bama.View.spiner.AbstractSpinerAdapter;
import zhang.com.bama.View.spiner.SpinerPopWindow;
import zhang.com.bama.bean.GongQiuZhiFuBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

public class WantBuyReleaseActivity extends ReleaseBaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {
	private EditText mingcheng;
	private EditText xvqiu;
	private EditText miaoshu;
	private Spinner leixing;
	private EditText lianxiren;
	private EditText lianxifangshi;
	private Spinner qvyv;
	private TextView shangpinfenlei;
	private EditText xiangxidizhi;
	private EditText jiage;
	private String[] dizhi;
	private ArrayAdapter dizhiAdb;
	private SpinerPopWindow mSpinerPopWindow1;
	private List<String> nameList1 = new ArrayList<String>();
	private HttP httP = HttP.getInstance();
	private URL url = new URL();
	private GongQiuZhiFuBean gongQiuZhiFuBean;
	/**
	 * Stays null until the region spinner reports a selection; QueRen treats null as "no region
	 * chosen".
	 */
	private String qvyvzhi;
	private String leixingzhi;
	/**
	 * The default coordinates stay in use when DingWei finds no fix or fails.
	 */
	private double weidu = 39.947545;
	private double jingdu = 116.412007;
	private LocationManager lm;
	/**
	 * Non-null only after DingWei registered network updates; onDestroy uses this to decide
	 * whether to unregister.
	 */
	private LocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置标题
		setTitle("求购市场");

		//得到上个界面传过来的标的值
		dizhi = getIntent().getStringArrayExtra("chengshi");
		// onCreate uses qvyv and shangpinfenlei right after super.onCreate, so getContentView must
		// have bound them by then.
		dizhiAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dizhi);
		//将地址库显示出来
		qvyv.setAdapter(dizhiAdb);
		//设置下拉框的选中监听
		Spinner();
		shangpinfenlei.setOnClickListener(this);
		DingWei();
	}

	/**
	 * Each listener copies the selected item's text into a field, so QueRen reads the latest
	 * choice without querying the spinners.
	 */
	private void Spinner() {
		qvyv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				qvyvzhi = adapterView.getItemAtPosition(i).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		leixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				leixingzhi = adapterView.getItemAtPosition(i).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	protected void QueRen() {
		// Checks run in this order: name, price, demand, type, description, address, region,
		// contact, phone. Only the first failing one shows its toast.
		if (mingcheng.getText().toString().length() > 0) {
			if (jiage.getText().toString().length() > 0) {
				if (xvqiu.getText().toString().length() > 0) {
					if (leixingzhi != null) {
						if (miaoshu.getText().toString().length() > 0) {
							if (xiangxidizhi.getText().toString().length() > 0) {
								if (qvyvzhi != null) {
									if (lianxiren.getText().toString().length() > 0) {
										// The phone is checked on its trimmed text through
										// Verification.isPhoneNumberValid, and a failure stops the
										// request.
										if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
											params.addBodyParameter("Title", mingcheng.getText().toString());
											params.addBodyParameter("Money", jiage.getText().toString());
											// Region and detailed address are joined with a
											// hyphen, e.g. region "东城" and address "xx路1号" give
											// "东城-xx路1号".
											params.addBodyParameter("Area", qvyvzhi + "-" + xiangxidizhi.getText().toString());
											params.addBodyParameter("Content", xvqiu.getText().toString());
											params.addBodyParameter("ReadType", leixingzhi);
											params.addBodyParameter("Contacts", lianxiren.getText().toString());
											params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString());
											params.addBodyParameter("survey", miaoshu.getText().toString());
											// The double is turned into text by concatenation,
											// e.g. the default weidu gives "39.947545"; X carries
											// latitude and Y longitude.
											params.addBodyParameter("CoordinateX", "" + weidu);
											params.addBodyParameter("CoordinateY", "" + jingdu);
											httP.sendPOST(url.getFaBuQiuGouXinXi(), params, new RequestCallBack<String>() {
												@Override
												public void onSuccess(ResponseInfo<String> responseInfo) {
													Log.e("str", responseInfo.result);
													Gson gson = new Gson();
													gongQiuZhiFuBean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
													// There are three outcomes: a true status closes the
													// form, the exact message "未登陆！" asks for login, and
													// any other reply is treated as needing payment.
													if (gongQiuZhiFuBean.isStatus()) {
														Toast.makeText(WantBuyReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
														finish();
													} else if (gongQiuZhiFuBean.getMsg().equals("未登陆！")) {
														Toast.makeText(WantBuyReleaseActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
													} else {
														// The server's id, type and amount are passed as
														// strings under the keys PayActivity reads.
														int id = gongQiuZhiFuBean.getId();
														int type = gongQiuZhiFuBean.getType();
														String money = gongQiuZhiFuBean.getMoney();
														Intent intent = new Intent(WantBuyReleaseActivity.this, PayActivity.class);
														intent.putExtra("ID", "" + id);
														intent.putExtra("jine", money);
														intent.putExtra("leixing", "" + type);
														// PayActivity receives 3 through the intent flags.
														intent.setFlags(3);
														startActivity(intent);
														Toast.makeText(WantBuyReleaseActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
														// The form is closed after starting payment, so
														// going back does not return to the submitted form.
														finish();
													}
												}

												@Override
												public void onFailure(HttpException e, String s) {
													// A failure is only logged and the form stays open,
													// so the user can submit again.
													Log.e("str", s);
												}
											});
										} else {
											Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, "请填写描述信息", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请选择商品类型", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请填写商品需求", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请填写求购价格", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请填写商品名称", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View getContentView() {
		return getView();
	}

	@NonNull
	private View getView() {
		View view = View.inflate(this, R.layout.activity_want_buy_release, null);
		mingcheng = (EditText) view.findViewById(R.id.mingcheng_want_buy);
		xvqiu = (EditText) view.findViewById(R.id.xvqiu_want_buy);
		miaoshu = (EditText) view.findViewById(R.id.miaoshu_want_buy);
		leixing = (Spinner) view.findViewById(R.id.leixing_want_buy);
		lianxiren = (EditText) view.findViewById(R.id.lianxiren_want_buy);
		lianxifangshi = (EditText) view.findViewById(R.id.lianxifangshi_want_buy);
		qvyv = (Spinner) view.findViewById(R.id.qvyv_want_buy);
		shangpinfenlei = (TextView) view.findViewById(R.id.shangpinleixing_buy);
		xiangxidizhi = (EditText) view.findViewById(R.id.xiangxidizhi_want_buy);
		jiage = (EditText) view.findViewById(R.id.jiage_want_buy);
		return view;
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own clicks first; a click on shangpinleixing_buy does nothing
		// further here.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.shangpinleixing_buy:
				break;

		}
	}

	/**
	 * Entries are appended to nameList1 without clearing it, so repeated calls add to the list.
	 * The popup is sized to leixing's width and anchored under it.
	 */
	private void XiaLa1(String[] shuzu1) {
		for (int i = 0; i < shuzu1.length; i++) {
			nameList1.add(shuzu1[i]);
		}
		mSpinerPopWindow1 = new SpinerPopWindow(this);
		mSpinerPopWindow1.refreshData(nameList1, 0);
		mSpinerPopWindow1.setmItemSelectListener(this);
		mSpinerPopWindow1.setWidth(leixing.getWidth());
		mSpinerPopWindow1.showAsDropDown(leixing);
	}

	/**
	 * The popup's item choice is not acted on.
	 */
	@Override
	public void onItemClick(int pos) {

	}

	/**
	 * 功能：定位
	 */
	private void DingWei() {
		// Any exception, such as a missing location permission, is swallowed, so weidu and jingdu
		// keep their earlier values.
		try {
			lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			// 判断GPS模块是否开启
			if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					weidu = location.getLatitude();
					jingdu = location.getLongitude();
				} else {
					//监视地理位置变化
					locationListener = new LocationListener() {
						//设备的位置发生改变
						@Override
						public void onLocationChanged(Location location) {
						}

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {

						}

						@Override
						public void onProviderEnabled(String provider) {

						}

						@Override
						public void onProviderDisabled(String provider) {

						}
					};
					//地址发生变化的条件
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
					// The network's last known fix is read right after registering. Later updates
					// reach a listener that does not change weidu or jingdu.
					Location location1 = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (location1 != null) {
						weidu = location1.getLatitude();
						jingdu = location1.getLongitude();
						Log.e("weidu", "" + weidu);
						Log.e("jingdu", "" + jingdu);
					}
				}

			}
		} catch (Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// DingWei registers the listener only when GPS has no last fix.
		if (locationListener != null) {
			// Removing the listener stops the network updates, which arrive every 1000 ms, once
			// the screen is destroyed.
			lm.removeUpdates(locationListener);
		}
	}
}
