/*
 * Shows one saved delivery address fetched by GET, lets the user switch into an edit mode, checks
 * the edited form and POSTs it back. onCreate hides the edit controls, starts the asynchronous
 * load in lianwang and locks the fields with BuKeXiuGai; the load's callback later fills the
 * fields, the inherited area ids shengId, shiId and qvId, and ismoren. onClick flips between
 * KeBianJi and BuKeXiuGai through isxiugai. The ok branch checks the form, builds params and hands
 * them to lianwangSC, which closes the screen when the server reports success.
 */
package zhang.com.bama;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.AddressDetailsBaseActivity;
import zhang.com.bama.bean.AddressDetailsBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

/**
 * 收货地址详情
 * */
public class AddressDetailsActivity extends AddressDetailsBaseActivity {
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    private AddressDetailsBean bean;
    /**
     * Starts false to match the read-only state set in onCreate, and is flipped after each xiugai
     * click, so true means the fields are currently editable.
     */
    private boolean isxiugai;//是否可以修改状态
    /**
     * Replaced by a new object on each ok click that passes every check, so fields from an earlier
     * attempt never carry over; lianwangSC reads it.
     */
    private RequestParams params = new RequestParams();
    /**
     * Set from the loaded address, flipped by the moren button, and sent as "1" or "0" under
     * user.Id on save.
     */
    private boolean ismoren;//是否默认

    /**
     * Shows one saved delivery address, loaded by the id in the "id" extra.
     * The screen opens read-only; xiugai switches between read-only and editing, and ok submits
     * the edited fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The area picker and the save button stay hidden until edit mode is entered.
        ll_shengshi.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        ok.setOnClickListener(this);
        xiugai.setOnClickListener(this);
        moren.setOnClickListener(this);
        // lianwang only starts the request, so BuKeXiuGai locks the fields before the loaded
        // values arrive.
        lianwang();
        BuKeXiuGai();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.xiugai_address_details:
                // The mode is applied from the old value and isxiugai is flipped afterwards, so
                // one click locks an editable form and the next unlocks it.
                if (isxiugai) {
                    BuKeXiuGai();
                } else {
                    KeBianJi();
                }
                isxiugai = !isxiugai;
                break;
            case R.id.moren_address:
                // The button is disabled by BuKeXiuGai, so this toggle can only be reached in edit
                // mode; the icon follows the new value.
                ismoren = !ismoren;
                if (ismoren) {
                    Toast.makeText(this, "点击了yes", Toast.LENGTH_SHORT).show();
                    moren.setBackgroundResource(R.drawable.shouhuo_yes);
                } else {
                    Toast.makeText(this, "点击了no", Toast.LENGTH_SHORT).show();
                    moren.setBackgroundResource(R.drawable.shouhuo_no);
                }
                break;
            case R.id.ok_address:
                // Checks run in this order and the first failure shows its toast and stops: area
                // chosen (qvId not 0), address not empty, name not empty, phone accepted by
                // Verification, zip exactly 6 characters. Only the phone and zip failures also
                // clear their field, e.g. a zip of "1000" has length 4, so the toast shows and the
                // field empties.
                if (qvId != 0) {
                    if (xiangxidizhi.getText().length() > 0) {
                        if (xingming.getText().length() > 0) {
                            if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                                if ((youbian.getText().length()) == 6) {//邮编
                                    params = new RequestParams();
                                    params.addBodyParameter("provinceid", shengId + "");
                                    Log.e("provinceid", shengId + "");
                                    params.addBodyParameter("cityid", shiId + "");
                                    Log.e("cityid", shiId + "");
                                    params.addBodyParameter("areid", qvId + "");
                                    Log.e("areid", qvId + "");
                                    params.addBodyParameter("Address1",
                                            xiangxidizhi.getText().toString().trim());
                                    Log.e("Address1", xiangxidizhi.getText().toString().trim());
                                    params.addBodyParameter("Name",
                                            xingming.getText().toString().trim());
                                    Log.e("Name", xingming.getText().toString().trim());
                                    params.addBodyParameter("Phone",
                                            lianxifangshi.getText().toString().trim());
                                    Log.e("Phone", lianxifangshi.getText().toString().trim());
                                    params.addBodyParameter("zip",
                                            youbian.getText().toString().trim());
                                    Log.e("zip", youbian.getText().toString().trim());
                                    // The address id is the same "id" extra used for loading, 0
                                    // when the extra is missing.
                                    params.addBodyParameter("id", getIntent().getIntExtra("id", 0) + "");
                                    Log.e("id", getIntent().getIntExtra("id", 0) + "");
                                    // The default-address flag is sent under the key "user.Id" as
                                    // "1" for yes and "0" for no.
                                    if (ismoren) {
                                        params.addBodyParameter("user.Id", "1");
                                        Log.e("user.Id", "1");
                                    } else {
                                        params.addBodyParameter("user.Id", "0");
                                        Log.e("user.Id", "0");
                                    }
                                    lianwangSC();
                                } else {
                                    Toast.makeText(this, "请输入正确的邮编", Toast.LENGTH_SHORT).show();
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
        }
    }


    /**
     * Edit mode: enables the four text fields and the default button, darkens their text, and
     * shows the area picker and the save button.
     */
    private void KeBianJi() {
        xiangxidizhi.setTextColor(Color.parseColor("#00141e"));
        xiangxidizhi.setEnabled(true);
        xingming.setEnabled(true);
        xingming.setTextColor(Color.parseColor("#00141e"));
        lianxifangshi.setEnabled(true);
        lianxifangshi.setTextColor(Color.parseColor("#00141e"));
        youbian.setEnabled(true);
        youbian.setTextColor(Color.parseColor("#00141e"));
        moren.setEnabled(true);
        ll_shengshi.setVisibility(View.VISIBLE);
        ok.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only mode, the exact reverse of KeBianJi: fields and default button disabled with grey
     * text, area picker and save button hidden.
     */
    private void BuKeXiuGai() {
        xiangxidizhi.setTextColor(Color.parseColor("#b5b5b5"));
        xiangxidizhi.setEnabled(false);
        xingming.setEnabled(false);
        xingming.setTextColor(Color.parseColor("#b5b5b5"));
        lianxifangshi.setEnabled(false);
        lianxifangshi.setTextColor(Color.parseColor("#b5b5b5"));
        youbian.setEnabled(false);
        youbian.setTextColor(Color.parseColor("#b5b5b5"));
        moren.setEnabled(false);
        ll_shengshi.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
    }

    //保存
    private void lianwangSC() {
        // POSTs params to the edit-address URL; the screen closes only when the parsed reply has
        // Status true.
        httP.sendPOST(url.getXiuGaiDiZhi(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                try {
                    // The raw reply goes through FilterString.deleteAny with a backslash before it
                    // is parsed as JSON.
                    String str = FilterString.deleteAny(responseInfo.result, "\\");
                    JSONObject jsonObject = new JSONObject(str);
                    // A false Status gives no message and keeps the form open; a missing Status
                    // key throws JSONException, which is only printed.
                    if (jsonObject.getBoolean("Status")) {
                        Toast.makeText(AddressDetailsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, leaving the form open as it was.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //链网
    private void lianwang() {
        // Loads the address by the "id" extra and copies it into the fields and area ids.
        httP.sendGET(url.getXiangXiDiZhi(getIntent().getIntExtra("id", 0)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                // Gson maps the cleaned reply straight onto AddressDetailsBean.
                bean = gson.fromJson(str, AddressDetailsBean.class);
                xiangxidizhi.setText(bean.getAddress());
                xingming.setText(bean.getName());
                lianxifangshi.setText(bean.getPhone());
                youbian.setText(bean.getZip());
                // Copying the loaded area ids lets the qvId check in onClick pass without choosing
                // the area again.
                shengId = bean.getProvinceId();
                shiId = bean.getCityId();
                qvId = bean.getAreaId();
                // Only this exact text marks the default address; any other value shows the "no"
                // icon and sets ismoren false.
                if (bean.getStart().equals("是默认地址")) {
                    moren.setBackgroundResource(R.drawable.shouhuo_yes);
                    ismoren = true;
                } else {
                    moren.setBackgroundResource(R.drawable.shouhuo_no);
                    ismoren = false;
                }
            }

            // A failed load is ignored, leaving the fields empty and the area ids at whatever the
            // base class holds.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
