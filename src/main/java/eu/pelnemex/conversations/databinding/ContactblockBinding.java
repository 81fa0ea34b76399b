/*
 * Holds final references to a display-name text view and a RoundedImageView photo from a bound
 * layout. Both are assigned once in the constructor from views the subclass has found and cast.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ContactblockBinding extends ViewDataBinding {
    public final TextView contactDisplayName;
    public final RoundedImageView contactPhoto;

    protected ContactblockBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contactDisplayName
            , RoundedImageView contactPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactDisplayName = contactDisplayName;
        this.contactPhoto = contactPhoto;
    }
}
