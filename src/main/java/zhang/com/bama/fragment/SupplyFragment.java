/*
 * Shows the supply-and-demand home list: a pull-to-refresh ListView with a carousel header and a
 * left sliding menu of category entries. Each request for page yeshu parses a SupplyBean whose six
 * lists of differently typed items are flattened into GongQiuShouYeBean rows and appended to the
 * rows the adapter already holds. Pull-down clears every list and starts from page 0; pull-up
 * fetches pages up to 2 and after that only ends the spinner. The shared instance keeps its
 * inflated view across tab switches, while onViewCreated builds a new adapter and sliding menu and
 * fetches again each time.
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.Adapter.SupplyAdapter;
import zhang.com.bama.AdvertisingDetailActivity;
import zhang.com.bama.AssignmentActivity;
import zhang.com.bama.FullTimeJobActivity;
import zhang.com.bama.GongQiuShouYeBean;
import zhang.com.bama.GongYingActivity;
import zhang.com.bama.LeaseActivity;
import zhang.com.bama.R;
import zhang.com.bama.SupplySouSuo;
import zhang.com.bama.WantBuyActivity;
import zhang.com.bama.bean.CarTransferBean;
import zhang.com.bama.bean.GongYingBean;
import zhang.com.bama.bean.HousingTransferBean;
import zhang.com.bama.bean.QuanChengChuZuBean;
import zhang.com.bama.bean.ShopTransferBean;
import zhang.com.bama.bean.SupplyBean;
import zhang.com.bama.bean.WantBuyBean;
import zhang.com.bama.tool.FilterString;
import zhang.com.bama.tool.HttP;
import zhang.com.bama.tool.URL;

public class SupplyFragment extends Fragment implements View.OnClickListener, FlashViewListener {
    private PullToRefreshListView lv_supply;
    private View view;
    private SlidingMenu menu;
    private RelativeLayout shaixuan_home;
    private RelativeLayout sousuo_Home;
    private RelativeLayout rl_zhaopin;
    private RelativeLayout rl_chuzu;
    private RelativeLayout rl_zhuanrang;
    private RelativeLayout rl_qiugou;
    private RelativeLayout rl_gongying;
    private RelativeLayout rl_qita;
    private URL url = new URL();
    private HttP httP = HttP.getInstance();
    /**
     * Latest parsed response; its gun list backs carousel taps in onClick(int), so it keeps the
     * previous images when a response carries none.
     */
    private SupplyBean bean;
    private GongQiuShouYeBean gqbean;
    /**
     * Item count passed with every page request.
     */
    private int geshu = 1;
    private int yeshu;
    private SupplyAdapter adapter;
    private ArrayList<String> imageUrls;
    /**
     * obbeans holds one response's converted rows; obbeans1 accumulates pages and is what
     * setObbeans receives.
     */
    private List<GongQiuShouYeBean> obbeans = new ArrayList();
    private List<GongQiuShouYeBean> obbeans1 = new ArrayList();
    private FlashView HeadViewTu;

    public SupplyFragment() {

    }

    /**
     * Static holder for the shared instance, cleared in onDestroy.
     */
    private static SupplyFragment supplyFg = null;

    public static SupplyFragment getInstance() {

        if (supplyFg == null) {
            supplyFg = new SupplyFragment();
        }
        return supplyFg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("这是第二个", "22222222222222");
        // Inflates and wires the list and header only once; later calls return the cached view,
        // whose header is already in place.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_supply, null);

            lv_supply = (PullToRefreshListView) view.findViewById(R.id.lv_supply);
            shaixuan_home = (RelativeLayout) view.findViewById(R.id.shaixuan_Home);
            sousuo_Home = (RelativeLayout) view.findViewById(R.id.sousuo_Home);
            shaixuan_home.setOnClickListener(this);
            sousuo_Home.setOnClickListener(this);
            // Must run after lv_supply is found, because the header is inflated against it and
            // added to its inner ListView.
            AddHeadView();

        }
        return view;
    }

    // 布局显示完毕调用
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter each time the view is created, so rows from earlier views are not kept in
        // it.
        adapter = new SupplyAdapter(getActivity());
        lianwang();
        lv_supply.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        lv_supply.setMode(PullToRefreshBase.Mode.BOTH);
        lv_supply.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets paging and empties both row lists and the adapter's list before fetching
                // page 0, so the response starts the list afresh.
                yeshu = 0;
                obbeans1.clear();
                obbeans.clear();
                if (adapter.getObbeans() != null) {

                    adapter.getObbeans().clear();
                    adapter.notifyDataSetChanged();
                }

                lianwang();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages 1 and 2 are fetched; from page 3 on only the spinner is ended, and yeshu
                // keeps counting up (3, 4, …) until a pull-down sets it back to 0.
                yeshu++;
                if (yeshu <= 2) {
                    lianwang();

                } else {
                    lv_supply.onRefreshComplete();
                }
            }
        });
        // Builds a new sliding menu and attaches it to the activity each time the view is created.
        CeHuaXiangGuan();
    }

    private void lianwang() {
        httP.sendGET(url.getGongQiuShouYe(yeshu, geshu), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("str", FilterString.deleteAny(responseInfo.result, "\\"));
                Gson gson = new Gson();
                // Saved before bean is replaced, so the old carousel list can be carried into a
                // response that lacks one.
                List<SupplyBean.TuPian> gun = bean != null ? bean.getGun() : null;
                bean = gson.fromJson(FilterString.deleteAny(responseInfo.result, "\\"), SupplyBean.class);
                lv_supply.clearFocus();
                // Continues from the rows the adapter already shows, so this page's rows are added
                // after them.
                if (adapter.getObbeans() != null) {

                    obbeans1 = adapter.getObbeans();
                }
                // The carousel is rebuilt only when the response carries gun images; otherwise the
                // shown carousel's images stay, for its taps.
                if (bean.getGun() != null) {
                    LunBoTuSheZhi(bean.getGun());
                } else {
                    bean.setGun(gun);
                }
                // 只收集本页的数据，已显示的数据在obbeans1中
                obbeans.clear();
                // Converts in the order getList, getLists, getListss, getListsss, getListssss,
                // getListsssss, so one page's rows stay grouped by source type.
                if (bean.getList() != null) {
                    for (QuanChengChuZuBean cz : bean.getList()) {
                        // Each source type copies only the fields it has, leaving the others unset
                        // on the row; every type copies id, title, image and strue.
                        gqbean = new GongQiuShouYeBean();
                        gqbean.setId(cz.getId());
                        gqbean.setTitle(cz.getTitle());
                        gqbean.setImage(cz.getImage());
                        gqbean.setVillage(cz.getVillage());
                        gqbean.setRent(cz.getRent());
                        gqbean.setReleaseType(cz.getReleaseType());
                        gqbean.setCreatime(cz.getCreatime());
                        gqbean.setStrue(cz.getStrue());
                        obbeans.add(gqbean);
                    }
                        // Housing rows carry rent, address and saygood but no creation time.
                        for (HousingTransferBean zr : bean.getLists()) {
                            GongQiuShouYeBean gqbean1 = new GongQiuShouYeBean();
                            gqbean1.setId(zr.getId());
                            gqbean1.setTitle(zr.getTitle());
                            gqbean1.setImage(zr.getImage());
                            gqbean1.setRent(zr.getRent());
                            gqbean1.setAddress(zr.getAddress());
                            gqbean1.setSaygood(zr.getSaygood());
                            gqbean1.setStrue(zr.getStrue());
                            obbeans.add(gqbean1);
                        }
                            // Car rows carry credit, price, type and creation time.
                            for (CarTransferBean cm : bean.getListss()) {
                                GongQiuShouYeBean gqbean2 = new GongQiuShouYeBean();
                                gqbean2.setId(cm.getId());
                                gqbean2.setTitle(cm.getTitle());
                                gqbean2.setImage(cm.getImage());
                                gqbean2.setCredit(cm.getCredit());
                                gqbean2.setPrice(cm.getPrice());
                                gqbean2.setType(cm.getType());
                                gqbean2.setCreatime(cm.getCreatime());
                                gqbean2.setStrue(cm.getStrue());
                                obbeans.add(gqbean2);
                            }
                                // Shop rows carry price, address, type and creation time.
                                for (ShopTransferBean zd : bean.getListsss()) {
                                    GongQiuShouYeBean gqbean3 = new GongQiuShouYeBean();
                                    gqbean3.setId(zd.getId());
                                    gqbean3.setTitle(zd.getTitle());
                                    gqbean3.setImage(zd.getImage());
                                    gqbean3.setPrice(zd.getPrice());
                                    gqbean3.setAddress(zd.getAddress());
                                    gqbean3.setType(zd.getType());
                                    gqbean3.setCreatime(zd.getCreatime());
                                    gqbean3.setStrue(zd.getStrue());
                                    obbeans.add(gqbean3);
                                }
                                    // Want-to-buy and supply rows both carry survey; only the
                                    // first also carries creation time.
                                    for (WantBuyBean bb : bean.getListssss()) {
                                        GongQiuShouYeBean gqbean4 = new GongQiuShouYeBean();
                                        gqbean4.setId(bb.getId());
                                        gqbean4.setTitle(bb.getTitle());
                                        gqbean4.setImage(bb.getImage());
                                        gqbean4.setSurvey(bb.getSurvey());
                                        gqbean4.setCreatime(bb.getCreatime());
                                        gqbean4.setStrue(bb.getStrue());
                                        obbeans.add(gqbean4);
                                    }
                                        for (GongYingBean yy : bean.getListsssss()) {
                                            GongQiuShouYeBean gqbean5 = new GongQiuShouYeBean();
                                            gqbean5.setId(yy.getId());
                                            gqbean5.setTitle(yy.getTitle());
                                            gqbean5.setImage(yy.getImage());
                                            gqbean5.setSurvey(yy.getSurvey());
                                            gqbean5.setStrue(yy.getStrue());
                                            obbeans.add(gqbean5);

                                        }
                }
                // Example: with 12 rows shown and 5 new ones, obbeans1 grows to 17 and is handed
                // to the adapter as a whole.
                obbeans1.addAll(obbeans);
                for (GongQiuShouYeBean beassa : obbeans1) {
                    Log.e("beassa", beassa.getStrue() + "");
                }
                adapter.setObbeans(obbeans1);

                adapter.notifyDataSetChanged();
                // Ends the spinner for either direction, whether the pull was down or up.
                lv_supply.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.e("str", s);
                lv_supply.onRefreshComplete();
                Toast.makeText(lv_supply.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                // Steps the page back so the next pull-up asks for the same page again.
                yeshu--;
            }
        });
    }

    private void AddHeadView() {

        // The header fills the list's width and wraps its content's height; these params are set
        // on the header below.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        //通过布局填充器填充一个布局，得到view对象
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.headview_home, lv_supply, false);
        HeadViewTu = (FlashView) headView.findViewById(R.id.lunbo_shouye);

        // The carousel's height is two-thirds of the screen width, e.g. 1080 px wide gives 1080 *
        // 2 / 3 = 720 px high.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // 设置轮换广告栏高
        LinearLayout.LayoutParams lunbops = (LinearLayout.LayoutParams) HeadViewTu.getLayoutParams();
        lunbops.height = screenWidth * 2 / 3;
        HeadViewTu.setLayoutParams(lunbops);

        headView.setLayoutParams(layoutParams);
        //把我们定义的头部，设置为listview的头部
        ListView lv = lv_supply.getRefreshableView();
        lv.addHeaderView(headView);

        HeadViewTu.setOnClickListener(this);

    }

    /**
     * Rebuilds the URL list from each item's image and registers onClick(int) for page taps, whose
     * positions index the same list that stays in bean.
     */
    private void LunBoTuSheZhi(List<SupplyBean.TuPian> list) {
        imageUrls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imageUrls.add(list.get(i).getImage());
        }
        HeadViewTu.setImageUris(imageUrls);
        HeadViewTu.setEffect(2);
        HeadViewTu.setOnPageClickListener(this);
    }

    //侧滑的监听事件
    private void CeHuaXiangGuan() {
        menu = new SlidingMenu(getActivity());
        //设置触摸屏幕的模式
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        //设置渐入渐出效果的值
        menu.setFadeDegree(0.5f);
        // Attaches the menu to the activity with SLIDING_CONTENT, so it slides the activity's
        // content area.
        menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        //为侧滑菜单设置布局
        menu.setMenu(R.layout.sliding_menu);
        //设置滑动菜单视图的宽度
        menu.setBehindOffsetRes(R.dimen.seventy);
        menu.setShadowDrawable(R.drawable.shadow);    //设置阴影图片
        menu.setShadowWidthRes(R.dimen.ten);    //设置阴影图片的宽度
        // These rows are looked up in the layout set by setMenu above, so that call must come
        // first.
        rl_zhaopin = (RelativeLayout) menu.findViewById(R.id.rl_zhaopin);
        rl_chuzu = (RelativeLayout) menu.findViewById(R.id.rl_chuzu);
        rl_zhuanrang = (RelativeLayout) menu.findViewById(R.id.rl_zhuanrang);
        rl_qiugou = (RelativeLayout) menu.findViewById(R.id.rl_qiugou);
        rl_gongying = (RelativeLayout) menu.findViewById(R.id.rl_gongying);
        rl_qita = (RelativeLayout) menu.findViewById(R.id.rl_qita);
        //设置侧滑页的监听
        rl_zhaopin.setOnClickListener(this);
        rl_chuzu.setOnClickListener(this);
        rl_zhuanrang.setOnClickListener(this);
        rl_qiugou.setOnClickListener(this);
        rl_gongying.setOnClickListener(this);
        rl_qita.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //开启左侧停靠View菜单
            case R.id.shaixuan_Home:
                // Opens or closes the left menu depending on its current state.
                menu.toggle();

                break;
            case R.id.sousuo_Home:
                Intent sou = new Intent(getActivity(), SupplySouSuo.class);
                getActivity().startActivity(sou);
                break;
            //全职招聘按钮
            case R.id.rl_zhaopin:
                startActivity(new Intent(getActivity(), FullTimeJobActivity.class));
                break;
            //出租转让
            case R.id.rl_chuzu:
                startActivity(new Intent(getActivity(), LeaseActivity.class));
                break;
            //车辆转让
            case R.id.rl_zhuanrang:
                startActivity(new Intent(getActivity(), AssignmentActivity.class));
                break;
            //求购出售
            case R.id.rl_qiugou:
                startActivity(new Intent(getActivity(), WantBuyActivity.class));
                break;
            //供应
            case R.id.rl_gongying:
                Intent intent = new Intent(getActivity(), GongYingActivity.class);
                // Both entries open GongYingActivity; the gongying extra, 1 or 2, tells them
                // apart.
                intent.putExtra("gongying", 1);
                startActivity(intent);
                break;
            //小本创业
            case R.id.rl_qita:
                Intent intent1 = new Intent(getActivity(), GongYingActivity.class);
                intent1.putExtra("gongying", 2);
                startActivity(intent1);
                break;
        }
    }

    //当fragement显示在界面时回调
    @Override
    public void onResume() {
        super.onResume();

    }

    // The shared instance ends with its activity, so a new activity gets a new page and the old
    // activity is not kept.
    @Override
    public void onDestroy() {
        super.onDestroy();
        supplyFg = null;
    }

    //当fragement被回收时调用此方法
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * position indexes bean.getGun(). The chosen item's id travels in the "id" extra.
     */
    @Override
    public void onClick(int position) {
        // Opens the detail screen for the tapped carousel image.
        Intent intent = new Intent(getActivity(), AdvertisingDetailActivity.class);
        intent.putExtra("id", bean.getGun().get(position).getId());
        startActivity(intent);
    }
}
