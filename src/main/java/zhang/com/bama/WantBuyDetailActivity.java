/*
 * Shows one want-to-buy entry: onCreate reads the int extra "id" (0 when absent), sends a GET to
 * url.getQiuGouXiangQing(id), and Gson parses the reply into a WantBuyDetailBean. The bean's
 * fields then fill this screen's TextViews and the inherited image, contact and QQ fields.
 * onSuccess writes into the views bound by getChildView, so those must be bound before the
 * response arrives. chatQQ uses qq_hao, so it can only open a chat once a response has set it.
 */
package zhang.com.bama;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.DetailActivity;
import zhang.com.bama.bean.WantBuyDetailBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class WantBuyDetailActivity extends DetailActivity {
	private TextView biaoti;
	private TextView miaoshu;
	private TextView shijian;
	private TextView liulan;
	private TextView qvyu;
	private TextView xvqiu;
	private TextView jiage;
	private HttP httP = HttP.getInstance();
	private URL url = new URL();
	private WantBuyDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		int id = intent.getIntExtra("id", 0);
		httP.sendGET(url.getQiuGouXiangQing(id), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("str", responseInfo.result);
				Gson gson = new Gson();
				// The raw reply goes through FilterString.deleteAny with "\\" before Gson sees it;
				// the bean is kept in a field so later code can read it.
				bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), WantBuyDetailBean.class);
				// With an empty image list, imageUrls and the image view keep whatever they held
				// before.
				if (bean.getImage().size() > 0) {
					imageUrls.clear();
					for (int i = 0; i < bean.getImage().size(); i++) {
						imageUrls.add(bean.getImage().get(i).getHref());
						fv_detail.setImageUris(imageUrls);
						fv_detail.setEffect(2);
					}
				}

				biaoti.setText(bean.getTitle());
				miaoshu.setText(bean.getSurvey());
				shijian.setText(bean.getCreatime());
				// The read count is wrapped in fixed text, e.g. getReadNumber() of 12 shows
				// "已有12人浏览".
				liulan.setText("已有" + bean.getReadNumber() + "人浏览");
				qvyu.setText(bean.getAddress());
				xvqiu.setText(bean.getContent());
				jiage.setText("￥" + bean.getMoney());
				xingming.setText(bean.getContacts());
				dianhuahao.setText(bean.getContactPhone());
				// number and qq_hao are inherited fields, filled here for the base screen's call
				// and chat actions.
				number = bean.getContactPhone();
				qq_hao = bean.getQQ();
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	public View getChildView() {
		View view = View.inflate(this, R.layout.activity_want_buy_detail, null);
		biaoti = (TextView) view.findViewById(R.id.biaoti_want_buy_detail);
		miaoshu = (TextView) view.findViewById(R.id.miaoshu_want_buy_detail);
		shijian = (TextView) view.findViewById(R.id.shijian_want_buy_detail);
		liulan = (TextView) view.findViewById(R.id.liulan_want_buy_detail);
		qvyu = (TextView) view.findViewById(R.id.qvyu_want_buy_detail);
		xvqiu = (TextView) view.findViewById(R.id.xvqiu_want_buy_detail);
		jiage = (TextView) view.findViewById(R.id.jiage_want_buy_detail);
		return view;
	}

	/**
	 * 功能：跳转到qq
	 */
	@Override
	public void chatQQ() {
		if (qq_hao != null) {
			// The QQ number is appended to the mqqwpa URI, e.g. qq_hao "12345" gives
			// "...&uin=12345".
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_hao;
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "未安装QQ", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Shown while qq_hao is null, for example before the detail request has succeeded.
			Toast.makeText(this, "目前不能咨询，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

}
