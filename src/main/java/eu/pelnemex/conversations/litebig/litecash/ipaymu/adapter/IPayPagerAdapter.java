/*
 * Feeds a fragment pager from two parallel lists: fragmentList gives the page at each position,
 * and titleList gives the tab title at the same index. The page count comes from fragmentList
 * alone, so titleList needs at least as many entries whenever it is non-null.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IPayPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public IPayPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // A null fragment list gives a count of 0, so the pager never requests a page in that
        // state.
        if (fragmentList != null) {
            fragment = fragmentList.get(position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (fragmentList != null) {
            count = fragmentList.size();
        }

        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there is no title list, the base PagerAdapter default is used, which is null.
        if (titleList != null) {
            return titleList.get(position);
        }

        return super.getPageTitle(position);
    }
}
