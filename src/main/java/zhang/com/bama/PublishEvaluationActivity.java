/*
 * Lets the user rate and review one product and posts the review. onCreate fills the header from
 * the Intent extras tupian (image address), biaoti (title), id and jiage (price); the rating
 * widgets, text box, params and title bar come from EvaluationBase. DianJi reads three star
 * ratings and the text, requires non-empty text, and posts them with the product id. A success
 * answer closes the screen; anything else leaves it open with a failure toast.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.BaseActivity.EvaluationBase;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * 我要评价
 */
public class PublishEvaluationActivity extends EvaluationBase {
    private HttP httP=HttP.getInstance();
    private URL url=new URL();
    private int fuwuzhi;
    private int fahuozhi;
    private String miaoshuzhi;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tupian.setScaleType(ImageView.ScaleType.FIT_XY);
        httP.sendImage(this,tupian,getIntent().getStringExtra("tupian"));
        biaoti.setText(getIntent().getStringExtra("biaoti"));
        // A missing id extra gives 0, which is then posted as ProductId.
        id=getIntent().getIntExtra("id", 0);
        jiage.setText("\uffe5"+getIntent().getStringExtra("jiage"));
        SetTitle("我要评价");
    }
    @Override
    public void DianJi() {
        // Service and Speed are truncated to whole numbers while Description keeps the float's
        // text: ratings 3.5, 4.5 and 4 become 3, 4 and "4.0".
        fuwuzhi= (int) fuwu.getRating();
        fahuozhi= (int) fahuo.getRating();
        miaoshuzhi=miaoshu.getRating()+"";
        if (et_evalution.getText().toString().length()>0) {
            params.addBodyParameter("ProductId",id+"");
            params.addBodyParameter("Service",fuwuzhi+"");
            params.addBodyParameter("Speed",fahuozhi+"");
            params.addBodyParameter("Description",miaoshuzhi);
            params.addBodyParameter("Content",et_evalution.getText().toString());
            httP.sendPOST(url.getPingJia(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("str",responseInfo.result);
                    try {
                        // Only a true Status closes the screen; false, a missing Status field or
                        // non-JSON text shows 提交失败 and keeps the user's input for another try.
                        if (new JSONObject(responseInfo.result).getBoolean("Status")) {
                            Toast.makeText(PublishEvaluationActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(PublishEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PublishEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network or HTTP failure is logged and reported with the same toast.
                    Log.e("str",s);
                    Toast.makeText(PublishEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this,"请填写评价内容",Toast.LENGTH_SHORT).show();
        }
    }
}
