/*
 * Loads orders from the URL that getQuanBu builds into a paged pull-to-refresh list, ten per page,
 * and opens OrderDetailsActivity for the row tapped. onResume and the pull-down call
 * ShuaXinQuanBu, which zeroes the page index, empties the list and requests page 0. A pull-up
 * bumps the page index and calls lianwang, which appends the parsed page to the adapter's list
 * when the GET succeeds and rolls the index back when it fails. The click handler reads from
 * beans1, the same ordered list the adapter was given.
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

import zhang.com.bama.Adapter.WholeAdapter;
import zhang.com.bama.OrderDetailsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.PendingPaymentFragmentBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;
import zhang.com.bama.tool.YanZhengDengLu;

public class WholeFragment extends Fragment implements AdapterView.OnItemClickListener{
    private PullToRefreshListView lv_whole;
    private WholeAdapter wholeAdapter;
    /**
     * beans is the page just parsed; beans1 accumulates all pages for the adapter and the click
     * lookup, and it is null until a response is accepted.
     */
    private List<PendingPaymentFragmentBean> beans, beans1;
    /**
     * yeshu is the page number sent with each request and geshu the rows per page, so the fourth
     * page request sends (3, 10).
     */
    private int yeshu = 0, geshu = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_whole, null);
        lv_whole = (PullToRefreshListView) view.findViewById(R.id.lv_whole);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here; ShuaXinQuanBu, first run from the later onResume, needs it.
        wholeAdapter = new WholeAdapter(getActivity());
        lv_whole.setAdapter(wholeAdapter);
        lv_whole.setOnItemClickListener(this);
        // BOTH enables pull-down and pull-up, routed to the listener's two callbacks.
        lv_whole.setMode(PullToRefreshBase.Mode.BOTH);
        lv_whole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ShuaXinQuanBu();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances to the next page first; onFailure reverses it if the fetch fails.
                yeshu += 1;
                lianwang();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 into an emptied list, as the pull-down does.
        ShuaXinQuanBu();
        Log.e("全部","全部");
    }

    public void ShuaXinQuanBu() {
        yeshu = 0;
        // Emptying the adapter's list in place removes old rows before the new request returns.
        if (wholeAdapter.getBeans() != null) {
            wholeAdapter.getBeans().clear();
            wholeAdapter.notifyDataSetChanged();
        }
        // Emptied too, so taps don't land on rows from before the refresh.
        if (beans1 != null) {
            beans1.clear();
        }
        lianwang();
    }

    private void lianwang() {
        HttP httP = HttP.getInstance();
        URL url = new URL();

        // The callback fires later; the page requested is yeshu as it stands here.
        httP.sendGET(url.getQuanBu(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body passes through FilterString.deleteAny with a backslash argument before
                // logging and parsing.
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Log.e("str", str);
                // Only a body that YanZhengDengLu.YanZheng accepts reaches the parsing below.
                if (YanZhengDengLu.YanZheng(str, getContext())) {
                    Gson gson = new Gson();
                    // This TypeToken gives Gson the List element type so it builds
                    // PendingPaymentFragmentBean objects.
                    Type listType = new TypeToken<List<PendingPaymentFragmentBean>>() {
                    }.getType();
                    beans = new ArrayList<PendingPaymentFragmentBean>();
                    // A new list is kept only if the adapter holds none; otherwise the adapter's
                    // list is used below.
                    beans1 = new ArrayList<PendingPaymentFragmentBean>();
                    // A body that is not JSON (an error page) leaves beans the empty list above.
                    try {
                        beans = gson.fromJson(str, listType);
                    } catch (JsonSyntaxException e) {
                    }
                    lv_whole.clearFocus();
                    if (wholeAdapter.getBeans() != null) {
                        beans1=wholeAdapter.getBeans();
                    }
                    // Adds the page at the end, so after a refresh page 0 fills the empty list and
                    // a pull-up appends page 1.
                    beans1.addAll(beans);
                    // The adapter gets back the list that onItemClick indexes, so both stay in
                    // step.
                    wholeAdapter.setBeans(beans1);
                    wholeAdapter.notifyDataSetChanged();
                    // Stops the refresh indicator.
                    lv_whole.onRefreshComplete();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                lv_whole.onRefreshComplete();
                Toast.makeText(lv_whole.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Restores the previous page index, so a failed load of page 1 leaves yeshu at 0
                // and the next pull-up asks for page 1 again.
                yeshu--;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until beans1 has been set by an accepted response.
        if (beans1!=null){
            // position 0 is the pull-to-refresh header
            Intent intent=new Intent(getActivity(),OrderDetailsActivity.class);
            // Tapping position 1 opens beans1 index 0, since the header takes position 0.
            intent.putExtra("id", beans1.get(position-1).getId());
            // Besides the id, the order number is passed as the "ORid" extra.
            intent.putExtra("ORid",beans1.get(position-1).getOrderid());
            Log.e("flags",""+beans1.get(position-1).getId());
            startActivity(intent);
        }
    }
}
