/*
 * Lists pending-payment orders page by page in a pull-to-refresh list that can be pulled in both
 * directions. Pull-down and onResume call ShuaXin, which resets to page 0 and empties the list
 * before loading. Pull-up advances the page and loads the next one. lianwang requests getDaiFu
 * with the page and page size, checks the login state through YanZhengDengLu, parses a JSON array
 * and appends it to the adapter's list. Tapping a row opens the order details for that row's id.
 */
package zhang.com.bama.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.PendingPaymentAdapter;
import zhang.com.bama.OrderDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

//待付款的FragMent
public class PendingPaymentFragment extends Fragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView lv_whole;
    private PendingPaymentAdapter pendingPaymentAdapter;
    /**
     * beans holds the page just parsed, and beans1 holds the accumulated list handed to the
     * adapter and read by onItemClick.
     */
    private List<PendingPaymentFragmentBean> beans,beans1;
    /**
     * Zero-based page index sent with each request.
     */
    private int yeshu = 0;// 页数
    private int geshu = 10;//每页数量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whole, null);
        lv_whole = (PullToRefreshListView) view.findViewById(R.id.lv_whole);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pendingPaymentAdapter = new PendingPaymentAdapter(getActivity());
        lv_whole.setAdapter(pendingPaymentAdapter);
        //两个方向刷新
        lv_whole.setMode(PullToRefreshBase.Mode.BOTH);
        lv_whole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ShuaXin();
            }

            // The page is advanced before the request; onFailure steps it back so the same page is
            // requested on the next pull.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                yeshu++;
                lianwang();
            }
        });
        lv_whole.setOnItemClickListener(this);
    }



    //数据刷新
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 into an emptied list, as the pull-down does.
        ShuaXin();
        Log.e("代付","代付");
    }

    /**
     * For example, after pages 0 to 2 have loaded, yeshu is 2. ShuaXin sets it to 0, empties the
     * adapter's list so the rows disappear at once, clears beans1 and requests page 0.
     */
    public void ShuaXin(){
        yeshu=0;
        if (pendingPaymentAdapter.getBeans() != null) {
            pendingPaymentAdapter.getBeans().clear();
            pendingPaymentAdapter.notifyDataSetChanged();
        }
        // beans1 is still null until the first successful load
        if (beans1 != null) {
            beans1.clear();
        }
        lianwang();

    }

    //请求网络和解析
    private void lianwang() {
        HttP httP=HttP.getInstance();
        URL url=new URL();
        httP.sendGET(url.getDaiFu(yeshu,geshu),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                  // A page is parsed and added only when YanZheng accepts the reply.
                  if (YanZhengDengLu.YanZheng(str,getContext())){
                      Log.e("str", str);
                      Gson gson = new Gson();
                      Type cType = new TypeToken<List<PendingPaymentFragmentBean>>() {
                      }.getType();
                      beans = new ArrayList<PendingPaymentFragmentBean>();
                      beans1 = new ArrayList<PendingPaymentFragmentBean>();
                      // A body that is not JSON (an error page) leaves beans the empty list above.
                      try {
                          beans = gson.fromJson(str, cType);
                      } catch (JsonSyntaxException e) {
                      }
                      lv_whole.clearFocus();
                      // Once the adapter has a list, the new page is appended to it, so pages
                      // accumulate. For example, 10 rows plus a page of 10 gives 20. On the first
                      // load, beans1 is the empty list created above.
                      if (pendingPaymentAdapter.getBeans() != null) {
                          beans1 = pendingPaymentAdapter.getBeans();
                      }
                      beans1.addAll(beans);
                      pendingPaymentAdapter.setBeans(beans1);
                      pendingPaymentAdapter.notifyDataSetChanged();
                      //未加到listView中无异动，需要提示刷新完成信息
                      lv_whole.onRefreshComplete();
                  }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_whole.onRefreshComplete();
                Toast.makeText(lv_whole.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the page step from pull-up so the failed page is asked for again.
                yeshu--;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the pull-to-refresh list's header row, so position 1 maps to beans1
        // index 0.
        if (beans1!=null){
            Intent i = new Intent(getActivity(), OrderDetailsActivity.class);
            i.putExtra("id", beans1.get(position-1).getId());
            Log.e("flags",""+beans1.get(position-1).getId());
            // Started through the activity with request code 10, so the result goes to the
            // activity's onActivityResult rather than to this fragment's.
            getActivity().startActivityForResult(i,10);
        }
    }


}
