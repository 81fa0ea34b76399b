/*
 * Holds references to the views of a presence row: a mood container with its image, three text
 * labels and a delete image button. A subclass passes each located view once through the
 * constructor, in alphabetical field order, and the fields never change afterwards.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class PresenceTemplateEmojiBinding extends ViewDataBinding {
    public final ImageButton deleteButton;
    public final RelativeLayout moodLy;
    public final ImageView moodStatus;
    public final TextView presenceStatusMessage;
    public final TextView status;
    public final TextView statusCa;

    protected PresenceTemplateEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton deleteButton
            , RelativeLayout moodLy
            , ImageView moodStatus
            , TextView presenceStatusMessage
            , TextView status
            , TextView statusCa
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = deleteButton;
        this.moodLy = moodLy;
        this.moodStatus = moodStatus;
        this.presenceStatusMessage = presenceStatusMessage;
        this.status = status;
        this.statusCa = statusCa;
    }
}
