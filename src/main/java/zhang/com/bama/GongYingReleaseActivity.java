/*
 * Form for publishing a post in one category, with the area picked from a spinner filled from the
 * "chengshi" string array. The category comes from the "bianjibiaoji" extra. getContentView builds
 * the form and assigns the fields, and onCreate sets the title, the spinner adapter and the
 * listener that records the chosen area. QueRen checks the fields in a fixed order, adds them as
 * body parameters to the inherited params and posts them. A true status finishes the screen; a
 * false status sends the returned id, amount and type to PayActivity and then finishes.
 */
package zhang.com.bama;

import android.content.Intent;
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

public class GongYingReleaseActivity extends ReleaseBaseActivity {

    /**
     * 标题，价格，属性，描述信息，联系人，联系方式，区域
     */
    private EditText biaoti, jiage, shuxing, miaoshu, lianxiren, lianxifangshi;
    private Spinner qvyv;
    private ArrayAdapter dizhiAdb;
    /**
     * Name of the selected area. It stays null until the spinner reports a selection, and while it
     * is null submission is blocked.
     */
    private String qvyvzhi;
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    private GongQiuZhiFuBean gongQiuZhiFuBean;
    /**
     * Category 1, 2 or 3 from the list screen, or 0 when the extra is absent; it is sent as the
     * Tag parameter.
     */
    private int biaoji;
    private String[] dizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        biaoji = getIntent().getIntExtra("bianjibiaoji", 0);
        // Values other than 1, 2 or 3, including the default 0, get the same title as 1.
        if (biaoji == 1) {
            setTitle("商品供应");
        } else if (biaoji == 2) {
            setTitle("其他");
        } else if (biaoji == 3) {
            setTitle("闲置转让");
        } else {
            setTitle("商品供应");
        }
        dizhi = getIntent().getStringArrayExtra("chengshi");
        // 城市列表可能尚未加载完成
        if (dizhi == null) {
            dizhi = new String[0];
        }
        dizhiAdb = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dizhi);
        // qvyv is assigned only in getContentView, so that method must already have run during
        // super.onCreate for this call to work.
        qvyv.setAdapter(dizhiAdb);
        qvyv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner with items reports its first entry once laid out, so qvyvzhi is
                // normally set without a touch. With an empty array it stays null.
                qvyvzhi = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public View getContentView() {
        View view;
        view = View.inflate(this, R.layout.activity_gong_ying_release, null);
        biaoti = (EditText) view.findViewById(R.id.biaoti_gong_ying);
        jiage = (EditText) view.findViewById(R.id.jiage_gong_ying);
        shuxing = (EditText) view.findViewById(R.id.shuxing_gong_ying);
        miaoshu = (EditText) view.findViewById(R.id.miaoshu_gong_ying);
        lianxiren = (EditText) view.findViewById(R.id.lianxiren_gong_ying);
        lianxifangshi = (EditText) view.findViewById(R.id.lianxifangshi_gong_ying);
        qvyv = (Spinner) view.findViewById(R.id.qvyv_gong_ying);
        return view;

    }

    @Override
    protected void QueRen() {
        // Checks run in this order: title, area, price, attribute, description, contact name and
        // phone. The first failing check shows its own toast and nothing is sent. Text fields only
        // need to be non-empty with no trimming, so a field of spaces passes.
        if (biaoti.getText().toString().length() > 0) {
            if (qvyvzhi != null) {
                if (jiage.getText().toString().length() > 0) {
                    if (shuxing.getText().toString().length() > 0) {
                        if (miaoshu.getText().toString().length() > 0) {
                            if (lianxiren.getText().toString().length() > 0) {
                                // Only the phone check uses trimmed text, validated by
                                // Verification.isPhoneNumberValid; the untrimmed text is what gets
                                // sent.
                                if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                                    // Tag carries the category as a string; for example, biaoji 3
                                    // becomes "3". The price goes under the key survey.
                                    params.addBodyParameter("Tag", biaoji + "");
                                    params.addBodyParameter("Title", biaoti.getText().toString());
                                    params.addBodyParameter("Area", qvyvzhi);
                                    params.addBodyParameter("Content", miaoshu.getText().toString());
                                    params.addBodyParameter("ReadType", shuxing.getText().toString());
                                    params.addBodyParameter("Contacts", lianxiren.getText().toString());
                                    params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString());
                                    params.addBodyParameter("survey", jiage.getText().toString());
                                    // The parameters are added to the inherited params object
                                    // before this POST. onFailure is empty, so a failed request
                                    // leaves the form open with no message.
                                    httP.sendPOST(url.getFaBuGongYing(), params, new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            Log.e("str", responseInfo.result);
                                            Gson gson = new Gson();
                                            // The reply is parsed as it arrives, without the
                                            // FilterString.deleteAny step used by the other two
                                            // screens.
                                            gongQiuZhiFuBean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
                                            if (gongQiuZhiFuBean.isStatus()) {
                                                Toast.makeText(GongYingReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                // A false status is handled as the free posting
                                                // quota being used up. id and type are passed as
                                                // strings (for example, id 57 becomes "57"), and the
                                                // amount goes under jine.
                                                int id = gongQiuZhiFuBean.getId();
                                                int type = gongQiuZhiFuBean.getType();
                                                String money = gongQiuZhiFuBean.getMoney();
                                                Intent intent = new Intent(GongYingReleaseActivity.this, PayActivity.class);
                                                intent.putExtra("ID", id + "");
                                                intent.putExtra("jine", money);
                                                intent.putExtra("leixing", type + "");
                                                intent.setFlags(3);
                                                startActivity(intent);
                                                Toast.makeText(GongYingReleaseActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                                // Finishing here means going back from the payment
                                                // screen does not return to this form.
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {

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
                        Toast.makeText(this, "请填写属性", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请选择区域", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
        }
    }
}
