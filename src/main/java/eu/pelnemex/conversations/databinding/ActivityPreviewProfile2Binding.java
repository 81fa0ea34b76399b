/*
 * Abstract binding for a layout without named views or variables; its Impl subclass holds all
 * binding behaviour.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityPreviewProfile2Binding extends ViewDataBinding {
    protected ActivityPreviewProfile2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
