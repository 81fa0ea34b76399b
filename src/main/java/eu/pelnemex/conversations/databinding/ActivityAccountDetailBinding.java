/*
 * Declares public typed references to the views of an account-detail layout, such as the avatar
 * and name editors and the phone, birthday and gender rows. It also holds one nested binding,
 * template, for an included layout. A subclass finds each view and passes it, already cast, into
 * the protected constructor. That constructor stores each one once into a final field and
 * registers template as a child binding of this one. The fields are public, so other code can
 * reach each view without a lookup.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ActivityAccountDetailBinding extends ViewDataBinding {
    public final android.widget.Button btnEditStatus;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView editPhone;
    public final android.widget.EditText edtBirthDay;
    public final com.makeramen.roundedimageview.RoundedImageView imgAvater;
    public final android.widget.ImageView imgDoneEditFullName;
    public final android.widget.ImageView imgEditAvater;
    public final android.widget.ImageView imgEditFullName;
    public final android.widget.ImageView imgExpandable;
    public final android.widget.ImageView imgIconUsername;
    public final android.widget.LinearLayout lytEditBirthDay;
    public final android.widget.LinearLayout lytEditPhone;
    public final android.widget.RelativeLayout lytName;
    public final android.widget.RelativeLayout lytPhotoProfile;
    public final android.widget.RelativeLayout lytSpinGender;
    public final android.widget.TextView okBirthday;
    public final android.widget.Spinner spinGender;
    /**
     * This is a binding object, not a view. It wraps the included layout and keeps its own views
     * and its own pending-binding state.
     */
    public final eu.pelnemex.conversations.databinding.PresenceTemplateEmojiBinding template;
    /**
     * Typed only as View, so any toolbar-specific call needs a cast first.
     */
    public final android.view.View toolbar;
    public final android.widget.TextView txtBirthDay;
    public final android.widget.TextView txtEditBirthday;
    public final android.widget.TextView txtEditGender;
    public final android.widget.EditText txtFocusFullName;
    public final android.widget.TextView txtFullName;
    public final android.widget.TextView txtGender;
    public final android.widget.TextView txtOkEditGender;
    public final android.widget.TextView txtPhone;
    public final android.widget.TextView txtUsername;

    /**
     * _localFieldCount is the number of observed-field slots the base class reserves. Each view
     * argument must already be cast to its field's type. The argument order must match this list
     * exactly: many neighbouring parameters share a type (TextView, ImageView, RelativeLayout), so
     * a swapped pair would still compile and the wrong view would land in a field.
     */
    protected ActivityAccountDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnEditStatus, android.widget.LinearLayout container
        , android.widget.TextView editPhone, android.widget.EditText edtBirthDay
        , com.makeramen.roundedimageview.RoundedImageView imgAvater, android.widget.ImageView imgDoneEditFullName
        , android.widget.ImageView imgEditAvater, android.widget.ImageView imgEditFullName, android.widget.ImageView imgExpandable
        , android.widget.ImageView imgIconUsername, android.widget.LinearLayout lytEditBirthDay, android.widget.LinearLayout lytEditPhone
        , android.widget.RelativeLayout lytName, android.widget.RelativeLayout lytPhotoProfile, android.widget.RelativeLayout lytSpinGender
        , android.widget.TextView okBirthday, android.widget.Spinner spinGender, eu.pelnemex.conversations.databinding.PresenceTemplateEmojiBinding template
        , android.view.View toolbar, android.widget.TextView txtBirthDay, android.widget.TextView txtEditBirthday
        , android.widget.TextView txtEditGender, android.widget.EditText txtFocusFullName, android.widget.TextView txtFullName
        , android.widget.TextView txtGender, android.widget.TextView txtOkEditGender, android.widget.TextView txtPhone
        , android.widget.TextView txtUsername) {
        // Java requires the super call first. Each final field below is then assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEditStatus = btnEditStatus;
        this.container = container;
        this.editPhone = editPhone;
        this.edtBirthDay = edtBirthDay;
        this.imgAvater = imgAvater;
        this.imgDoneEditFullName = imgDoneEditFullName;
        this.imgEditAvater = imgEditAvater;
        this.imgEditFullName = imgEditFullName;
        this.imgExpandable = imgExpandable;
        this.imgIconUsername = imgIconUsername;
        this.lytEditBirthDay = lytEditBirthDay;
        this.lytEditPhone = lytEditPhone;
        this.lytName = lytName;
        this.lytPhotoProfile = lytPhotoProfile;
        this.lytSpinGender = lytSpinGender;
        this.okBirthday = okBirthday;
        this.spinGender = spinGender;
        this.template = template;
        // This runs only after template is assigned, because it needs the child binding to exist.
        // It links the child to this binding so the child is handled as part of it.
        setContainedBinding(this.template);
        this.toolbar = toolbar;
        this.txtBirthDay = txtBirthDay;
        this.txtEditBirthday = txtEditBirthday;
        this.txtEditGender = txtEditGender;
        this.txtFocusFullName = txtFocusFullName;
        this.txtFullName = txtFullName;
        this.txtGender = txtGender;
        this.txtOkEditGender = txtOkEditGender;
        this.txtPhone = txtPhone;
        this.txtUsername = txtUsername;
    }

}
