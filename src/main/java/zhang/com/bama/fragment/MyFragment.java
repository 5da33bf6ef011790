/*
 * Shows the user's account page: a nickname, an avatar, count badges and a set of tiles that each
 * open another activity. onCreateView inflates the layout and looks up its widgets only once, then
 * keeps that view for later rebuilds; onViewCreated makes onClick the listener of every clickable
 * widget, and onClick dispatches on the view id. On every resume, lianwang fetches the account
 * data and fills the page. lianwangYan, run when the avatar is tapped, repeats the same request
 * only to choose between opening the login screen and showing a toast. getInstance hands out one
 * static instance, which onDestroy clears.
 */
package zhang.com.bama.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import zhang.com.bama.AccountSecurityActivity;
import zhang.com.bama.BrowsingHistoryActivity;
import zhang.com.bama.EvaluationManagementActivity;
import zhang.com.bama.FeedbackActivity;
import zhang.com.bama.LandActivity;
import zhang.com.bama.MyNewsActivity;
import zhang.com.bama.MyOrderActivity;
import zhang.com.bama.MySetting;
import zhang.com.bama.MyWallet;
import zhang.com.bama.R;
import zhang.com.bama.RefundActivity;
import zhang.com.bama.ShoppingCartActivity;
import zhang.com.bama.bean.Mybean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.SpName;
import zhang.com.bama.tool.URL;

//我的
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Instance returned by getInstance; it is created on first request and set back to null in
     * onDestroy.
     */
    private static MyFragment myFg = null;
    /**
     * Request code passed with the login activity that lianwangYan starts.
     */
    private int LAND=52;
    private RelativeLayout my_wallet,my_news,my_account_security,my_shopping_cart,my_order
            ,daifu,daifa,daishou,daiping,tuikuan;
    private LinearLayout my_browsing_history,my_evaluation_management,my_setting,xiaoxi_ll,my_feedback;
    private ImageView iv_land;
    private TextView nicheng,xiaoxi_xinxi,xiaoxi_daifu,xiaoxi_daifa,xiaoxi_daishou,
            xiaoxi_daiping,xiaoxi_tuikuan,xiaoxi_gouwuche;
    /**
     * Root view, inflated once and then reused, so every widget field below keeps pointing at the
     * same widgets when the fragment's view is created again.
     */
    private View view;
    private SpName sn;
    private SharedPreferences sp;
    /**
     * Creates the instance on the first call and returns that same object until onDestroy clears
     * the field.
     */
    public static MyFragment getInstance() {
        if (myFg == null) {
            myFg = new MyFragment();
        }
        return myFg;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("这是第五个","555555");
        //把布局导入到当前类的试图中
        if(view==null){
            // The layout is inflated with a null parent, so the view is attached to no container
            // here. On a later onCreateView, this block is skipped and the cached view is returned
            // as is.
            view = inflater.inflate(R.layout.fragment_my, null);
            my_wallet = (RelativeLayout) view.findViewById(R.id.my_wallet);
            my_news = (RelativeLayout) view.findViewById(R.id.my_news);
            my_account_security = (RelativeLayout) view.findViewById(R.id.my_account_security);
            my_browsing_history = (LinearLayout) view.findViewById(R.id.my_browsing_history);
            my_evaluation_management = (LinearLayout) view.findViewById(R.id.my_evaluation_management);
            my_shopping_cart = (RelativeLayout) view.findViewById(R.id.my_shopping_cart);
            my_setting = (LinearLayout) view.findViewById(R.id.my_setting);
            my_feedback = (LinearLayout) view.findViewById(R.id.my_feedback);
            my_order=(RelativeLayout)view.findViewById(R.id.my_order);
            daifu=(RelativeLayout)view.findViewById(R.id.daifu_fragment_my);
            daifa=(RelativeLayout)view.findViewById(R.id.daifa_fragment_my);
            daishou=(RelativeLayout)view.findViewById(R.id.daishou_fragment_my);
            daiping=(RelativeLayout)view.findViewById(R.id.daiping_fragment_my);
            tuikuan=(RelativeLayout)view.findViewById(R.id.tuikuan_fragment_my);
            xiaoxi_ll=(LinearLayout)view.findViewById(R.id.xiaoxi_ll);
            iv_land=(ImageView)view.findViewById(R.id.iv_land);
            // Shows the account name from lianwang, or the tap-to-log-in prompt when the server
            // reports no login.
            nicheng=(TextView)view.findViewById(R.id.nicheng);
            //消息
            xiaoxi_daifu=(TextView)view.findViewById(R.id.xiaoxi_daifu);
            // The xiaoxi_ text views are count badges, and lianwang makes each one visible only
            // when its count is non-zero.
            xiaoxi_daifa=(TextView)view.findViewById(R.id.xiaoxi_daifa);
            xiaoxi_daishou=(TextView)view.findViewById(R.id.xiaoxi_daishou);
            xiaoxi_daiping=(TextView)view.findViewById(R.id.xiaoxi_daiping);
            xiaoxi_tuikuan=(TextView)view.findViewById(R.id.xiaoxi_tuikuan);
            xiaoxi_xinxi=(TextView)view.findViewById(R.id.xiaoxi_xinxi);
            xiaoxi_gouwuche=(TextView)view.findViewById(R.id.xiaoxi_gouwuche);
        }





        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view creation; since the widgets are the cached ones, this only sets
        // the same fragment as listener again.
        my_wallet.setOnClickListener(this);
        my_news.setOnClickListener(this);
        my_account_security.setOnClickListener(this);
        my_browsing_history.setOnClickListener(this);
        my_evaluation_management.setOnClickListener(this);
        my_shopping_cart.setOnClickListener(this);
        my_setting.setOnClickListener(this);
        my_feedback.setOnClickListener(this);
        my_order.setOnClickListener(this);
        iv_land.setOnClickListener(this);
        daifu.setOnClickListener(this);
        daifa.setOnClickListener(this);
        daishou.setOnClickListener(this);
        daiping.setOnClickListener(this);
        tuikuan.setOnClickListener(this);
        xiaoxi_ll.setOnClickListener(this);
    }

    //我的控件监听
    @Override
    public void onClick(View v) {
        Intent i;
        // Each case opens one activity. The four order-status tiles all open MyOrderActivity and
        // differ only in the flag value set on the intent, while the plain order row sets no
        // flags.
        switch (v.getId()){
            case R.id.xiaoxi_ll:
                startActivity(new Intent(getActivity(),MyNewsActivity.class));
                break;
            // Tapping the avatar opens no screen directly; it first asks the server whether the
            // user is logged in.
            case R.id.iv_land:
                lianwangYan();
                break;
            case R.id.my_order:
                startActivity(new Intent(getActivity(),MyOrderActivity.class));
                break;
            case R.id.daifu_fragment_my:
                i=new Intent(getActivity(),MyOrderActivity.class);
                // setFlags replaces the intent's whole flag word with 1, a value the opened
                // activity can read back through getFlags(). The tiles below use 2, 3 and 4 in the
                // same way.
                i.setFlags(1);
                startActivity(i);
                break;
            case R.id.daifa_fragment_my:
                i=new Intent(getActivity(),MyOrderActivity.class);
                i.setFlags(2);
                startActivity(i);
                break;
            case R.id.daishou_fragment_my:
                i=new Intent(getActivity(),MyOrderActivity.class);
                i.setFlags(3);
                startActivity(i);
                break;
            case R.id.daiping_fragment_my:
                i=new Intent(getActivity(),MyOrderActivity.class);
                i.setFlags(4);
                startActivity(i);
                break;
            case R.id.tuikuan_fragment_my:
                startActivity(new Intent(getActivity(),RefundActivity.class));
                break;
            case R.id.my_wallet:
                startActivity(new Intent(getActivity(),MyWallet.class));
                break;
            // Opens the same activity as the xiaoxi_ll row at the top of the switch.
            case R.id.my_news:
                startActivity(new Intent(getActivity(),MyNewsActivity.class));
                break;
            case R.id.my_account_security:
                startActivity(new Intent(getActivity(),AccountSecurityActivity.class));
                break;
            case R.id.my_browsing_history:
                startActivity(new Intent(getActivity(),BrowsingHistoryActivity.class));
                break;
            case R.id.my_evaluation_management:
                startActivity(new Intent(getActivity(),EvaluationManagementActivity.class));
                break;
            case R.id.my_shopping_cart:
                startActivity(new Intent(getActivity(),ShoppingCartActivity.class));
                break;
            case R.id.my_setting:
                startActivity(new Intent(getActivity(),MySetting.class));
                break;
            case R.id.my_feedback:
                startActivity(new Intent(getActivity(),FeedbackActivity.class));
                break;
        }
    }
    /**
     * Account data from the last successful lianwang response, replaced on every reply.
     */
    private  Mybean mybean;


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the name and counts reflect whatever changed on screens
        // opened from this page, including a login.
        lianwang();
    }

    /**
     * Requests the account URL and removes the backslashes from the reply. It parses the reply
     * into Mybean to set the name, avatar and badges, then parses the same text as plain JSON to
     * check the login message. A failed request changes nothing.
     */
    public void lianwang(){
        final HttP httP = HttP.getInstance();
        final URL ul = new URL();
        httP.sendGET(ul.getmy(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An answer that comes after the fragment has left its activity is dropped; onResume
                // asks again.
                if (getActivity() == null) {
                    return;
                }
                String str= FilterString.deleteAny(responseInfo.result,"\\");
                Log.e("str",str);
                Gson gson=new Gson();
                // Gson maps the reply onto Mybean fields; fields absent from the JSON keep their
                // defaults, which is 0 for the counts.
                mybean=gson.fromJson(str, Mybean.class);
                nicheng.setText(mybean.getName());
                // FIT_XY stretches the loaded image to the view's bounds without keeping its
                // aspect ratio.
                iv_land.setScaleType(ImageView.ScaleType.FIT_XY);
                httP.sendImage(getActivity(),iv_land,mybean.getImage());//加载网络图片
                // Each badge follows one rule: a non-zero count is shown as text, and zero hides
                // the badge with GONE so it takes no space. For example, getObligation() of 3
                // shows "3", and 0 hides xiaoxi_daifu. Appending "" makes the count a string, so
                // setText shows the number instead of treating the int as a string resource id.
                if(mybean.getObligation()!=0){
                    xiaoxi_daifu.setVisibility(View.VISIBLE);
                    xiaoxi_daifu.setText(mybean.getObligation()+"");
                }else {
                    xiaoxi_daifu.setVisibility(View.GONE);

                }
                if(mybean.getShipped()!=0){
                    xiaoxi_daifa.setVisibility(View.VISIBLE);
                    xiaoxi_daifa.setText(mybean.getShipped()+"");
                }else {
                    xiaoxi_daifa.setVisibility(View.GONE);
                }
                if(mybean.getReceipt()!=0){
                    xiaoxi_daishou.setVisibility(View.VISIBLE);
                    xiaoxi_daishou.setText(mybean.getReceipt()+"");
                }else {
                    xiaoxi_daishou.setVisibility(View.GONE);
                }
                if(mybean.getEvaluate()!=0){
                    xiaoxi_daiping.setVisibility(View.VISIBLE);
                    xiaoxi_daiping.setText(mybean.getEvaluate()+"");
                }else {
                    xiaoxi_daiping.setVisibility(View.GONE);
                }
                if(mybean.getRefunds()!=0){
                    xiaoxi_tuikuan.setVisibility(View.VISIBLE);
                    xiaoxi_tuikuan.setText(mybean.getRefunds()+"");
                }else {
                    xiaoxi_tuikuan.setVisibility(View.GONE);
                }
                if(mybean.getInformation()!=0){
                    xiaoxi_xinxi.setVisibility(View.VISIBLE);
                    xiaoxi_xinxi.setText(mybean.getInformation()+"");
                }else {
                    xiaoxi_xinxi.setVisibility(View.GONE);
                }
                if(mybean.getShoping()!=0){
                    xiaoxi_gouwuche.setVisibility(View.VISIBLE);
                    xiaoxi_gouwuche.setText(mybean.getShoping()+"");
                }else {
                    xiaoxi_gouwuche.setVisibility(View.GONE);
                }

                // This runs after the fields are filled, so the not-logged-in message overrides
                // the name set above with the login prompt. A reply without a string Msg throws
                // JSONException, which is only printed, and the name stays as Mybean gave it.
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String text=jsonObject.getString("Msg");
                    if(text.equals("未登录！")){
                        nicheng.setText("点击登录");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Sends the same request as lianwang but only reads Msg. The not-logged-in text starts
     * LandActivity for a result with request code LAND, and any other message shows a toast saying
     * the user is already logged in. A reply without Msg does nothing beyond the printed
     * exception.
     */
    private void lianwangYan(){
        final HttP httP = HttP.getInstance();
        final URL ul = new URL();
        httP.sendGET(ul.getmy(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Besides the toast's need for a context, startActivityForResult on a fragment no
                // longer attached to an activity throws IllegalStateException, so late replies
                // stop here.
                if (getActivity() == null) {
                    return;
                }
                String str= FilterString.deleteAny(responseInfo.result,"\\");
                Log.e("str",str);
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String text=jsonObject.getString("Msg");
                    if(text.equals("未登录！")){
                        startActivityForResult(new Intent(getActivity(),LandActivity.class),LAND);
                    }else {
                        Toast.makeText(getActivity(),"用户已经登录",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });



    }

    // The shared instance ends with its activity, so a new activity gets a new page and the old
    // activity is not kept.
    @Override
    public void onDestroy() {
        super.onDestroy();
        myFg = null;
    }

    /**
     * The cached view is removed from its parent so the next onCreateView can return it. A view
     * can have only one parent, and adding it again while still attached throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)view.getParent()).removeView(view);
    }
}
