/*
 * Abstract view holder for a row with a rounded image, two text views and a switch. A subclass
 * finds the views and passes them to the constructor, and the final fields keep them for the
 * binding's whole life.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AccountRowBinding extends ViewDataBinding {
    public final RoundedImageView accountImage;
    public final TextView accountJid;
    public final TextView accountStatus;
    public final SwitchCompat tglAccountStatus;

    protected AccountRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundedImageView accountImage
            , TextView accountJid
            , TextView accountStatus
            , SwitchCompat tglAccountStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountImage = accountImage;
        this.accountJid = accountJid;
        this.accountStatus = accountStatus;
        this.tglAccountStatus = tglAccountStatus;
    }
}
