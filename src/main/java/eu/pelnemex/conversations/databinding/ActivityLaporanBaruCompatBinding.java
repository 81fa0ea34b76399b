/*
 * Keeps final references to a TabLayout, a toolbar View and a ViewPager for one layout, assigned
 * once by the protected constructor in that parameter order. The TabLayout and ViewPager come from
 * the Android support libraries.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ActivityLaporanBaruCompatBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final View toolbar;
    public final ViewPager viewPager;
    protected ActivityLaporanBaruCompatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabLayout
        , View toolbar
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
