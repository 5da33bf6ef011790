/*
 * Fills the service centre screen from one GET whose reply is a single object. Its image goes into
 * an avatar view, its phone number into a text view and its list into an expandable list. The
 * views are inflated and looked up in getChildView, and onCreate relies on that having happened
 * before it attaches the adapter.
 */
package zhang.com.bama;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import zhang.com.bama.Adapter.ServiceCentreAdapter;
import zhang.com.bama.BaseActivity.BaseActivity;
import zhang.com.bama.bean.ServiceCentreBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class ServiceCentreActivity extends BaseActivity {
    private ExpandableListView elv;
    private ServiceCentreAdapter adapter;
    /**
     * Never changed here, so the request always asks for page 0 with ten entries.
     */
    private int yeshu;
    private int geshu = 10;
    private ServiceCentreBean bean;
    private ImageView touxiang;
    private TextView dianhua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetTitle("服务中心");
        SetVisibility(View.GONE);
        adapter = new ServiceCentreAdapter(this);
        lianwang();
        // elv is assigned only in getChildView, so that method must have run before this line.
        elv.setAdapter(adapter);

    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getFuWuZhongXi(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);

                Gson gson = new Gson();
                // Unlike the list screens, this reply is parsed as one JSON object rather than an
                // array.
                bean = gson.fromJson(str, ServiceCentreBean.class);
                // Stretches the image to fill the view on both axes.
                touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
                httP.sendImage(ServiceCentreActivity.this, touxiang, bean.getImage());
                dianhua.setText(bean.getPhone());
                adapter.setBeans(bean.getList());
                adapter.notifyDataSetChanged();
            }

            // A failed request leaves the screen without data and shows no message.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    @Override
    public View getChildView() {
        View view = View.inflate(this, R.layout.activity_service_centre, null);
        elv = (ExpandableListView) view.findViewById(R.id.elv_service);
        touxiang = (ImageView) view.findViewById(R.id.iv_touxiang_service);
        dianhua = (TextView) view.findViewById(R.id.dianhua_service);
        return view;
    }

    /**
     * This callback does nothing on this screen.
     */
    @Override
    public void getOnClickLaJiTong() {

    }
}
