/*
 * Abstract binding exposing two of its layout's views as public final fields: a PhotoDraweeView
 * named photoView and a support Toolbar named toolbarParent. The Impl subclass passes both in
 * through the constructor.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityPreviewProfilePictureBinding extends ViewDataBinding {
    public final me.relex.photodraweeview.PhotoDraweeView photoView;
    public final android.support.v7.widget.Toolbar toolbarParent;

    protected ActivityPreviewProfilePictureBinding(Object _bindingComponent, View _root, int _localFieldCount
            , me.relex.photodraweeview.PhotoDraweeView photoView
            , android.support.v7.widget.Toolbar toolbarParent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.toolbarParent = toolbarParent;
    }
}
