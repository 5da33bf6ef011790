/*
 * Collects a job posting from a full-screen form and submits it to the server. onCreate binds the
 * views, starts the job-type download, fills the area spinner from the "city" intent extra,
 * attaches spinner listeners and tries to read a location, in that order. Spinner listeners copy
 * each choice into a field, and onClick checks those fields and the text boxes one by one before
 * posting them with the coordinates. The server's reply opens either the release tips screen or
 * the payment screen, which gets the listing's id, amount and type, and in both cases this
 * activity finishes.
 */
package zhang.com.bama;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.bean.GongQiuZhiFuBean;
import zhang.com.bama.bean.ZhiWeiBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.Verification;

public class RecruitmentInformationActivity extends Activity implements View.OnClickListener {

    private Button queding_RecruitmentInformation;
    private EditText zhiwei, miaoshu, lianxiren, lianxifangshi, jieshao, xiangxidizhi, mingcheng;
    private Spinner xinzi, didian, nianxian, fuli, zhiweixiala;
    /**
     * Selected spinner texts; each stays null until its spinner reports a selection, and onClick
     * refuses to submit while any of them is null. chengshistr holds the "city" extra that backs
     * the area spinner.
     */
    private String xinzistr, didianstr, nianxianstr, fulistr, chengshistr[];
    private ArrayAdapter arrayAdapter;
    private GongQiuZhiFuBean gongQiuZhiFuBean;
    private HttP httP = HttP.getInstance();
    private zhang.com.bama.tool.URL url = new zhang.com.bama.tool.URL();
    /**
     * yeshu (0) and geshu (100) are the page index and page size for the job-type request;
     * zhiweileixing holds the chosen type's id, and onClick treats 0 as no choice.
     */
    private int yeshu, geshu = 100, zhiweileixing;
    /**
     * Job types in the order the type spinner shows them, so a spinner position indexes straight
     * into this list; each successful download replaces it wholesale.
     */
    private List<ZhiWeiBean> zhiweibeans = new ArrayList<>();
    /**
     * Starts empty so the type spinner can still get an adapter when the downloaded list has no
     * entries.
     */
    private String[] zhiweistr = new String[0];
    private LocationManager lm;
    private LocationListener locationListener;
    /**
     * Fallback coordinates posted when DingWei reads no fix; only a last-known location overwrites
     * them.
     */
    private double latitude = 39.947545;
    private double longitude = 116.412007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recruitment_information);
        findViewById(R.id.fanhui_xiangqing).setOnClickListener(this);
        queding_RecruitmentInformation = (Button) findViewById(R.id.queding_RecruitmentInformation);
        queding_RecruitmentInformation.setOnClickListener(this);
        // initView must run first, because zhiweilianwang's callback, the city adapter and
        // SpinnerItem all use the views it looks up.
        initView();
        zhiweilianwang();
        // Without a "city" extra no adapter is set on the area spinner here and chengshistr stays
        // null.
        if (getIntent().getStringArrayExtra("city") != null) {
            chengshistr = getIntent().getStringArrayExtra("city");
            arrayAdapter = new ArrayAdapter(RecruitmentInformationActivity.this, android.R.layout.simple_spinner_dropdown_item, chengshistr);
            didian.setAdapter(arrayAdapter);
        }
        SpinnerItem();
        DingWei();
    }

    /**
     * Each listener copies the selected item's text into its field; the type listener instead
     * takes the id at the same position in zhiweibeans. With empty onNothingSelected bodies, a
     * previous choice is kept.
     */
    private void SpinnerItem() {
        xinzi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                xinzistr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        didian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                didianstr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        nianxian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nianxianstr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fuli.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fulistr = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        zhiweixiala.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works because the adapter's strings were built from zhiweibeans in the same
                // order; for example, position 2 selects zhiweibeans.get(2).getId().
                zhiweileixing = zhiweibeans.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fetches page yeshu of up to geshu job types and, on success, rebuilds the type spinner from
     * their names. A failed request is ignored, which leaves zhiweileixing at 0 and so blocks
     * submission.
     */
    private void zhiweilianwang() {
        httP.sendGET(url.getZhiWeiLeiXing(yeshu,geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                // Every backslash is removed before parsing so Gson receives plain JSON; the post
                // reply below gets the same cleanup.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ZhiWeiBean>>() {
                }.getType();
                zhiweibeans = gson.fromJson(str, listType);
                // On an empty list zhiweistr keeps its earlier value, initially the empty array,
                // so the spinner shows no choices.
                if (zhiweibeans.size()>0){
                    zhiweistr = zhuanshuzu(zhiweilist(zhiweibeans));
                }
                arrayAdapter = new ArrayAdapter(RecruitmentInformationActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, zhiweistr);
                zhiweixiala.setAdapter(arrayAdapter);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initView() {
        zhiwei = (EditText) findViewById(R.id.zhiwei_zhaopin);//职位
        xinzi = (Spinner) findViewById(R.id.xinzi_zhaopin);//薪资
        didian = (Spinner) findViewById(R.id.didian_zhaopin);//地点
        nianxian = (Spinner) findViewById(R.id.nianxian_zhaopin);//年限
        fuli = (Spinner) findViewById(R.id.fuli_zhaopin);//福利
        miaoshu = (EditText) findViewById(R.id.miaoshu_zhaopin);//描述
        lianxiren = (EditText) findViewById(R.id.lianxiren_zhaopin);//联系人
        lianxifangshi = (EditText) findViewById(R.id.lianxifangshi_zhaopin);//联系方式
        jieshao = (EditText) findViewById(R.id.jieshao_zhaopin);//简介
        zhiweixiala = (Spinner) findViewById(R.id.zhiweileixing_zhaopin);//职位类型
        xiangxidizhi = (EditText) findViewById(R.id.xiangxidizhi_zhaopin);
        mingcheng = (EditText) findViewById(R.id.mingcheng_zhaopin);
    }

    /**
     * The back view closes the screen. The confirm button runs the checks in a fixed order, shows
     * only the first failing message and posts only when every check passes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_xiangqing:
                finish();
                break;
            case R.id.queding_RecruitmentInformation:
                // Example: with an empty position name and no salary chosen, only the position
                // toast appears, because the else-if chain stops at the first failure.
                if (zhiwei.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入职位名称", Toast.LENGTH_SHORT).show();
                } else if (xinzistr == null) {
                    Toast.makeText(this, "请选择薪资水平", Toast.LENGTH_SHORT).show();
                } else if (didianstr == null) {
                    Toast.makeText(this, "请选择工作区域", Toast.LENGTH_SHORT).show();
                } else if (xiangxidizhi.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写工作地点", Toast.LENGTH_SHORT).show();
                } else if (nianxianstr == null) {
                    Toast.makeText(this, "请选择工作年限", Toast.LENGTH_SHORT).show();
                } else if (fulistr == null) {
                    Toast.makeText(this, "请选择公司福利待遇", Toast.LENGTH_SHORT).show();
                } else if (mingcheng.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                } else if (miaoshu.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请输入职位描述信息", Toast.LENGTH_SHORT).show();
                } else if (lianxiren.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                } else if (!Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                    Toast.makeText(this, "请填写正确的联系方式", Toast.LENGTH_SHORT).show();
                } else if (jieshao.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写公司简介", Toast.LENGTH_SHORT).show();
                } else if (zhiweileixing == 0) {
                    Toast.makeText(this, "请选择职位类型", Toast.LENGTH_SHORT).show();
                } else {
                    // Form fields go into the POST body under the server's names; Type and the
                    // coordinates become strings by concatenation, and Description is always the
                    // fixed text shown.
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("Company", mingcheng.getText().toString());
                    params.addBodyParameter("Position", zhiwei.getText().toString().trim());//职位名称
                    params.addBodyParameter("Type", "" + zhiweileixing);//职位类型
                    params.addBodyParameter("Salary", xinzistr);//工资
                    params.addBodyParameter("Address", didianstr);//工作区域
                    params.addBodyParameter("DetailedAddress", xiangxidizhi.getText().toString());
                    params.addBodyParameter("Working", nianxianstr);//年限
                    params.addBodyParameter("Welfare", fulistr);//福利
                    params.addBodyParameter("Require", miaoshu.getText().toString().trim());//详细信息要求
                    params.addBodyParameter("Description", "任职要求");//任职要求
                    params.addBodyParameter("Contact", lianxiren.getText().toString().trim());//联系人
                    params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString().trim());//联系电话
                    params.addBodyParameter("CompanyIntroduced", jieshao.getText().toString());//公司介绍
                    // ""+double uses Java's default formatting, e.g. 39.947545 becomes
                    // "39.947545".
                    params.addBodyParameter("CoordinateX", "" + latitude);//纬度
                    Log.e("维度", "" + latitude);
                    params.addBodyParameter("CoordinateY", "" + longitude);//经度
                    Log.e("经度", "" + longitude);
                    // The reply is parsed into GongQiuZhiFuBean after backslash removal; status
                    // true goes to the tips screen, and false sends the returned id, type and
                    // amount on to payment.
                    httP.sendPOST(url.getFaBuZhaoPinXinXi(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("str", responseInfo.result);
                            Gson gson = new Gson();
                            gongQiuZhiFuBean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), GongQiuZhiFuBean.class);
                            if (gongQiuZhiFuBean.isStatus()) {
                                startActivity(new Intent(RecruitmentInformationActivity.this,ReleaseTipsActivity.class));
                                finish();
                            } else {
                                // PayActivity receives id and type as strings under "ID" and
                                // "leixing", and the amount under "jine".
                                int id = gongQiuZhiFuBean.getId();
                                int type = gongQiuZhiFuBean.getType();
                                String money = gongQiuZhiFuBean.getMoney();
                                Intent i = new Intent(RecruitmentInformationActivity.this, PayActivity.class);
                                i.putExtra("ID", "" + id);
                                i.putExtra("jine", money);
                                i.putExtra("leixing", "" + type);
                                // setFlags replaces any flags already on the intent instead of
                                // adding to them.
                                i.setFlags(3);
                                startActivity(i);
                                Toast.makeText(RecruitmentInformationActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Every failure, whatever its cause, is shown as a login prompt, and
                            // the form stays open so it can be sent again.
                            Log.e("str", s);
                            Toast.makeText(RecruitmentInformationActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the names in list order, which keeps spinner positions aligned with zhiweibeans.
     */
    private List<String> zhiweilist(List<ZhiWeiBean> jihe) {//分离数据用的方法
        List<String> zhiweijihe = new ArrayList<>();
        for (int i = 0; i < jihe.size(); i++) {
            zhiweijihe.add(jihe.get(i).getName());
        }
        return zhiweijihe;
    }

    /**
     * Copies the list into an array and then empties the list; the clear does not touch the array.
     * The list passed in is the fresh one from zhiweilist, so zhiweibeans itself is not emptied.
     */
    private String[] zhuanshuzu(List<String> list) {
        String[] shuzu = list.toArray(new String[0]);
        list.clear();
        return shuzu;
    }

    /**
     * Tries to replace the default coordinates only when the GPS provider is enabled, first from
     * the last GPS fix and otherwise from the last network fix. With GPS off nothing changes. Any
     * exception, such as a refused location permission, is swallowed and the defaults stay.
     */
    private void DingWei() {
        try {
            lm = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps) {
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else {
                    locationListener = new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }

                        // Updates are ignored, so the coordinates come only from the last-known
                        // reads made during DingWei.
                        @Override
                        public void onLocationChanged(Location location) {

                        }
                    };
                    // Asks for network updates at most every 1000 ms with no minimum distance;
                    // onDestroy removes this listener.
                    lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                    Location wz = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (wz != null) {
                        // 获取经纬度
                        latitude = wz.getLatitude();
                        longitude = wz.getLongitude();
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
            lm.removeUpdates(locationListener);
        }
    }
}
