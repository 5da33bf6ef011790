/*
 * Shows the home page: a pull-to-refresh list of items with an advert carousel in its header, both
 * filled from paged HTTP replies. onCreateView inflates the layout, wires the messages button and
 * adds the carousel header once; onViewCreated sets the refresh listeners, makes a fresh adapter
 * and requests page 0. lianwang sends a GET for page yeshu of geshu items, passes the reply
 * through FilterString.deleteAny with a backslash, parses it with Gson, appends its lost list to
 * the adapter's rows and rebuilds the carousel from its list. Pull-down restarts at page 0,
 * pull-up asks for the next page, and a failed request steps the page back.
 */
package zhang.com.bama.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.HomeAdapter;
import zhang.com.bama.AdvertisingDetailActivity;
import zhang.com.bama.MyNewsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.HomeBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class HomeFragment extends Fragment implements FlashViewListener, View.OnClickListener {
    /**
     * Shared through getInstance, so the view, page number and loaded items outlive any single
     * view lifecycle; onViewCreated starts again from the first page.
     */
    private static HomeFragment homeFg = null;
    /**
     * Cached root view: inflated only while null, so the header and click listener are set up
     * once, and detached in onDestroyView so it can be returned again.
     */
    private View view;
    private PullToRefreshListView lv_shouye;
    private FlashView lunbo;
    private HomeBean bean;
    /**
     * Current page index: set to 0 by onViewCreated and pull-down, raised by pull-up, lowered when
     * a request fails.
     */
    private int yeshu;
    private int geshu = 10;
    private HomeAdapter adapter;
    private ArrayList<String> imageUrls;
    /**
     * Rows shown so far; after a successful reply it refers to whatever adapter.getList()
     * returned, so the pull-down clears reach the rows on screen.
     */
    private List<HomeBean.LostBean> beans = new ArrayList<>();
    private LinearLayout xiaoxi_ll;
    private ImageView xiaoxi;

    public static HomeFragment getInstance() {
        if (homeFg == null) {
            homeFg = new HomeFragment();
        }
        return homeFg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("这是第一个", "111111111111111");
        // Later calls skip this block and reuse the fields found here, which onViewCreated needs
        // to be non-null.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, null);
            lv_shouye = (PullToRefreshListView) view.findViewById(R.id.lv_shouye);
            xiaoxi_ll = (LinearLayout) view.findViewById(R.id.xiaoxi_shouye_ll);
            xiaoxi_ll.setOnClickListener(this);
            //这几行代码是为了让选项，输入框可以在LsitView头部滑动
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_home, lv_shouye, false);
            lunbo = (FlashView) headView.findViewById(R.id.lunbo_shouye);
            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lunbops = (LinearLayout.LayoutParams) lunbo.getLayoutParams();
            // Carousel height is two thirds of the screen width in integer pixels: 720 wide gives
            // 480.
            lunbops.height = screenWidth * 2 / 3;
            lunbo.setLayoutParams(lunbops);
            headView.setLayoutParams(layoutParams);
            ListView lv = lv_shouye.getRefreshableView();
            // Inside the null check because each addHeaderView call adds one more header row.
            lv.addHeaderView(headView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_shouye.setMode(PullToRefreshBase.Mode.BOTH);
        lv_shouye.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, and the shown rows are cleared before the request so old
                // items vanish at once.
                yeshu = 0;
                if (adapter.getList() != null) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                }
                beans.clear();
                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Asks for the page after the last one requested.
                yeshu++;
                lianwang();
            }
        });
        // A new adapter and an empty list each time the view is created, so the list restarts from
        // page 0.
        adapter = new HomeAdapter(getActivity());
        yeshu = 0;
        beans.clear();
        lianwang();
        lv_shouye.setAdapter(adapter);


    }

    /*轮播图*/
    private void LunBoTuSheZhi(List<HomeBean.ListBean> list) {
        // URLs keep the order of bean.getList(), so a carousel position is also an index into that
        // list.
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            imageUrls.add(list.get(i).getImage());
        }
        lunbo.setImageUris(imageUrls);//提供图片地址
        lunbo.setEffect(2);//设置动画
        lunbo.setOnPageClickListener(this);
    }

    private void lianwang() {
        // A new URL builder is made for every request, and the HttP instance is fetched each time.
        HttP httP = HttP.getInstance();
        URL url = new URL();
        httP.sendGET(url.getShouYe(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", responseInfo.result);
                String str = FilterString.deleteAny(responseInfo.result, "\\");
                Gson gson = new Gson();
                // Kept in a field because the carousel click handler reads advert ids from the
                // latest reply.
                bean = gson.fromJson(str, HomeBean.class);
                lv_shouye.clearFocus();
                if (adapter.getList() != null) {
                    // Starting from the adapter's current rows makes each page append to what is
                    // already shown.
                    beans = adapter.getList();
                }
                // A reply with an empty lost list adds nothing but still ends the refresh below.
                if (bean != null && bean.getLost().size() > 0) {
                    beans.addAll(bean.getLost());
                }
                adapter.setList(beans);
                adapter.notifyDataSetChanged();
                lv_shouye.onRefreshComplete();
                // Every response that carries the carousel's list rebuilds it, pull-up pages too.
                if (bean != null && bean.getList() != null) {
                    LunBoTuSheZhi(bean.getList());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_shouye.onRefreshComplete();
                Toast.makeText(lv_shouye.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                yeshu--;
            }
        });
    }

    @Override
    public void onClick(int position) {
        // Opens the advert detail only when the latest reply has carousel entries, passing the id
        // at the tapped position.
        if (bean.getList() != null && bean.getList().size() > 0) {
            Intent intent = new Intent(getActivity(), AdvertisingDetailActivity.class);
            intent.putExtra("id", bean.getList().get(position).getId());
            startActivity(intent);
        }
    }

    // The shared instance ends with its activity, so a new activity gets a new page and the old
    // activity is not kept.
    @Override
    public void onDestroy() {
        super.onDestroy();
        homeFg = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the messages button is handled; it opens the news page.
        switch (v.getId()) {
            case R.id.xiaoxi_shouye_ll:
                startActivity(new Intent(getActivity(), MyNewsActivity.class));
                break;
        }
    }
}
