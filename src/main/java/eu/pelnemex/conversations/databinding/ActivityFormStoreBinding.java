/*
 * Holds the three EditText fields, the Button and the toolbar View that a subclass passes in, as
 * public final fields. The constructor forwards the root and the field count to ViewDataBinding,
 * then assigns each view parameter to the field of the same name.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class ActivityFormStoreBinding extends ViewDataBinding {
    public final Button btnLanjut;
    public final EditText edtEmail;
    public final EditText edtHp;
    public final EditText edtNama;
    public final View toolbar;

    protected ActivityFormStoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnLanjut
            , EditText edtEmail
            , EditText edtHp
            , EditText edtNama
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLanjut = btnLanjut;
        this.edtEmail = edtEmail;
        this.edtHp = edtHp;
        this.edtNama = edtNama;
        this.toolbar = toolbar;
    }
}
