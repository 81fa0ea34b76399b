/*
 * Abstract binding type that hands thirty views of one layout to callers as public final fields.
 * The protected constructor forwards the component, root and observed-field count to
 * ViewDataBinding and then stores each view argument in the field of the same name. Because the
 * fields are final, they stay fixed for the life of the binding, and callers read them directly
 * instead of looking views up by id.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import eu.pelnemex.conversations.ui.widget.EmojiWrapperEditText;

public abstract class ActivityMucDetailsBinding extends ViewDataBinding {
    public final ImageButton changeConferenceButton;
    public final TextView detailsAccount;
    public final ImageButton editMucNameButton;
    public final ImageButton editNickButton;
    public final Button invite;
    public final TextView jid;
    /**
     * media and users share the RecyclerView type, so swapping their constructor arguments would
     * still compile and bind the wrong list to each field.
     */
    public final RecyclerView media;
    public final CardView mediaWrapper;
    public final TextView mucConferenceType;
    public final LinearLayout mucDisplay;
    /**
     * mucEditSubject and mucEditTitle also share a type; the same caution about argument order
     * applies to them, as it does to the many TextView and ImageButton fields.
     */
    public final EmojiWrapperEditText mucEditSubject;
    public final EmojiWrapperEditText mucEditTitle;
    public final LinearLayout mucEditor;
    public final TextView mucInfoMam;
    public final TableLayout mucInfoMore;
    public final LinearLayout mucMainLayout;
    public final TextView mucRole;
    public final RelativeLayout mucSettings;
    public final TextView mucSubject;
    public final TextView mucTitle;
    public final TextView mucYourNick;
    public final TextView noUsersHints;
    public final ImageButton notificationStatusButton;
    public final TextView notificationStatusText;
    public final Button showMedia;
    public final Button showUsers;
    /**
     * toolbar is typed as plain View, so callers must cast it before using methods of a more
     * specific class.
     */
    public final View toolbar;
    public final RecyclerView users;
    public final CardView usersWrapper;
    public final RoundedImageView yourPhoto;

    /**
     * Parameters come sorted case-sensitively by field name, for example mucEditTitle before
     * mucEditor, and the call site must pass views in exactly this order.
     */
    protected ActivityMucDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton changeConferenceButton
            , TextView detailsAccount
            , ImageButton editMucNameButton
            , ImageButton editNickButton
            , Button invite
            , TextView jid
            , RecyclerView media
            , CardView mediaWrapper
            , TextView mucConferenceType
            , LinearLayout mucDisplay
            , EmojiWrapperEditText mucEditSubject
            , EmojiWrapperEditText mucEditTitle
            , LinearLayout mucEditor
            , TextView mucInfoMam
            , TableLayout mucInfoMore
            , LinearLayout mucMainLayout
            , TextView mucRole
            , RelativeLayout mucSettings
            , TextView mucSubject
            , TextView mucTitle
            , TextView mucYourNick
            , TextView noUsersHints
            , ImageButton notificationStatusButton
            , TextView notificationStatusText
            , Button showMedia
            , Button showUsers
            , View toolbar
            , RecyclerView users
            , CardView usersWrapper
            , RoundedImageView yourPhoto
    ) {
        // The super call has to come first; each assignment below then sets a final field exactly
        // once, as Java requires before the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeConferenceButton = changeConferenceButton;
        this.detailsAccount = detailsAccount;
        this.editMucNameButton = editMucNameButton;
        this.editNickButton = editNickButton;
        this.invite = invite;
        this.jid = jid;
        this.media = media;
        this.mediaWrapper = mediaWrapper;
        this.mucConferenceType = mucConferenceType;
        this.mucDisplay = mucDisplay;
        this.mucEditSubject = mucEditSubject;
        this.mucEditTitle = mucEditTitle;
        this.mucEditor = mucEditor;
        this.mucInfoMam = mucInfoMam;
        this.mucInfoMore = mucInfoMore;
        this.mucMainLayout = mucMainLayout;
        this.mucRole = mucRole;
        this.mucSettings = mucSettings;
        this.mucSubject = mucSubject;
        this.mucTitle = mucTitle;
        this.mucYourNick = mucYourNick;
        this.noUsersHints = noUsersHints;
        this.notificationStatusButton = notificationStatusButton;
        this.notificationStatusText = notificationStatusText;
        this.showMedia = showMedia;
        this.showUsers = showUsers;
        this.toolbar = toolbar;
        this.users = users;
        this.usersWrapper = usersWrapper;
        this.yourPhoto = yourPhoto;
    }
}
