/*
 * Shows one order's details, fetched by GET with the int "id" extra and parsed by Gson into the
 * shared bean field. The value from getStare picks one of four renderers. Each renderer sets the
 * status text, gives the two action views one and two their labels and click listeners, and fills
 * the shared text views from bean. The action handlers post the order id as "Id" to an endpoint
 * and close the screen on success, or open another screen with extras. Because the renderers run
 * only after a response, every listener they set reads a bean that is already filled.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.bean.OrderDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends Activity implements OnClickListener {
	/**
	 * one and two are the two action views; their labels and listeners are set only by the
	 * renderer for the current order state.
	 */
	private TextView zhuangtai, shouhuoren, dianhua, dizhi, liuyan, dianpu,
			biaoti, danjia, yanse, geshu, yunfei, shifufei, bianhao, shijian,
			fukuanshijian, one, two;
	private Button fanhui;
	private ImageView tupian;
	private LinearLayout ll;
	/**
	 * Used for the detail GET, the image loads and every action POST.
	 */
	private HttP httP = HttP.getInstance();
	private URL url = new URL();
	/**
	 * Read from the "ORid" extra, which is 0 if that extra is missing. The DaiShouHuo refund click
	 * overwrites it with the parsed bean id.
	 */
	private int ORid;
	/**
	 * Null until the detail response arrives, and set back to null when the body is not valid
	 * JSON.
	 */
	private OrderDetailsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏状态，隐藏顶部栏
		// 设置为全屏模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_order_details);
		initView();
		fanhui.setOnClickListener(this);
		// This local URL builds the detail address; the field url serves the action POSTs.
		URL url = new URL();
		ORid = getIntent().getIntExtra("ORid", 0);
		// The detail request is keyed by the "id" extra, not by the ORid extra.
		Log.e("intent", "" + this.getIntent().getIntExtra("id", 0));
		httP.sendGET(url.getDingDanXiangQing(this.getIntent().getIntExtra("id", 0)),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String str = FilterString.deleteAny(responseInfo.result,
								"\\");
						Log.e("str", str);
						Gson gson = new Gson();
						bean = new OrderDetailsBean();
						// Gson returns null for an empty body, and a body that is not JSON leaves
						// bean null too, so nothing is drawn then. Status 1 to 4 selects the
						// matching layout. Any other value leaves the views as the layout defines
						// them.
						try {
							bean = gson.fromJson(str, OrderDetailsBean.class);
						} catch (JsonSyntaxException e) {
							bean = null;
						}
						if (bean != null)
							switch (bean.getStare()) {
							case 1:
								// 待付
								DaiFu();
								break;
							case 2:
								// 待发
								DaiFa();
								break;
							case 3:
								// 待收货
								DaiShouHuo();
								break;
							case 4:
								// 待评价
								DaiPingJia();
								break;
							default:
								break;
							}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
					}
				});

	}

	/**
	 * Completed order: the message row is shown, with buttons to delete or to evaluate. The id is
	 * parsed as an int for the "id" extra, so a non-numeric id throws NumberFormatException.
	 */
	private void DaiPingJia() {
		// 待评价
		zhuangtai.setText("交易完成");
		fukuanshijian.setVisibility(View.VISIBLE);
		ll.setVisibility(View.VISIBLE);
		one.setText("删除订单");
		two.setText("评价");
		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is sent as a string here, while the evaluation screen gets it parsed as
				// an int.
				ShanChuDingDan(bean.getId());
			}
		});
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(OrderDetailsActivity.this,
							PublishEvaluationActivity.class);
					intent.putExtra("id", Integer.parseInt(bean.getId()));
					intent.putExtra("tupian", bean.getImage());
					intent.putExtra("biaoti", bean.getProductName());
					intent.putExtra("jiage", bean.getMoney() + "");
					startActivity(intent);
				}

			}
		});
		// Each renderer sets FIT_XY before loading the image.
		tupian.setScaleType(ScaleType.FIT_XY);
		// The image is fetched from the address in bean.getImage into tupian.
		httP.sendImage(OrderDetailsActivity.this, tupian, bean.getImage());
		// The same fields are filled as in DaiShouHuo, including the message and the payment time.
		shouhuoren.setText("收件人：" + bean.getUserName());
		dianhua.setText(bean.getUserphone());
		dizhi.setText("收货地址：" + bean.getUserAddress());
		liuyan.setText("买家留言：" + bean.getUserMsg());
		dianpu.setText(bean.getStoreName());
		biaoti.setText(bean.getProductName());
		danjia.setText("￥" + bean.getMoney());
		yanse.setText(bean.getColor());
		geshu.setText("x " + bean.getNumber());
		yunfei.setText("￥" + bean.getPostage());
		shifufei.setText("￥"+bean.getALLMoney());
		bianhao.setText("订单编号：" + bean.getOrderNumber());
		shijian.setText("创建时间：" + bean.getCreatetime());
		fukuanshijian.setText("付款时间：" + bean.getPaytime());
	}

	/**
	 * Shipped order: the message row and the payment time are shown, with actions to request a
	 * refund or to confirm receipt.
	 */
	private void DaiShouHuo() {
		// 待收货
		zhuangtai.setText("卖家已发货");// 卖家已发货
		fukuanshijian.setVisibility(View.VISIBLE);
		ll.setVisibility(View.VISIBLE);
		one.setText("申请退款");
		two.setText("确认收货");// 确认收货
		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderDetailsActivity.this,
						DaiFaApplyRefundActivity.class);
				intent.putExtra("jiage", bean.getMoney()+"");
				// Unlike DaiFa, the refund id comes from the bean, so it does not depend on the
				// "ORid" extra; a non-numeric id throws NumberFormatException.
				ORid = Integer.parseInt(bean.getId());
				intent.putExtra("id", ORid);
				startActivity(intent);
			}
		});
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirmation posts the bean id and closes the screen on success.
				QueRenShouHuo(bean.getId());
			}
		});
		tupian.setScaleType(ScaleType.FIT_XY);
		httP.sendImage(OrderDetailsActivity.this, tupian, bean.getImage());
		shouhuoren.setText("收件人：" + bean.getUserName());
		dianhua.setText(bean.getUserphone());
		dizhi.setText("收货地址：" + bean.getUserAddress());
		liuyan.setText("买家留言：" + bean.getUserMsg());
		dianpu.setText(bean.getStoreName());
		biaoti.setText(bean.getProductName());
		danjia.setText("￥" + bean.getMoney());
		yanse.setText(bean.getColor());
		geshu.setText("x " + bean.getNumber());
		yunfei.setText("￥" + bean.getPostage());
		shifufei.setText("￥"+bean.getALLMoney());
		bianhao.setText("订单编号：" + bean.getOrderNumber());
		shijian.setText("创建时间：" + bean.getCreatetime());
		fukuanshijian.setText("付款时间：" + bean.getPaytime());

	}

	/**
	 * Paid but not shipped: the message row is hidden and liuyan is left unset. The refund screen
	 * gets ORid from the extra as its "id", so a missing extra disables the refund.
	 */
	private void DaiFa() {
		// 待发货
		zhuangtai.setText("买家已付款");// 买家已付款
		fukuanshijian.setVisibility(View.VISIBLE);
		ll.setVisibility(View.GONE);
		one.setText("申请退款");
		two.setText("提醒发货");// 提醒卖家发货

		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When ORid is 0, the click does nothing and shows no message.
				if (ORid != 0) {
					Intent intent = new Intent(OrderDetailsActivity.this,
							DaiFaApplyRefundActivity.class);
					intent.putExtra("jiage", bean.getMoney()+"");
					intent.putExtra("id", ORid);
					startActivity(intent);
				}
			}
		});
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reminder posts the bean id; QvXiao and the others send it under the same
				// "Id" key.
				TiXingFaHuo(bean.getId());
			}
		});
		tupian.setScaleType(ScaleType.FIT_XY);
		httP.sendImage(OrderDetailsActivity.this, tupian, bean.getImage());
		shouhuoren.setText("收件人：" + bean.getUserName());
		dianhua.setText(bean.getUserphone());
		dizhi.setText("收货地址：" + bean.getUserAddress());
		dianpu.setText(bean.getStoreName());
		biaoti.setText(bean.getProductName());
		danjia.setText("￥" + bean.getMoney());
		yanse.setText(bean.getColor());
		geshu.setText("x " + bean.getNumber());
		yunfei.setText("￥" + bean.getPostage());
		shifufei.setText("￥"+bean.getALLMoney());
		bianhao.setText("订单编号：" + bean.getOrderNumber());
		shijian.setText("创建时间：" + bean.getCreatetime());
		fukuanshijian.setText("付款时间：" + bean.getPaytime());

	}

	/**
	 * Unpaid order: the payment time is hidden, and ll keeps whatever visibility the layout gives
	 * it, since this renderer never sets it.
	 */
	private void DaiFu() {
		// 待付款
		zhuangtai.setText("等待买家付款");// 等待买家付款，
		fukuanshijian.setVisibility(View.GONE);
		one.setText("取消订单");
		two.setText("支付");
		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QvXiao(bean.getId());
			}
		});
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderDetailsActivity.this,
						PayActivity.class);
				// The id goes under "ID" as the raw string, not under the int "id" extra used by
				// the other screens.
				intent.putExtra("ID", bean.getId());
				intent.addFlags(1);
				// The pay screen gets the total from getALLMoney, while the refund screens get the
				// unit price from getMoney.
				intent.putExtra("jiage", bean.getALLMoney());
				startActivity(intent);
			}
		});
		tupian.setScaleType(ScaleType.FIT_XY);
		httP.sendImage(OrderDetailsActivity.this, tupian, bean.getImage());
		shouhuoren.setText("收件人：" + bean.getUserName());
		dianhua.setText(bean.getUserphone());
		dizhi.setText("收货地址：" + bean.getUserAddress());
		liuyan.setText("买家留言：" + bean.getUserMsg());
		dianpu.setText(bean.getStoreName());
		biaoti.setText(bean.getProductName());
		danjia.setText("￥" + bean.getMoney());
		yanse.setText(bean.getColor());
		geshu.setText("x " + bean.getNumber());
		yunfei.setText("￥" + bean.getPostage());
		shifufei.setText("￥"+bean.getALLMoney());
		bianhao.setText("订单编号：" + bean.getOrderNumber());
		shijian.setText("创建时间：" + bean.getCreatetime());
	}

	/**
	 * Must run after setContentView and before any listener is set, because every field here is
	 * null until it is bound.
	 */
	private void initView() {
		tupian = (ImageView) findViewById(R.id.tupian_order_details);
		fanhui = (Button) findViewById(R.id.fanhui_order_details);
		zhuangtai = (TextView) findViewById(R.id.zhuangtai_order_details);
		shouhuoren = (TextView) findViewById(R.id.shoujianren_order_detail);
		dianhua = (TextView) findViewById(R.id.youbian_order_detail);
		dizhi = (TextView) findViewById(R.id.dizhi_order_detail);
		liuyan = (TextView) findViewById(R.id.liuyan_order_detail);
		dianpu = (TextView) findViewById(R.id.dianpu_order_details);
		biaoti = (TextView) findViewById(R.id.biaoti_order_details);
		danjia = (TextView) findViewById(R.id.danjia_order_details);
		yanse = (TextView) findViewById(R.id.yanse_order_details);
		geshu = (TextView) findViewById(R.id.geshu_order_details);
		yunfei = (TextView) findViewById(R.id.yunfei_order_detail);
		shifufei = (TextView) findViewById(R.id.shifufei_order_detail);
		bianhao = (TextView) findViewById(R.id.bianhao_order_detail);
		shijian = (TextView) findViewById(R.id.shijian_order_detail);
		fukuanshijian = (TextView) findViewById(R.id.fukuanshijian_order_detail);
		ll = (LinearLayout) findViewById(R.id.ll_liuyan_order_details);
		one = (TextView) findViewById(R.id.tv_one_order);
		two = (TextView) findViewById(R.id.tv_two_order);
	}

	/**
	 * Only the back button uses this listener; one and two get their own anonymous listeners in
	 * the renderers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui_order_details:
			finish();
			break;
		default:
			break;
		}

	}

	/*
	 * 提醒卖家发货
	 */
	private void TiXingFaHuo(String str) {
		// On success it shows a toast and closes the screen; a failure is ignored, so the screen
		// stays open with no message.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", str);
		httP.sendPOST(url.getDaiFaTiXing(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("onSuccess", responseInfo.result);
						Toast.makeText(OrderDetailsActivity.this, "已经提醒卖家",
								Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/*
	 * 取消订单
	 */
	private void QvXiao(String zhi) {
		// Cancelling closes the screen on any HTTP success without reading the body; a failure is
		// only logged.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", zhi);
		httP.sendPOST(url.getDaiFuQuXiao(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("onsuccess", responseInfo.result);
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
					}
				});
	}

	/*
	 * 确认收货
	 */
	private void QueRenShouHuo(String str) {
		// As with the reminder, the reply body is only logged, so the toast appears whenever the
		// request completes.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", str);
		httP.sendPOST(url.getQueRenShouHuo(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("onSuccess", responseInfo.result);
						Toast.makeText(OrderDetailsActivity.this, "确认收货成功", Toast.LENGTH_SHORT)
								.show();
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/*
	 * 删除订单
	 */
	private void ShanChuDingDan(String str) {
		// A fresh URL is built here instead of using the field; both serve only to get the
		// endpoint address.
		URL url = new URL();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", str);
		httP.sendPOST(url.getShanChuDingDan(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("onSuccess", responseInfo.result);
						// The screen closes whatever the body says, and a failure leaves it open
						// with no message.
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
}
