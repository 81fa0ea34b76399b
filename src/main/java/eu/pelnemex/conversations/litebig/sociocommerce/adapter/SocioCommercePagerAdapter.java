package eu.pelnemex.conversations.litebig.sociocommerce.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import eu.pelnemex.conversations.litebig.litecash.ipaymu.adapter.IPayPagerAdapter;

import java.util.List;

/**
 * The Jelajah and liteStore pages of SocioCommerce: one fragment and one title a page, as
 * IPayPagerAdapter pages them.
 */
public class SocioCommercePagerAdapter extends IPayPagerAdapter {

    public SocioCommercePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
