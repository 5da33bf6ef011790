/*
 * Builds five fragments once, in the constructor, from each fragment class's getInstance, and
 * keeps them in one list. getItem and getCount both read that list, so the pager always has
 * exactly five pages, each at a fixed index.
 */
package zhang.com.bama.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zhang.com.bama.fragment.BaMaFragment;
import zhang.com.bama.fragment.HomeFragment;
import zhang.com.bama.fragment.MyFragment;
import zhang.com.bama.fragment.SupermarketFragment;
import zhang.com.bama.fragment.SupplyFragment;

/**主页  viewpager  适配器
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order matches the bottom tabs of MainActivity: 0 首页, 1 供求, 2 八马, 3 超市, 4 我的.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The order of these adds fixes each page's index. reloadMyFragment depends on MyFragment
     * being added fifth, at index 4.
     */
    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentList.add(HomeFragment.getInstance());
        fragmentList.add(SupplyFragment.getInstance());
        fragmentList.add(BaMaFragment.getInstance());
        fragmentList.add(SupermarketFragment.getInstance());
        fragmentList.add(MyFragment.getInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..4 makes the list throw IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Reloads the "my" page, after a login.
     */
    public void reloadMyFragment() {
        // The cast assumes index 4 holds the MyFragment. Reordering the adds in the constructor
        // would make it throw ClassCastException.
        MyFragment mf = (MyFragment) fragmentList.get(4);
        mf.lianwang();
    }
}
