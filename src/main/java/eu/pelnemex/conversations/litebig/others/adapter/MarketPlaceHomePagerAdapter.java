package eu.pelnemex.conversations.litebig.others.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayPagerAdapter;

import java.util.List;

/**
 * The Pembeli and Penjual tabs of the marketplace account screen: one fragment and one title a
 * page, as IPayPagerAdapter pages them.
 */
public class MarketPlaceHomePagerAdapter extends IPayPagerAdapter {

    public MarketPlaceHomePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
