/*
 * Abstract binding that holds the support-library ViewPager found under the viewPager id as a
 * public final field, assigned by a subclass constructor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public final android.support.v4.view.ViewPager viewPager;

    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.support.v4.view.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
