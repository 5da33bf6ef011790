/*
 * Posts a follow-up review on an existing evaluation, built on EvaluationBase. onCreate reads the
 * evaluation id, image URL and text from the launching intent and shows them. DianJi posts the id
 * and the typed content to the reply endpoint and reports the Status result in a toast.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

//发表追评
public class AddEvaluationActivity extends EvaluationBase {

    private String ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("发表追评");
       SetVisibility(View.GONE);
        // The evaluation ID arrives as the "id" extra and is kept as its decimal string; for
        // example, 57 gives "57".
        ID=getIntent().getIntExtra("id", 0)+"";
        Log.e("ID",ID);
        HttP httP=HttP.getInstance();
       tupian.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image URL comes from the tupian extra, and the image is stretched to fill the view.
        httP.sendImage(this,tupian,getIntent().getStringExtra("tupian"));
       mingzi.setText(getIntent().getStringExtra("neirong"));
        // The price view is cleared, leaving only the image and the text.
        jiage.setText("");
    }

    @Override
    public void DianJi() {
        // Id and Content are added to the params object inherited from EvaluationBase.
        params.addBodyParameter("Id",ID);
        params.addBodyParameter("Content",et_evalution.getText().toString());
        HttP httP=HttP.getInstance();
        URL url=new URL();
       httP.sendPOST(url.getHuiFuPingJia(), params, new RequestCallBack<String>() {
           @Override
           public void onSuccess(ResponseInfo<String> responseInfo) {
               Log.e("str",responseInfo.result);
               try {
                   JSONObject jsonObject=new JSONObject(responseInfo.result);
                   // Only a true Status counts as success; false, a missing field or unparseable
                   // JSON all show 提交失败.
                   if (jsonObject.getBoolean("Status")){
                       Toast.makeText(AddEvaluationActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                   }else {
                       Toast.makeText(AddEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
                   Toast.makeText(AddEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onFailure(HttpException e, String s) {
               Log.e("失败",s);
               Toast.makeText(AddEvaluationActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
           }
       });
    }
}
