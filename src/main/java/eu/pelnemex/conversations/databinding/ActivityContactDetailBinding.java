/*
 * Abstract holder for twenty views of a layout, one of which is the binding of an included layout,
 * template. A subclass maps and passes every view. The included binding is then registered as
 * contained, so it is handled as a child of this one.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityContactDetailBinding extends ViewDataBinding {
    public final ImageView imgCall;
    public final ImageView imgDoneEditFullName;
    public final ImageView imgEditFullName;
    public final ImageView imgExpandable;
    public final ImageView imgMessage;
    public final RoundedImageView imgPhotoProfile;
    public final LinearLayout lytAddFriend;
    public final LinearLayout lytBlock;
    public final LinearLayout lytDeleteFriend;
    public final LinearLayout lytEmail;
    public final LinearLayout lytPhone;
    public final LinearLayout lytUsername;
    /**
     * This is not a View but a binding of its own; the implementation's invalidateAll,
     * hasPendingBindings and executeBindings all call into it.
     */
    public final PresenceTemplateEmojiBinding template;
    public final View toolbar;
    public final TextView txtBlock;
    public final TextView txtEmail;
    public final EditText txtFocusFullName;
    public final TextView txtFullName;
    public final TextView txtPhone;
    public final TextView txtUsername;

    /**
     * Parameters are in field order, not slot order. Many share a type (five ImageViews, six
     * LinearLayouts and five TextViews), so a swapped argument compiles silently.
     */
    protected ActivityContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgCall
            , ImageView imgDoneEditFullName
            , ImageView imgEditFullName
            , ImageView imgExpandable
            , ImageView imgMessage
            , RoundedImageView imgPhotoProfile
            , LinearLayout lytAddFriend
            , LinearLayout lytBlock
            , LinearLayout lytDeleteFriend
            , LinearLayout lytEmail
            , LinearLayout lytPhone
            , LinearLayout lytUsername
            , PresenceTemplateEmojiBinding template
            , View toolbar
            , TextView txtBlock
            , TextView txtEmail
            , EditText txtFocusFullName
            , TextView txtFullName
            , TextView txtPhone
            , TextView txtUsername
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCall = imgCall;
        this.imgDoneEditFullName = imgDoneEditFullName;
        this.imgEditFullName = imgEditFullName;
        this.imgExpandable = imgExpandable;
        this.imgMessage = imgMessage;
        this.imgPhotoProfile = imgPhotoProfile;
        this.lytAddFriend = lytAddFriend;
        this.lytBlock = lytBlock;
        this.lytDeleteFriend = lytDeleteFriend;
        this.lytEmail = lytEmail;
        this.lytPhone = lytPhone;
        this.lytUsername = lytUsername;
        this.template = template;
        // Registers template as a binding contained in this one; it must follow the assignment
        // above, since it passes the field just set.
        setContainedBinding(this.template);
        this.toolbar = toolbar;
        this.txtBlock = txtBlock;
        this.txtEmail = txtEmail;
        this.txtFocusFullName = txtFocusFullName;
        this.txtFullName = txtFullName;
        this.txtPhone = txtPhone;
        this.txtUsername = txtUsername;
    }
}
