/*
 * Collects a used-car listing from a form and posts it to the server. getView inflates the layout
 * and binds the text fields and four spinners. Spinner() then copies each spinner's choice into a
 * field, and QueRen checks every input in a fixed order before adding them as body parameters and
 * sending one POST. The response decides between closing with a success toast and passing an ID,
 * amount and type to PayActivity. isValidDate is the strict yyyy-MM-dd check used for the three
 * date fields.
 */
package zhang.com.bama;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import zhang.com.bama.BaseActivity.ReleaseBaseActivity;
import zhang.com.bama.bean.GongQiuZhiFuBean;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.Verification;

public class CarReleaseActivity extends ReleaseBaseActivity {

    private EditText biaoti;
    private Spinner pinpai;
    private EditText yanse;
    private Spinner leixing_car_release;
    private EditText shangpai;
    private EditText licheng;
    private EditText canshu;
    private Spinner jiage;
    private EditText shigu;
    private EditText nianjian;
    private EditText qiangjian;
    private EditText biaozhun;
    private EditText xiangxixinxi;
    private EditText lianxiren;
    private EditText lianxifangshi;
    /**
     * pinpaizhi, leixingzhi and jiagezhi stay null until their spinner reports a selection; QueRen
     * reads null as nothing chosen and stops with a toast.
     */
    private String pinpaizhi;
    private String leixingzhi;
    /**
     * Holds the selected position plus one, so 0 can only mean no selection has been reported yet;
     * it is sent as the Type parameter.
     */
    private int shenfenzhi;
    private String jiagezhi;
    private Spinner shenfen;
    private HttP httP = HttP.getInstance();
    private URL url =new URL();
    /**
     * weidu and jingdu are fixed at construction and nothing here updates them; they are sent as
     * CoordinateX and CoordinateY, so every listing posted from this screen carries the same
     * point.
     */
    private double weidu = 39.947545;
    private double jingdu = 116.412007;
    /**
     * Holds the last parsed POST response; each success callback replaces it.
     */
    private GongQiuZhiFuBean gongQiuZhiFuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Spinner() dereferences the spinner fields that getView assigns, so those fields must
        // already be set when it runs; calling it before the view is built would throw
        // NullPointerException.
        super.onCreate(savedInstanceState);
        setTitle("二手汽车");
        Spinner();
    }

    /**
     * Registers one listener per spinner, and each listener overwrites its field on every change,
     * so QueRen always sends the latest choice. The three string spinners store the item text
     * through toString, while the last spinner stores a number.
     */
    private void Spinner() {
        pinpai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pinpaizhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        leixing_car_release.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                leixingzhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        jiage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               jiagezhi = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        shenfen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing the first entry (position 0) stores 1, and choosing the third
                // stores 3.
                shenfenzhi = position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The nested checks run in the same order as the parameter keys below: Title, Brand, Color,
     * MotorType, CardTime, RoadHaul, Content, Price, Accident, YearInspection, Strong, Emission,
     * Detail, Contact, ContactPhone, Type. The first check that fails shows its own toast and ends
     * the method, so nothing is sent unless all sixteen pass. Plain text fields only need a length
     * above zero.
     */
    @Override
    protected  void  QueRen(){
        if (biaoti.getText().toString().length()>0) {
            if (pinpaizhi != null) {
                if (yanse.getText().toString().length() > 0) {
                    if (leixingzhi != null) {
                        // An empty or malformed date fails here. The toast for this branch asks
                        // for a correct time format instead of naming the field.
                        if (isValidDate(shangpai.getText().toString())) {
                            if (licheng.getText().toString().length()>0) {
                                if (canshu.getText().toString().length()>0) {
                                    if (jiagezhi != null) {
                                        if (shigu.getText().toString().length()>0) {
                                            if (isValidDate(nianjian.getText().toString())) {
                                                if (isValidDate(qiangjian.getText().toString())) {
                                                    if (biaozhun.getText().toString().length()>0) {
                                                        if (xiangxixinxi.getText().toString().length()>0) {
                                                            if (lianxiren.getText().toString().length()>0) {
                                                                // Only this field is trimmed before it is checked.
                                                                // Whether it passes depends entirely on
                                                                // Verification.isPhoneNumberValid.
                                                                if (Verification.isPhoneNumberValid(lianxifangshi.getText().toString().trim())) {
                                                                    if (shenfenzhi != 0) {
                                                                        // Values go into the inherited params object.
                                                                        // Numeric values (Type and the two coordinates)
                                                                        // become strings by concatenation with an empty
                                                                        // string, so shenfenzhi 2 is sent as "2".
                                                                        params.addBodyParameter("Title", biaoti.getText().toString());
                                                                        params.addBodyParameter("Brand", pinpaizhi);
                                                                        params.addBodyParameter("Color", yanse.getText().toString());
                                                                        params.addBodyParameter("MotorType", leixingzhi);
                                                                        params.addBodyParameter("CardTime", shangpai.getText().toString());
                                                                        params.addBodyParameter("RoadHaul", licheng.getText().toString());
                                                                        params.addBodyParameter("Content", canshu.getText().toString());
                                                                        params.addBodyParameter("Price", jiagezhi);
                                                                        params.addBodyParameter("Contact", lianxiren.getText().toString());
                                                                        params.addBodyParameter("ContactPhone", lianxifangshi.getText().toString());
                                                                        params.addBodyParameter("Type", "" + shenfenzhi);
                                                                        params.addBodyParameter("Accident", shigu.getText().toString());
                                                                        params.addBodyParameter("YearInspection", nianjian.getText().toString());
                                                                        params.addBodyParameter("Strong", qiangjian.getText().toString());
                                                                        params.addBodyParameter("Emission", biaozhun.getText().toString());
                                                                        params.addBodyParameter("Detail", xiangxixinxi.getText().toString());
                                                                        params.addBodyParameter("CoordinateX", "" + weidu);
                                                                        params.addBodyParameter("CoordinateY", "" + jingdu);
                                                                        // Sends one POST to the address from
                                                                        // url.getFaBuErShouChe. The result arrives later on
                                                                        // the callback, so QueRen returns before the outcome
                                                                        // is known.
                                                                        httP.sendPOST(url.getFaBuErShouChe(), params, new RequestCallBack<String>() {
                                                                            @Override
                                                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                                                Log.e("str", responseInfo.result);
                                                                                Gson gson = new Gson();
                                                                                // The body is parsed straight into GongQiuZhiFuBean,
                                                                                // and its status flag picks one of the two branches
                                                                                // below.
                                                                                gongQiuZhiFuBean = gson.fromJson(responseInfo.result, GongQiuZhiFuBean.class);
                                                                                if (gongQiuZhiFuBean.isStatus() == true) {
                                                                                    Toast.makeText(CarReleaseActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                                                                    // Finishing on success closes the form and returns
                                                                                    // to the screen that opened it, such as the list
                                                                                    // that starts it from BianJi.
                                                                                    finish();
                                                                                } else {
                                                                                    /**
                                                                                     * 免费发布条数用完时，带上返回的ID、金额和类型跳转到支付页面
                                                                                     */
                                                                                    int id = gongQiuZhiFuBean.getId();
                                                                                    int type = gongQiuZhiFuBean.getType();
                                                                                    String money = gongQiuZhiFuBean.getMoney();
                                                                                    // PayActivity receives all three values as String
                                                                                    // extras under the keys ID, jine and leixing, so an
                                                                                    // int id of 12 arrives as "12". This screen finishes
                                                                                    // right after starting it.
                                                                                    Intent intent = new Intent(CarReleaseActivity.this, PayActivity.class);
                                                                                    intent.putExtra("ID", "" + id);
                                                                                    intent.putExtra("jine", money);
                                                                                    intent.putExtra("leixing", "" + type);
                                                                                    intent.setFlags(3);
                                                                                    startActivity(intent);
                                                                                    Toast.makeText(CarReleaseActivity.this, "免费发布条数已用完，正在跳转支付页面", Toast.LENGTH_SHORT).show();
                                                                                    finish();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(HttpException e, String s) {
                                                                                // A failed request is only logged: no toast is
                                                                                // shown, and the form stays open with its inputs
                                                                                // intact.
                                                                                Log.e("str", s);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        Toast.makeText(this, "请选择身份类型", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(this, "请填写联系人信息", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(this, "请填写详细信息", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(this, "请填写排放标准", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(this, "请填写强检时间", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(this, "请填写年检时间", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "请填写事故", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "请选择售价", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请输入车辆的基本参数信息", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "请输入行驶里程", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入正确的时间格式", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择汽车类型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写汽车颜色", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请选择汽车品牌", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getContentView() {
        // Hands the form to the base class. Each call inflates a new view and rebinds every field
        // to that view.
        return getView();
    }

    @NonNull
    private View getView() {
        View view = View.inflate(this, R.layout.activity_car_release, null);
        biaoti = (EditText) view.findViewById(R.id.biaoti_car_release);
        yanse = (EditText) view.findViewById(R.id.yanse_car_release);
        shangpai = (EditText) view.findViewById(R.id.shangpai_car_release);
        licheng = (EditText) view.findViewById(R.id.licheng_car_release);
        canshu = (EditText) view.findViewById(R.id.guige_car_release);
        shigu = (EditText) view.findViewById(R.id.shigu_car_release);
        nianjian = (EditText) view.findViewById(R.id.nianjian_car_release);
        qiangjian =(EditText) view.findViewById(R.id.qiangjian_car_release);
        biaozhun = (EditText) view.findViewById(R.id.paifang_car_release);
        xiangxixinxi = (EditText) view.findViewById(R.id.xiangxixinxi_car_release);
        lianxiren = (EditText) view.findViewById(R.id.lianxiren_car_release);
        lianxifangshi = (EditText) view.findViewById(R.id.lianxifangshi_car_release);
        // The four spinners are bound here as well; Spinner() later adds its listeners to these
        // same instances.
        pinpai = (Spinner) view.findViewById(R.id.pinpai_car_release);
        jiage =(Spinner)  view.findViewById(R.id.jiage_car_release);
        shenfen = (Spinner) view.findViewById(R.id.shenfen_car_release);
        leixing_car_release = (Spinner) view.findViewById(R.id.leixing_car_release);
        return view;
    }
    /**
     * Returns true only when the text parses strictly in the yyyy-MM-dd pattern; an empty string
     * throws ParseException and gives false. Example: "2016-13-01" fails because month 13 is out
     * of range in non-lenient mode, while "2016-01-31" passes. A new formatter is made on every
     * call, so calls share no parser state.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess=true;
        // 指定日期格式为四位年/两位月份/两位日期，注意yyyy-MM-dd区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007-02-29会被接受，并转换成2007-03-01
            format.setLenient(false);
            format.parse(str);
        } catch (ParseException e) {
            // 抛出ParseException就说明格式不对
            convertSuccess=false;
        }
        // The flag starts true and only the catch block clears it, so any parse that does not
        // throw counts as valid.
        return convertSuccess;
    }

}
