/*
 * Holds final references to the contactDisplayName and contactJid text views and the contactPhoto
 * image view of a bound layout. Each is set once in the constructor from a view the subclass has
 * located and cast.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ContactBinding extends ViewDataBinding {
    public final TextView contactDisplayName;
    public final TextView contactJid;
    public final ImageView contactPhoto;

    protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contactDisplayName
            , TextView contactJid
            , ImageView contactPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactDisplayName = contactDisplayName;
        this.contactJid = contactJid;
        this.contactPhoto = contactPhoto;
    }
}
