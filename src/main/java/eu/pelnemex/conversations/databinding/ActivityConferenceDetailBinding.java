/*
 * Abstract holder for nine views: an ImageView, three LinearLayout rows, a Switch, a support
 * Toolbar and three TextViews. The constructor takes them in field order, which is not their slot
 * order in the implementation, and stores each in a final field.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityConferenceDetailBinding extends ViewDataBinding {
    public final android.widget.ImageView imgGroupPhoto;
    public final android.widget.LinearLayout lytInvite;
    public final android.widget.LinearLayout lytLeave;
    public final android.widget.LinearLayout lytMembers;
    public final android.widget.Switch switchNotification;
    public final android.support.v7.widget.Toolbar toolbarParent;
    public final android.widget.TextView txtGroupName;
    public final android.widget.TextView txtGroupSubject;
    public final android.widget.TextView txtMemberCount;

    /**
     * Callers must pass views in exactly this order; the three LinearLayouts and three TextViews
     * share types, so a swapped argument would still compile.
     */
    protected ActivityConferenceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imgGroupPhoto
            , android.widget.LinearLayout lytInvite
            , android.widget.LinearLayout lytLeave
            , android.widget.LinearLayout lytMembers
            , android.widget.Switch switchNotification
            , android.support.v7.widget.Toolbar toolbarParent
            , android.widget.TextView txtGroupName
            , android.widget.TextView txtGroupSubject
            , android.widget.TextView txtMemberCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgGroupPhoto = imgGroupPhoto;
        this.lytInvite = lytInvite;
        this.lytLeave = lytLeave;
        this.lytMembers = lytMembers;
        this.switchNotification = switchNotification;
        this.toolbarParent = toolbarParent;
        this.txtGroupName = txtGroupName;
        this.txtGroupSubject = txtGroupSubject;
        this.txtMemberCount = txtMemberCount;
    }
}
