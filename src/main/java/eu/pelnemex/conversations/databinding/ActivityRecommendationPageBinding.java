/*
 * Holds the views of a screen with a Toolbar, a photo, a name label, a list and two buttons as
 * typed final fields, each assigned once by the constructor. Values arrive in parameter order, so
 * a reordering here must be matched in every subclass call, or views end up in the wrong fields.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityRecommendationPageBinding extends ViewDataBinding {
    public final android.widget.Button btnAddFriend;
    public final android.widget.Button btnMessage;
    public final android.widget.ImageView imgPhoto;
    public final android.widget.ListView listGroup;
    public final android.support.v7.widget.Toolbar toolbarParent;
    public final android.widget.TextView txtName;

    protected ActivityRecommendationPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnAddFriend
            , android.widget.Button btnMessage
            , android.widget.ImageView imgPhoto
            , android.widget.ListView listGroup
            , android.support.v7.widget.Toolbar toolbarParent
            , android.widget.TextView txtName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddFriend = btnAddFriend;
        this.btnMessage = btnMessage;
        this.imgPhoto = imgPhoto;
        this.listGroup = listGroup;
        this.toolbarParent = toolbarParent;
        this.txtName = txtName;
    }
}
