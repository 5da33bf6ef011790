/*
 * Shows a pull-to-refresh list of stores whose header holds an image carousel, filling both from
 * paged HTTP replies. onCreateView inflates the layout and adds the carousel header once;
 * onViewCreated wires the listeners, makes a fresh adapter and requests page 0. lianwang sends a
 * GET for page yeshu of geshu items, passes the reply through FilterString.deleteAny with a
 * backslash, parses it with Gson, appends its stores to the adapter's list and rebuilds the
 * carousel from its type list. Pull-down restarts at page 0 with an empty list, pull-up asks for
 * the next page, and a failed request steps the page back.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import zhang.com.bama.Adapter.BaMaAdapter;
import zhang.com.bama.ClassificationProductActivity;
import zhang.com.bama.ClassificationScreenActivity;
import zhang.com.bama.DianPuSouSuo;
import zhang.com.bama.R;
import zhang.com.bama.bean.BaMaBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class BaMaFragment extends Fragment implements FlashViewListener, View.OnClickListener
{

    /**
     * Shared through getInstance, so the view, page number and loaded items outlive any single
     * view lifecycle; onViewCreated starts again from the first page.
     */
    private static BaMaFragment bamaFg = null;
    /**
     * Cached root view: onCreateView inflates only while this is null, so the header is added
     * once, and onDestroyView detaches it so a later onCreateView can return it again.
     */
    private View view;

    private RelativeLayout shaixuan_home;
    private RelativeLayout sousuo_home;
    private PullToRefreshListView lv_bama;
    private FlashView lunbo;
    private ArrayList<String> imageUrls;
    private BaMaBean bean;
    private BaMaAdapter adapter;
    /**
     * Current page index: set to 0 by onViewCreated and pull-down, raised by pull-up, lowered when
     * a request fails.
     */
    private int yeshu;
    /**
     * Page size sent with every request.
     */
    private int geshu = 10;
    /**
     * Rows shown so far; after a successful reply it refers to whatever adapter.getList()
     * returned, so the pull-down clears reach the rows on screen.
     */
    private List<BaMaBean.StoreBean> beans = new ArrayList<>();
    private HttP httP = HttP.getInstance();
    private URL url = new URL();

    /**
     * 返回单例
     */
    public static BaMaFragment getInstance() {
        if (bamaFg == null) {
            bamaFg = new BaMaFragment();
        }
        return bamaFg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("这是第三个", "3333333");
        // Only the first call finds the views and adds the header; later calls reuse those fields,
        // which onViewCreated needs to be non-null.
        if (view == null)
        {
            view = inflater.inflate(R.layout.fragment_bama, null);
            lv_bama = (PullToRefreshListView) view.findViewById(R.id.lv_bama);

            shaixuan_home = (RelativeLayout) view.findViewById(R.id.shaixuan_Home);
            sousuo_home = (RelativeLayout) view.findViewById(R.id.sousuo_Home);
            //这几行代码是为了让选项，输入框可以在LsitView头部滑动
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_home, lv_bama, false);
            lunbo = (FlashView) headView.findViewById(R.id.lunbo_shouye);
            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lunbops = (LinearLayout.LayoutParams) lunbo.getLayoutParams();
            // Carousel height is two thirds of the screen width, in integer pixels: a 1080 wide
            // screen gives 720.
            lunbops.height = screenWidth * 2 / 3;
            lunbo.setLayoutParams(lunbops);
            headView.setLayoutParams(layoutParams);
            ListView lv = lv_bama.getRefreshableView();
            // Inside the null check because each addHeaderView call on the same list adds one more
            // header row.
            lv.addHeaderView(headView);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shaixuan_home.setOnClickListener(this);
        sousuo_home.setOnClickListener(this);

        // BOTH turns on pull-down (reload) and pull-up (next page).
        lv_bama.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bama.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, and the shown rows are cleared before the request so
                // stale stores vanish at once.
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
        // A new adapter and an empty list each time the view is created, so the list is rebuilt
        // from page 0.
        adapter = new BaMaAdapter(getActivity());
        yeshu = 0;
        beans.clear();
        lianwang();


        // The request answers through a callback, and that callback fills this adapter.
        lv_bama.setAdapter(adapter);
        lunbo.setOnPageClickListener(this);
    }


    private void lianwang() {
        httP.sendGET(url.getShangCheng(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = FilterString.deleteAny(responseInfo.result, "\\");

                Log.e("str", str);
                Gson gson = new Gson();
                // Kept in a field because the carousel click handler reads type ids from the
                // latest reply.
                bean = gson.fromJson(str, BaMaBean.class);
                lv_bama.clearFocus();
                if (adapter.getList() != null) {
                    // Starting from the adapter's current rows makes each page append to what is
                    // already shown.
                    beans = adapter.getList();
                }
                // A reply with no stores adds nothing but still ends the refresh below.
                if (bean != null && bean.getStore().size() > 0) {
                    beans.addAll(bean.getStore());
                }
                adapter.setList(beans);
                adapter.notifyDataSetChanged();
                lv_bama.onRefreshComplete();
                // Every response that carries the carousel's list rebuilds it, pull-up pages too.
                if (bean != null && bean.getType() != null) {
                    LunBoTuSheZhi(bean.getType());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_bama.onRefreshComplete();
                Toast.makeText(lv_bama.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Undoes the pull-up increment so the next pull-up asks for the same page again: a
                // failed move from page 2 to 3 returns to 2, and the next pull asks for 3.
                yeshu--;
            }
        });
    }


    /**
     * Image URLs keep the order of the type list, so a carousel position is also an index into
     * bean.getType().
     */
    private void LunBoTuSheZhi(List<BaMaBean.TypeBean> list) {
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            imageUrls.add(list.get(i).getImagetype());
        }
        lunbo.setImageUris(imageUrls);//提供图片地址
        lunbo.setEffect(2);//设置动画
        lunbo.setOnPageClickListener(this);
    }


    @Override
    public void onClick(int position) {
        Intent intent = new Intent(getActivity(), ClassificationProductActivity.class);
        // Position indexes the type list of the most recent reply, the same list the carousel was
        // built from.
        intent.putExtra("id", bean.getType().get(position).getTypeid());
        intent.putExtra("isFenLei", 2);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shaixuan_Home://选项

                getActivity().startActivity(new Intent(getActivity(), ClassificationScreenActivity.class));
                break;
            case R.id.sousuo_Home://搜索分类

                Intent intent = new Intent(getActivity(), DianPuSouSuo.class);
                // Extra sousuo with value 1 is passed to the search page.
                intent.putExtra("sousuo", 1);
                getActivity().startActivity(intent);
                break;
        }
    }


    // The shared instance ends with its activity, so a new activity gets a new page and the old
    // activity is not kept.
    @Override
    public void onDestroy() {
        super.onDestroy();
        bamaFg = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
