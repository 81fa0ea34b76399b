/*
 * Holds final references to the five views with ids in the event info layout: the RelativeLayout
 * buttonButton, the Button buttonLanjut, the ImageButton imageviewShare, the ScrollView scrollInfo
 * and a toolbar container typed as plain View. The protected constructor initialises
 * ViewDataBinding first and then stores each view. ActivityEventInfoBindingImpl passes the views
 * by position, so the parameter order must stay in step with its casts.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public abstract class ActivityEventInfoBinding extends ViewDataBinding {

    public final RelativeLayout buttonButton;

    public final Button buttonLanjut;

    public final ImageButton imageviewShare;

    public final ScrollView scrollInfo;

    public final View toolbarParent;

    protected ActivityEventInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout buttonButton, Button buttonLanjut, ImageButton imageviewShare,
            ScrollView scrollInfo, View toolbarParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonButton = buttonButton;
        this.buttonLanjut = buttonLanjut;
        this.imageviewShare = imageviewShare;
        this.scrollInfo = scrollInfo;
        this.toolbarParent = toolbarParent;
    }
}
