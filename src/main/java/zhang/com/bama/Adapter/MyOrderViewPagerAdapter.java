package zhang.com.bama.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.fragment.PendingPaymentFragment;
import zhang.com.bama.fragment.WaitEvaluationFragment;
import zhang.com.bama.fragment.WaitReceiptFragment;
import zhang.com.bama.fragment.WaitingDeliveryFragment;
import zhang.com.bama.fragment.WholeFragment;

/**订单界面  viewpager  适配器
 */
public class MyOrderViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are built once, in the constructor, and their order in this list is the page
     * order; instantiateItem puts in the ones the pager shows.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public MyOrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
        init();
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
    /**
     * The fragment manager hands back the fragment it already holds for a page (after the activity
     * is recreated, the one it restored), so the list keeps that one for the refresh methods.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentList.set(position, fragment);
        return fragment;
    }
    @Override
    public int getCount() {
        return fragmentList.size();
    }
    /**
     * Fixes the page indices: 0 WholeFragment, 1 PendingPaymentFragment, 2
     * WaitingDeliveryFragment, 3 WaitReceiptFragment, 4 WaitEvaluationFragment. The refresh
     * methods below fetch pages by these indices and cast them, so reordering the list makes them
     * throw ClassCastException.
     */
    private void init(){
        fragmentList.add(new WholeFragment());
        fragmentList.add(new PendingPaymentFragment());
        fragmentList.add(new WaitingDeliveryFragment());
        fragmentList.add(new WaitReceiptFragment());
        fragmentList.add(new WaitEvaluationFragment());

    }
    public void DaiFuS(){
        PendingPaymentFragment ppf = (PendingPaymentFragment) fragmentList.get(1);
        ppf.ShuaXin();


    }
    public void QuanBuS(){
        WholeFragment wf = (WholeFragment) fragmentList.get(0);
        wf.ShuaXinQuanBu();

    }
    public void DaiFaS(){
        WaitingDeliveryFragment wdf = (WaitingDeliveryFragment) fragmentList.get(2);
        wdf.ShuaXinDaiFa();

    }
    public void DaiShouS(){
        WaitReceiptFragment wrf = (WaitReceiptFragment) fragmentList.get(3);
        wrf.ShuaXinDaiShou();

    }
    public void DaiPingS(){
        WaitEvaluationFragment wef = (WaitEvaluationFragment) fragmentList.get(4);
        wef.ShuaXinDaiPing();

    }
}
