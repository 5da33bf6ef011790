/*
 * Displays orders from the URL that getDaiFaHuo builds in a pull-to-refresh list that loads ten
 * rows per page and opens OrderDetailsActivity for a tapped row. A resume or pull-down runs
 * ShuaXinDaiFa, which resets the page to 0, clears the rows and calls lianwang. A pull-up
 * increments the page and calls lianwang, whose asynchronous GET appends the parsed rows to the
 * adapter's list. The tap handler starts the details screen through the hosting activity with
 * request code 11, so the result goes to that activity rather than to this fragment.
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

import zhang.com.bama.Adapter.WaitingDeliveryAdapter;
import zhang.com.bama.OrderDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class WaitingDeliveryFragment extends Fragment implements AdapterView.OnItemClickListener{
    private PullToRefreshListView lv_whole;
    private WaitingDeliveryAdapter waitingDeliveryAdapter;
    /**
     * beans holds only the newest page; beans1 is the combined list shown by the adapter and used
     * for tap lookups, null before the first accepted response.
     */
    private List<PendingPaymentFragmentBean> beans, beans1;
    /**
     * yeshu is the page index and geshu the page size; after one pull-up the request carries (1,
     * 10).
     */
    private int yeshu = 0, geshu = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout params.
        View view = inflater.inflate(R.layout.fragment_whole, null);
        lv_whole = (PullToRefreshListView) view.findViewById(R.id.lv_whole);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, after the view exists; ShuaXinDaiFa uses it and is first called from
        // onResume, which follows this method.
        waitingDeliveryAdapter=new WaitingDeliveryAdapter(getActivity());
        lv_whole.setAdapter(waitingDeliveryAdapter);
        // BOTH makes both the top and bottom pulls fire the listener below.
        lv_whole.setMode(PullToRefreshBase.Mode.BOTH);
        lv_whole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ShuaXinDaiFa();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The index is raised before the fetch and lowered again in onFailure.
                yeshu += 1;
                lianwang();
            }
        });
        lv_whole.setOnItemClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 into an emptied list, as the pull-down does.
        ShuaXinDaiFa();
        Log.e("待发","待发");
    }

    public void ShuaXinDaiFa() {
        yeshu = 0;
        // The shown rows are cleared in place at once, not when the reply comes.
        if (waitingDeliveryAdapter.getBeans() != null) {
            waitingDeliveryAdapter.getBeans().clear();
            waitingDeliveryAdapter.notifyDataSetChanged();
        }
        // Cleared so taps can't resolve to rows from before the refresh.
        if (beans1 != null) {
            beans1.clear();
        }
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();

        // Asynchronous: yeshu is read when the request is sent, and the result arrives in the
        // callbacks.
        httP.sendGET(url.getDaiFaHuo(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Runs the body through FilterString.deleteAny with a backslash argument before it
                // is logged and parsed.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                // The list is updated only if YanZhengDengLu.YanZheng accepts the body.
                if (YanZhengDengLu.YanZheng(str, getContext())) {
                    Gson gson = new Gson();
                    // The TypeToken supplies the full List element type to Gson, which a raw List
                    // class can't express.
                    Type listType = new TypeToken<List<PendingPaymentFragmentBean>>() {
                    }.getType();
                    beans = new ArrayList<PendingPaymentFragmentBean>();
                    // Used only when the adapter has no list yet; otherwise the adapter's list
                    // takes its place below.
                    beans1 = new ArrayList<PendingPaymentFragmentBean>();
                    // A body that is not JSON (an error page) leaves beans the empty list above.
                    try {
                        beans = gson.fromJson(str, listType);
                    } catch (JsonSyntaxException e) {
                    }
                    lv_whole.clearFocus();
                    if (waitingDeliveryAdapter.getBeans() != null) {
                        beans1=waitingDeliveryAdapter.getBeans();
                    }
                    // Appends the page, so page 1 adds its rows after the ten from page 0, while a
                    // refresh starts from the emptied list.
                    beans1.addAll(beans);
                    // beans1 and the adapter rows share one order, which the position lookup in
                    // onItemClick needs.
                    waitingDeliveryAdapter.setBeans(beans1);
                    waitingDeliveryAdapter.notifyDataSetChanged();
                    // Clears the pull indicator.
                    lv_whole.onRefreshComplete();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                lv_whole.onRefreshComplete();
                Toast.makeText(lv_whole.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Puts the page index back so the same page is requested again next time; a failed
                // page 3 leaves yeshu at 2.
                yeshu--;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No action before an accepted response has set beans1.
        if (beans1!=null){
            // position 0 is the pull-to-refresh header
            Intent intent=new Intent(getActivity(),OrderDetailsActivity.class);
            // Position 2 maps to beans1 index 1, one less because of the header.
            intent.putExtra("id", beans1.get(position-1).getId());
            // The order number goes in the "ORid" extra, alongside the id.
            intent.putExtra("ORid",beans1.get(position-1).getOrderid());
            Log.e("flags",""+beans1.get(position-1).getId());
            // Request code 11 is the value the hosting activity sees in its onActivityResult for
            // this launch.
            getActivity().startActivityForResult(intent,11);
        }
    }
}
