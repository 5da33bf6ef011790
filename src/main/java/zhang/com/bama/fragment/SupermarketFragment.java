/*
 * Shows a two-column grid of supermarket items fetched page by page, under a header with a
 * carousel and a category entry. A single shared instance keeps its inflated view, so onCreateView
 * builds the grid, header, pull listeners and handler only once, and later calls only redraw. Each
 * request in lianwang parses the body into bean, posts message 15 so the handler fills the
 * carousel, and then replaces or extends the adapter's list according to shua. The refresh and
 * load-more listeners set shua and yeshu before each request, and onFailure steps the page back.
 */
package zhang.com.bama.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gc.flashview.FlashView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import zhang.com.bama.Adapter.supermarketAdapter;
import zhang.com.bama.ChaoShiFenLeiActivity;
import zhang.com.bama.ClassificationProductActivity;
import zhang.com.bama.MoreConcessionsActivity;
import zhang.com.bama.R;
import zhang.com.bama.bean.SupermarketBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

/**
 * Handles the header's filter, search and category taps through onClick, switching on the view id.
 */
public class SupermarketFragment extends Fragment implements View.OnClickListener {
    private HttP httP = HttP.getInstance();
    private URL url = new URL();
    /**
     * Replaced by each successful response; the handler reads the carousel images from whichever
     * response was stored last.
     */
    private SupermarketBean bean;
    private ArrayList<String> imageUrls;
    private supermarketAdapter spmk;
    private Button gengduo;
    private RelativeLayout shaixuan, sousuo;
    /**
     * Root view cached across view recreation so onCreateView can return it again; onDestroyView
     * detaches it from its old parent for that reuse.
     */
    private View view;
    //页码
    private int yeshu;
    //个数
    private int geshu = 10;
    //判断刷新或加载
    private int shua = 1;
    //超市分类
    private LinearLayout gv_headview;
    private RelativeLayout gengduo_headview;
    private XRecyclerView gridView;
    //轮播图
    private FlashView tou;
    /**
     * Static holder for the shared instance, cleared in onDestroy.
     */
    private static SupermarketFragment supermarketFg = null;

    /**
     * Lazily creates one instance and returns it on every later call, so the cached view and
     * paging fields persist across tab switches; onViewCreated starts again from the first page.
     */
    public static SupermarketFragment getInstance() {
        if (supermarketFg == null) {
            supermarketFg = new SupermarketFragment();
        }
        return supermarketFg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("这是第四个", "444444444");
        // On a later call spmk still holds the adapter from the previous onViewCreated, so it can
        // be redrawn before onViewCreated replaces it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_supermarket, null);
            gridView = (XRecyclerView) view.findViewById(R.id.gv_supermarket);

            shaixuan = (RelativeLayout) view.findViewById(R.id.shaixuan_Home);
            sousuo = (RelativeLayout) view.findViewById(R.id.sousuo_Home);
            shaixuan.setOnClickListener(this);
            sousuo.setOnClickListener(this);
            //设置两列
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // The two-column manager gives a grid of rows two items wide, e.g. ten items per page
            // fill five rows.
            gridView.setLayoutManager(layoutManager);
            gridView.setRefreshProgressStyle(22);
            gridView.setLoadingMoreProgressStyle(7);
            gridView.setArrowImageView(R.drawable.iconfont_downgrey);

            View header = LayoutInflater.from(getActivity()).inflate(R.layout.headview_supermarket, (ViewGroup) view.findViewById(android.R.id.content), false);
            //头部超市分类
            gv_headview = (LinearLayout) header.findViewById(R.id.supermark_ll);
            //轮播图
            tou = (FlashView) header.findViewById(R.id.tou_supermarket);
            gengduo_headview = (RelativeLayout) header.findViewById(R.id.gengduo_headview);
            gengduo_headview.setOnClickListener(this);

            // The header becomes the first row of the XRecyclerView, ahead of the adapter's items.
            gridView.addHeaderView(header);

            gridView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Refresh: shua 1 makes the callback replace the adapter list, and page 0
                    // restarts paging.
                    shua = 1;
                    yeshu = 0;
                    lianwang();
                }

                @Override
                public void onLoadMore() {
                    // Load more: shua 2 makes the callback append, and yeshu advances one page,
                    // e.g. 0 to 1; onFailure steps it back if the request fails.
                    shua = 2;
                    yeshu++;
                    gridView.loadMoreComplete();
                    lianwang();

                }
            });

            // Created on the main thread, so handleMessage runs on the UI thread. what 15 rebuilds
            // the carousel from bean.getStoreImage() on every successful response that carries it.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 15:
                            // Skips the carousel when no response has been parsed or the response
                            // has no image list.
                            if (bean == null || bean.getStoreImage() == null) {
                                break;
                            }
                            // A new list each time, so the carousel shows only the current
                            // response's hrefs rather than an accumulation.
                            imageUrls = new ArrayList<>();
                            for (int i = 0; i < bean.getStoreImage().size(); i++) {
                                imageUrls.add(bean.getStoreImage().get(i).getHref());
                            }
                            tou.setEffect(2);
                            tou.setImageUris(imageUrls);
                            break;
                    }
                }
            };
        } else {
            spmk.notifyDataSetChanged();
        }
        return view;
    }

    private Handler handler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter with no beans, so the first response takes the getBeans() == null branch
        // and sets the list directly.
        spmk = new supermarketAdapter(getActivity(), 1);
        yeshu = 0;
        // The request is asynchronous; its callback works on spmk, which is attached to the grid
        // on the next line.
        lianwang();
        gridView.setAdapter(spmk);
    }

    private void lianwang() {

        // Asks for page yeshu with geshu items per page, 10 here.
        httP.sendGETWithoutLogin(url.getChaoShiShouYe(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                Gson gson = new Gson();
                // Backslashes are stripped from the body before parsing, matching the text logged
                // above.
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), SupermarketBean.class);
                // Posted before the list handling, so the carousel updates even when the page has
                // no items.
                Message msg = new Message();
                msg.what = 15;
                handler.sendMessage(msg);
                if (bean != null && bean.getList().size() > 0) {
                    // No list yet on this adapter, so the page is set as the whole list whatever
                    // shua says.
                    if (spmk.getBeans() == null) {
                        spmk.setBeans(bean.getList());
                        spmk.notifyDataSetChanged();
                        gridView.refreshComplete();


                    } else {
                        //刷新
                        if (shua == 1) {
                            Log.e("这是刷新", "111111111111111");
                            spmk.setBeans(bean.getList());
                            spmk.notifyDataSetChanged();
                            gridView.refreshComplete();

                        } else {
                            // Appends to the adapter's own list, so page 1's ten items follow page
                            // 0's ten, giving twenty items.
                            spmk.getBeans().addAll(bean.getList());
                            spmk.notifyDataSetChanged();
                            gridView.refreshComplete();
                            Log.e("这是加载", "111111111111111");
                        }
                    }
                } else {
                    // Empty or unparsed page: the spinner for the current mode is stopped so the
                    // grid leaves its refreshing or loading state.
                    if (shua == 1) {
                        spmk.notifyDataSetChanged();

                        gridView.refreshComplete();
                    } else if (shua == 2) {
                        spmk.notifyDataSetChanged();
                        gridView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                gridView.refreshComplete();
                Toast.makeText(gridView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Steps the page back so the next load-more asks for the same page again; page 0
                // stays at 0.
                if (yeshu > 0) {
                    yeshu--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shaixuan_Home:

                getActivity().startActivity(new Intent(getActivity(), MoreConcessionsActivity.class));
                break;

            case R.id.sousuo_Home:
                Intent intent2 = new Intent(getActivity(), ClassificationProductActivity.class);
                // Search opens the product screen with sousuo set to true as an extra.
                intent2.putExtra("sousuo", true);
                getActivity().startActivity(intent2);
                break;
            //设置超市分类的监听
            case R.id.gengduo_headview:
                Intent intent = new Intent(getActivity(), ChaoShiFenLeiActivity.class);
                startActivity(intent);
                break;
        }
    }

    // The shared instance ends with its activity, so a new activity gets a new page and the old
    // activity is not kept.
    @Override
    public void onDestroy() {
        super.onDestroy();
        supermarketFg = null;
    }

    /**
     * Removing the cached view from its old parent lets the next onCreateView return it, because a
     * view cannot have two parents.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
