/*
 * Callback with no arguments, so an implementer learns only that onPageSelected fired and gets no
 * page data.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces;

public interface OnPagerSelectedListener {
    void onPageSelected();
}
