/*
 * Refund request screen for an order. It takes the order id and amount from the intent and shows
 * the amount. On submit it checks that a reason was chosen and a description entered before
 * posting the refund request. Every reply or failure shows a message and closes the screen.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.ApplyRefundBaseActivity;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 类描述 ：退款界面
 */
public class DaiFaApplyRefundActivity extends ApplyRefundBaseActivity {
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    private String jiage;
    /**
     * Order id sent as OrderId; it is 0 when the "id" extra is missing.
     */
    private int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetVisibility(View.GONE);
        id = getIntent().getIntExtra("id", 0);
        jiage = getIntent().getStringExtra("jiage");
        jin_e_tuikuan.setText(jiage);

    }

    /**
     * The checks run in order: a reason must be selected (isyuanyin) before the description length
     * is checked. Each failed check shows its own toast and leaves the screen open.
     */
    @Override
    public void TiJiao() {
        if (isyuanyin) {
            if (shuoming_tuikuan.getText().toString().length() > 0) {
                // Text from yuanyin_neirong goes out as Explain, and text from shuoming_tuikuan
                // goes out as Type.
                params.addBodyParameter("OrderId", "" + id);
                params.addBodyParameter("Explain", yuanyin_neirong.getText().toString());
                params.addBodyParameter("Type", shuoming_tuikuan.getText().toString());
                httP.sendPOST(url.getShenQingTuiKuan(), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("str", responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // A true Status confirms the submission; otherwise the server's Msg is
                            // shown. Both paths close the screen.
                            if (jsonObject.getBoolean("Status")) {
                                Toast.makeText(DaiFaApplyRefundActivity.this, "退款申请已经提交", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(DaiFaApplyRefundActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(DaiFaApplyRefundActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("str", s);
                        Toast.makeText(DaiFaApplyRefundActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            } else {
                Toast.makeText(this, "请填写退款说明", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请选择退款原因", Toast.LENGTH_SHORT).show();
        }

    }

}
