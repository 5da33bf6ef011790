/*
 * Shows a form for listing a house for sale, checks it and posts it to the server, and opens a
 * payment screen when the reply's status is false. getView inflates the layout and binds every
 * input to a field. onCreate fills the region spinner from the launching intent, hooks the
 * listeners that store each spinner choice, and tries to read the device location. QueRen, the
 * base-class hook this class overrides, checks the inputs in a fixed order, fills the inherited
 * params and posts them; the reply either closes the screen or starts PayActivity. onDestroy
 * unregisters the network location listener that DingWei may add.
 */
package zhang.com.bama;

import android.content.Context;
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

public class HouseReleaseActivity extends ReleaseBaseActivity {
    /**
     * Text inputs, all bound in getView. QueRen requires each one to be non-empty, and spaces
     * count as content. The one exception is lianxifangshi, which must pass the phone-number check
     * instead.
     */
    private EditText              xiaoqv, louceng, zonglouceng, mianji, chanquan, leixing, gaishu, fangling, jiegou, biaoti, miaoshu, lianxiren, lianxifangshi, huxing, xiangxidizhi;
    private Spinner               qvyv, shoujia, zhuangxiu, chaoxiang, shenfen;
    /**
     * Text of the current item of qvyv, shoujia, zhuangxiu and chaoxiang. Each stays null until
     * its spinner reports a selection, and QueRen treats null as not chosen.
     */
    private String                qvyvzhi, shoujiazhi, zhuangxiuzhi, chaoxiangzhi;
    /**
     * One-based position of the shenfen spinner, sent as the Type parameter. 0 means no selection
     * has been reported yet; picking the first item stores 1.
     */
    private int                   shenfenzhi;
    /**
     * City list passed in the launching intent under "chengshi"; it is the only data source for
     * the qvyv adapter.
     */
    private String[]              dizhi;
    private ArrayAdapter          dizhiAdb;
    /**
     * Shared HTTP helper taken from getInstance; url supplies the address the form is posted to.
     */
    private HttP                  httP        = HttP.getInstance();
    private URL                   url         = new URL();
    /**
     * Fallback coordinates that are sent when DingWei reads no location. DingWei always overwrites
     * both together, or neither.
     */
    private double                weidu       = 39.947545;
    private double                jingdu      = 116.412007;
    private LocationManager       lm;
    /**
     * Stays null unless DingWei falls back to the network provider, which is what onDestroy tests
     * before unregistering.
     */
    private LocationListener      locationListener;
    /**
     * Reply of the last submit, parsed from JSON; its status decides between closing the screen
     * and going to payment.
     */
    private GongQiuZhiFuBean gongQiuZhiFuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // qvyv is assigned only in getView, which is reached through getContentView, so that
        // inflation must already have happened when the adapter is set below.
        super.onCreate(savedInstanceState);
        setTitle("房屋转让");
        // The intent must carry this string array, because the ArrayAdapter array constructor
        // throws on a null array.
        dizhi = getIntent().getStringArrayExtra("chengshi");
        dizhiAdb = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dizhi);
        qvyv.setAdapter(dizhiAdb);
        // Listeners are attached first. DingWei then replaces the default coordinates only if it
        // finds a last known location.
        Spinner();
        DingWei();
    }

    /**
     * Attaches one selection listener to each of the five spinners. Four of them store the chosen
     * item's text, and shenfen stores its position plus one. None of them clears a value in
     * onNothingSelected, so the last choice stays in force.
     */
    private void Spinner() {
        qvyv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter items are the city strings themselves, so toString gives the region
                // name later used as the prefix of Village.
                qvyvzhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        shoujia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shoujiazhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        zhuangxiu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zhuangxiuzhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        chaoxiang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chaoxiangzhi = parent.getItemAtPosition(position).toString();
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

    /**
     * Checks the form as a chain of twenty nested tests in screen order. The first test that fails
     * shows its own toast and nothing is sent, so each tap produces at most one message. The
     * params are filled and posted only when every test passes.
     */
    @Override
    protected void QueRen() {
        // Emptiness is judged by length alone, so text made only of spaces passes. Numeric-looking
        // inputs such as floors and area are not parsed; their text is sent exactly as typed.
        if (xiaoqv.getText().toString().length() > 0) {
            if (qvyvzhi != null) {
                if (huxing.getText().toString().length() > 0) {
                    if (louceng.getText().toString().length() > 0) {
                        if (zonglouceng.getText().toString().length() > 0) {
                            if (mianji.getText().toString().length() > 0) {
                                if (shoujiazhi != null) {
                                    if (zhuangxiuzhi != null) {
                                        if (chanquan.getText().toString().length() > 0) {
                                            if (leixing.getText().toString().length() > 0) {
                                                if (gaishu.getText().toString().length() > 0) {
                                                    if (fangling.getText().toString().length() > 0) {
                                                        if (jiegou.getText().toString().length() > 0) {
                                                            if (chaoxiangzhi != null) {
                                                                if (biaoti.getText().toString().length() > 0) {
                                                                    if (miaoshu.getText().toString().length() > 0) {
                                                                        if (lianxiren.getText().toString().length() > 0) {
                                                                            // The phone check runs on the trimmed text and takes
                                                                            // the place of the non-empty test for this input.
                                                                            if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                                                                                if (shenfenzhi != 0) {
                                                                                    if (xiangxidizhi.getText().toString().length() > 0) {
                                                                                        // Village joins the chosen region and the detailed
                                                                                        // address with a hyphen; for example, region "East"
                                                                                        // and address "No. 5" give "East-No. 5". The xiaoqv
                                                                                        // text goes out as Area.
                                                                                        params.addBodyParameter("Village", qvyvzhi + "-" + xiangxidizhi.getText().toString());
                                                                                        params.addBodyParameter("Area", xiaoqv.getText().toString());
                                                                                        params.addBodyParameter("Room", huxing.getText().toString());
                                                                                        params.addBodyParameter("Floor", louceng.getText().toString());
                                                                                        params.addBodyParameter("TotalFloor", zonglouceng.getText().toString());
                                                                                        params.addBodyParameter("Acreage", mianji.getText().toString());
                                                                                        // Rent and Renovation carry the spinner items'
                                                                                        // texts, not their positions.
                                                                                        params.addBodyParameter("Rent", shoujiazhi);
                                                                                        params.addBodyParameter("Renovation", zhuangxiuzhi);
                                                                                        params.addBodyParameter("Property", chanquan.getText().toString());
                                                                                        params.addBodyParameter("ReleaseType", leixing.getText().toString());
                                                                                        params.addBodyParameter("Title", biaoti.getText().toString());
                                                                                        params.addBodyParameter("Describe", miaoshu.getText().toString());
                                                                                        params.addBodyParameter("Contact", lianxiren.getText().toString());
                                                                                        params.addBodyParameter("Contact", lianxiren.getText().toString());
                                                                                        params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString());
                                                                                        // Type is the one-based identity code converted to a
                                                                                        // string; for example, choosing the second item
                                                                                        // sends "2".
                                                                                        params.addBodyParameter("Type", shenfenzhi + "");
                                                                                        // weidu goes out as CoordinateX and jingdu as
                                                                                        // CoordinateY. When no location was read, these are
                                                                                        // the defaults "39.947545" and "116.412007".
                                                                                        params.addBodyParameter("CoordinateX", weidu + "");
                                                                                        params.addBodyParameter("CoordinateY", jingdu + "");
                                                                                        // Saygood, HounseYeas, Conviect and Wedoor carry
                                                                                        // gaishu, fangling, jiegou and chaoxiangzhi under
                                                                                        // the server's field names.
                                                                                        params.addBodyParameter("Saygood", gaishu.getText().toString());
                                                                                        params.addBodyParameter("HounseYeas", fangling.getText().toString());
                                                                                        params.addBodyParameter("Conviect", jiegou.getText().toString());
                                                                                        params.addBodyParameter("Wedoor", chaoxiangzhi);
                                                                                        // The post is asynchronous. QueRen returns before
                                                                                        // the reply arrives, and the callbacks below decide
                                                                                        // what happens next.
                                                                                        httP.sendPOST(url.getChuShouErShouFang(), params, new RequestCallBack<String>() {
                                                                                            @Override
                                                                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                                                                Log.e("str", responseInfo.result);
                                                                                                Gson gson = new Gson();
                                                                                                // The raw JSON is logged first and then mapped onto
                                                                                                // GongQiuZhiFuBean; a true isStatus closes the form
                                                                                                // with a success toast.
                                                                                                gongQiuZhiFuBean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
                                                                                                if (gongQiuZhiFuBean.isStatus()) {
                                                                                                    Toast.makeText(HouseReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                                                                                    finish();
                                                                                                } else {
                                                                                                    // A false status is handled as the free listings
                                                                                                    // being used up. The reply's id, type and money are
                                                                                                    // passed to PayActivity as strings under ID, leixing
                                                                                                    // and jine; for example, id 57 becomes "57".
                                                                                                    int id = gongQiuZhiFuBean.getId();
                                                                                                    int type = gongQiuZhiFuBean.getType();
                                                                                                    String money = gongQiuZhiFuBean.getMoney();
                                                                                                    Intent intent = new Intent(HouseReleaseActivity.this, PayActivity.class);
                                                                                                    intent.putExtra("ID", id + "");
                                                                                                    intent.putExtra("jine", money);
                                                                                                    intent.putExtra("leixing", type + "");
                                                                                                    intent.setFlags(3);
                                                                                                    startActivity(intent);
                                                                                                    Toast.makeText(HouseReleaseActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                                                                                    // Finishing after starting PayActivity removes the
                                                                                                    // form from the back stack, so going back from
                                                                                                    // payment does not show it again.
                                                                                                    finish();
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void onFailure(HttpException e, String s) {
                                                                                                // A failure only logs the message. The form stays
                                                                                                // open with its entries kept, so QueRen can run
                                                                                                // again.
                                                                                                Log.e("str", s);
                                                                                            }
                                                                                        });
                                                                                    } else {
                                                                                        Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } else {
                                                                                    Toast.makeText(this, "请选择身份类型", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } else {
                                                                                Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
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
                                                                Toast.makeText(this, "请选择房屋朝向", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(this, "请填写房屋结构", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(this, "请填写房龄", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(this, "请填写概述", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(this, "请填写房屋类型，如商品房", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "请填写房屋产权", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请选择装修", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请选择售价", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请填写面积", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请填写总楼层", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请填写楼层", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写户型", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请选择小区所在的区域", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请填写小区名称", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getContentView() {
        // Supplies the form layout to the base class. Each call inflates a new view and rebinds
        // every field to it.
        return getView();
    }

    @NonNull
    private View getView() {
        // The view is inflated with no parent, so whoever calls getContentView decides where it is
        // attached.
        View childView = View.inflate(this, R.layout.activity_house_release, null);
        xiaoqv = (EditText) childView.findViewById(R.id.xiaoqv_house_release);
        louceng = (EditText) childView.findViewById(R.id.louceng_house_release);
        zonglouceng = (EditText) childView.findViewById(R.id.zonglouceng_house_release);
        mianji = (EditText) childView.findViewById(R.id.mianji_house_release);
        chanquan = (EditText) childView.findViewById(R.id.chanquan_house_release);
        leixing = (EditText) childView.findViewById(R.id.leixing_house_release);
        gaishu = (EditText) childView.findViewById(R.id.gaishu_house_release);
        fangling = (EditText) childView.findViewById(R.id.fangling_house_release);
        jiegou = (EditText) childView.findViewById(R.id.jiegou_house_release);
        biaoti = (EditText) childView.findViewById(R.id.biaoti_house_release);
        miaoshu = (EditText) childView.findViewById(R.id.miaoshu_house_release);
        lianxiren = (EditText) childView.findViewById(R.id.lianxiren_house_release);
        lianxifangshi = (EditText) childView.findViewById(R.id.lianxifangshi_house_release);
        qvyv = (Spinner) childView.findViewById(R.id.qvyv_house_release);
        huxing = (EditText) childView.findViewById(R.id.huxing_house_release);
        shoujia = (Spinner) childView.findViewById(R.id.shoujia_house_release);
        zhuangxiu = (Spinner) childView.findViewById(R.id.zhuangxiu_house_release);
        chaoxiang = (Spinner) childView.findViewById(R.id.chaoxiang_house_release);
        shenfen = (Spinner) childView.findViewById(R.id.shenfen_house_release);
        xiangxidizhi = (EditText) childView.findViewById(R.id.dizhi_house_release);
        return childView;
    }

    /**
     * Reads the position once and only when GPS is enabled. The last GPS fix is used if there is
     * one; otherwise network updates are requested and the network's last fix is read right away.
     * The listener's callbacks are empty, so later updates never change weidu or jingdu. With GPS
     * off or no fix found, the defaults remain.
     */
    private void DingWei() {
        // The catch block is empty, so any failure, such as a SecurityException when location
        // permission is missing, leaves the default coordinates in place.
        try {
            lm = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // A last GPS fix, if present, is used as it is; the network path is tried only
                // when this is null.
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    weidu = location.getLatitude();// 纬度
                    jingdu = location.getLongitude();// 经度
                } else {
                    // The listener exists only so requestLocationUpdates has a target. Keeping it
                    // in a field lets onDestroy unregister it.
                    locationListener =
                            new LocationListener() {
                                public void onLocationChanged(Location location) {

                                }

                                @Override
                                public void onStatusChanged(String s, int i, Bundle bundle) {

                                }

                                @Override
                                public void onProviderEnabled(String s) {

                                }

                                @Override
                                public void onProviderDisabled(String s) {

                                }
                            };
                    // The minimum time between updates is 1000 ms and the minimum distance is 0.
                    // The read below happens immediately and does not wait for an update to
                    // arrive.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                    Location location1 = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location1 != null) {
                        weidu = location1.getLatitude();// 纬度
                        jingdu = location1.getLongitude();// 经度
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
            // lm is non-null whenever locationListener is, because DingWei creates the listener
            // only after lm has been obtained and GPS checked.
            lm.removeUpdates(locationListener);
        }
    }
}
