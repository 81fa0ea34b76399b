/*
 * Abstract binding base that exposes five mapped views as public final fields: two EditTexts, a
 * status TextView, a save Button and a Toolbar. Each is assigned once in the constructor from
 * arguments a subclass supplies.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ActivityEditAccountBinding extends ViewDataBinding {
    public final EditText accountJid;
    public final EditText accountPassword;
    public final TextView accountStatus;
    public final Button saveButton;
    public final Toolbar toolbar;

    /**
     * Parameter order is fixed here, so a subclass must pass the views in this order whatever
     * slots they occupy.
     */
    protected ActivityEditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText accountJid
            , EditText accountPassword
            , TextView accountStatus
            , Button saveButton
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountJid = accountJid;
        this.accountPassword = accountPassword;
        this.accountStatus = accountStatus;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }
}
