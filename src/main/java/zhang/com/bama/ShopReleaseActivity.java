/*
 * Collects a shop-transfer listing, checks each field in a fixed order, and posts it with
 * coordinates to the publish endpoint. onCreate fills the area spinner from the "city" string
 * array of the launching intent. It attaches spinner listeners that cache the chosen values in
 * fields, then tries one location read that may overwrite the default coordinates. QueRen reads
 * those cached values and the text boxes, adds them to the inherited params and sends them through
 * the HttP singleton. The JSON reply either closes the screen or forwards the returned id, type
 * and amount to PayActivity.
 */
package zhang.com.bama;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.BaseActivity.ReleaseBaseActivity;
import zhang.com.bama.bean.GongQiuZhiFuBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

public class ShopReleaseActivity extends ReleaseBaseActivity {

    /**
     * Bound in getContentView; QueRen reads every one of these, so they must be set before the
     * user can confirm.
     */
    private EditText diduan, mianji, shoujia, biaoti, miaoshu, lianxifangshi, lianxiren;
    private String[] dizhi;
    private ArrayAdapter dizhiAdb;
    private Spinner qvyv, leixing, shenfen;
    /**
     * Null until the matching spinner reports a selection; QueRen treats null as nothing chosen.
     */
    private String qvyvzhi, leixingzhi;
    /**
     * Spinner position plus one, so the first entry is sent as Type "1" and the third as "3"; it
     * stays 0 until a selection arrives.
     */
    private int shenfenzhi;
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private GongQiuZhiFuBean gongQiuZhiFuBean;
    /**
     * Fallback coordinates, sent unchanged when DingWei reads no fix; latitude is posted as
     * CoordinateX and longitude as CoordinateY.
     */
    private double weidu = 39.947545;
    private double jingdu = 116.412007;
    private LocationManager lm; // 定位管理器
    /**
     * Non-null only when DingWei registered for network updates; onDestroy uses that to decide
     * whether to unregister.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("店铺转让");
        // qvyv must already be bound by getContentView at this point, since its adapter is set
        // right after.
        dizhi = getIntent().getStringArrayExtra("city");
        dizhiAdb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dizhi);
        qvyv.setAdapter(dizhiAdb);
        // QueRen depends on the values these listeners store, so they are attached here, during
        // creation.
        Spinner();
        // Runs once; a fix that arrives later is not copied into weidu and jingdu.
        DingWei();
    }

    private void Spinner() {
        qvyv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qvyvzhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        leixing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                leixingzhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        shenfen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shenfenzhi = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void QueRen() {
        // Checks run in form order and stop at the first failure with one toast for that field;
        // e.g. an area chosen but an empty location box shows only the location prompt, and
        // nothing is sent.
        if (qvyvzhi != null) {
            if (diduan.getText().toString().length() > 0) {
                // The area must pass isNum rather than merely be non-empty, so "60" passes while
                // "60m" or an empty box shows the prompt with its example.
                if (isNum(mianji.getText().toString())) {
                    // The price is only checked for length, so any non-empty text passes and is
                    // sent as Rent.
                    if (shoujia.getText().toString().length() > 0) {
                        if (leixingzhi != null) {
                            if (biaoti.getText().toString().length() > 0) {
                                if (miaoshu.getText().toString().length() > 0) {
                                    if (lianxiren.getText().toString().length() > 0) {
                                        // The phone is trimmed before validation, and the same
                                        // trimmed text is what gets sent.
                                        if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                                            params.addBodyParameter("Village", qvyvzhi);
                                            params.addBodyParameter("Area", diduan.getText().toString());
                                            params.addBodyParameter("Acreage", mianji.getText().toString());
                                            params.addBodyParameter("Rent", shoujia.getText().toString());
                                            params.addBodyParameter("ReleaseType", leixingzhi);
                                            params.addBodyParameter("Title", biaoti.getText().toString());
                                            params.addBodyParameter("Describe", miaoshu.getText().toString());
                                            params.addBodyParameter("Contact", lianxiren.getText().toString());
                                            params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString().trim());
                                            params.addBodyParameter("Type", shenfenzhi + "");
                                            // Whatever DingWei left in the fields is sent here: a
                                            // device fix if one was read in onCreate, otherwise
                                            // the defaults.
                                            params.addBodyParameter("CoordinateX", weidu + "");
                                            params.addBodyParameter("CoordinateY", jingdu + "");

                                            httP.sendPOST(url.getFaBuDianPuChuZu(), params, new RequestCallBack<String>() {
                                                @Override
                                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                                    Log.e("str", responseInfo.result);
                                                    Gson gson = new Gson();
                                                    // The reply is parsed into GongQiuZhiFuBean; status
                                                    // true means the listing was published without
                                                    // payment.
                                                    gongQiuZhiFuBean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
                                                    if (gongQiuZhiFuBean.isStatus()) {
                                                        Toast.makeText(ShopReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    } else {
                                                        // A false status carries the id, type and amount
                                                        // needed for payment; id and type are turned into
                                                        // strings by concatenation, so an id of 42 arrives
                                                        // in PayActivity as "42" under the extra "ID".
                                                        int id = gongQiuZhiFuBean.getId();
                                                        int type = gongQiuZhiFuBean.getType();
                                                        String money = gongQiuZhiFuBean.getMoney();
                                                        Intent intent = new Intent(ShopReleaseActivity.this, PayActivity.class);
                                                        intent.putExtra("ID", "" + id);
                                                        intent.putExtra("jine", money);
                                                        intent.putExtra("leixing", "" + type);
                                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                        startActivity(intent);
                                                        Toast.makeText(ShopReleaseActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                                        // The form closes in both outcomes, so back from
                                                        // PayActivity does not return to this filled form.
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(HttpException e, String s) {
                                                    // A network failure is only logged; the screen stays
                                                    // open with its inputs, so confirming again resends.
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
                                    Toast.makeText(this, "请填写描述信息", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请选择商铺类型", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请填写商铺售价", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写商铺面积，比如60", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写商铺所在的地段", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请选择商铺所在的区域", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getContentView() {
        // The inflated view is returned to the base class as the content; every widget the other
        // methods read is looked up from it here.
        View view = View.inflate(this, R.layout.activity_shop_release, null);
        diduan = view.findViewById(R.id.diduan_shop_release);
        mianji = view.findViewById(R.id.mianji_shop_release);
        shoujia = view.findViewById(R.id.shoujia_shop_release);
        biaoti = view.findViewById(R.id.biaoti_shop_release);
        miaoshu = view.findViewById(R.id.miaoshu_shop_release);
        lianxiren = view.findViewById(R.id.lianxiren_shop_release);
        lianxifangshi = view.findViewById(R.id.lianxifangshi_shop_release);
        qvyv = view.findViewById(R.id.qvyv_shop_release);
        leixing = view.findViewById(R.id.leixing_shop_release);
        shenfen = view.findViewById(R.id.shenfen_shop_release);
        return view;
    }

    /**
     * Accepts an optional sign and digits with an optional fraction, or a bare fraction: "60",
     * "-3", "60.5" and ".5" match, while "60.", "1e3" and "" do not.
     */
    public static boolean isNum(String strNum) {
        return strNum.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$");
    }

    /**
     * Tries GPS first, then the network provider, and leaves the default coordinates when GPS is
     * disabled or neither gives a fix. Any exception, such as a refused location permission, is
     * swallowed, and the defaults are sent in that case too.
     */
    private void DingWei() {
        try {
            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS可用时取最近一次的位置，没有则从网络获取
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 获取经纬度
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // A cached GPS fix is used directly, and no listener is registered in that case.
                if (location != null) {
                    // 纬度
                    weidu = location.getLatitude();
                    // 经度
                    jingdu = location.getLongitude();
                } else {
                    // The callbacks are empty; registering this listener is what starts network
                    // updates, and only the cached network fix below is ever read.
                    locationListener = new LocationListener() {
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
                    // 从网络获取经纬度
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                    // This is read right after registering, so it only holds a value if the
                    // network provider already had a cached fix.
                    Location location1 = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location1 != null) {
                        // 纬度
                        weidu = location1.getLatitude();
                        // 经度
                        jingdu = location1.getLongitude();
                        // Logged only when the network fix replaced the defaults.
                        Log.e("weidu", weidu + "");
                        Log.e("jingdu", jingdu + "");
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
            // lm is assigned before the listener is created, so it is non-null whenever this
            // branch runs.
            lm.removeUpdates(locationListener);
        }
    }
}
