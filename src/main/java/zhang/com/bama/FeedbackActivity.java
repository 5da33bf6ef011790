/*
 * Posts the text typed in the feedback field as the body parameter Content when the submit view is
 * tapped. Input that is empty after trimming is refused with a toast, and no request is sent. A
 * response has its backslashes stripped and must pass YanZhengDengLu.YanZheng. Its Status boolean
 * then chooses between a success toast that closes the screen and a failure toast.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

/**
 * 意见反馈: a text field and a send button that posts the text to the server.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText neirong;
    private TextView tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("意见反馈");
        SetVisibility(View.GONE);
        // tijiao is assigned in getChildView, so that must have run by this point. Passing this
        // routes the tap to onClick below.
        tijiao.setOnClickListener(this);
    }

    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        neirong = (EditText) view.findViewById(R.id.neirong_feedback);
        tijiao = (TextView) view.findViewById(R.id.tijiao_feedback);
        return view;
    }

    @Override
    public void getOnClickLaJiTong() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first. The switch then reacts only to the submit view's id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tijiao_feedback:
                // Trimming is used only for this check. "  hi " passes and is sent untrimmed,
                // while "   " is rejected.
                if (neirong.getText().toString().trim().length() > 0) {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("Content", neirong.getText().toString());
                    HttP.getInstance().sendPOST(new URL().getYiJianFanKui(), params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String str = FilterString.deleteAny(responseInfo.result, "\\");
                            Log.e("str", str);
                            // When YanZheng returns false, this callback shows no toast and the
                            // screen stays open.
                            if (YanZhengDengLu.YanZheng(str, FeedbackActivity.this)) {
                                try {
                                    // Invalid JSON, or a Status that is missing or not convertible
                                    // to boolean, throws JSONException. That lands in the catch
                                    // and shows the same failure toast.
                                    if (new JSONObject(str).getBoolean("Status")) {
                                        Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                        // The screen closes only on a true Status, so a refused
                                        // submit keeps the typed text for another try.
                                        finish();
                                    } else {
                                        Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On a network failure the message is logged and the failure toast
                            // shown, leaving the screen and its text as they were.
                            Log.e("str", s);
                            Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
