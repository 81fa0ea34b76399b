/*
 * Builds the donation detail pager's pages, making a new tab fragment for positions 0 to 2, while
 * the page count is whatever the caller passes in.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import eu.pelnemex.conversations.litebig.litecash.donasi.TabDonasiArtikel;
import eu.pelnemex.conversations.litebig.litecash.donasi.TabDonasiDonatur;
import eu.pelnemex.conversations.litebig.litecash.donasi.TabDonasiUpdate;

/**
 * The pages of one donation, in the order of its tabs: Artikel, Update, Donatur.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once in the constructor; getItem only builds pages for positions 0 to 2, so this count
     * is expected to be 3 or less.
     */
    private int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter asks for a page when it needs one, so each call creates a new
        // tab instance instead of reusing an earlier one.
        switch (position) {
            case 0:
                return new TabDonasiArtikel();
            case 1:
                return new TabDonasiUpdate();
            case 2:
                return new TabDonasiDonatur();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
