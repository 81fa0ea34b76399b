/*
 * Exposes eight views of a bound layout as public final fields: four buttons, an image view, two
 * linear layouts and a text view. They are assigned exactly once in the constructor, so a binding
 * instance keeps referring to the same view objects for its whole lifetime.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AdapterIpayMetodePembayaranBinding extends ViewDataBinding {
    public final Button btnFour;
    public final Button btnSatu;
    public final Button btnThree;
    public final Button btnTwo;
    public final ImageView imgArrow;
    public final LinearLayout lytCaraPembayaran;
    public final LinearLayout lytContainer;
    public final TextView txtMetode;

    /**
     * The parameters run in alphabetical name order, which differs from the slot order in the
     * subclass's id table, so arguments must be matched by name.
     */
    protected AdapterIpayMetodePembayaranBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnFour
            , Button btnSatu
            , Button btnThree
            , Button btnTwo
            , ImageView imgArrow
            , LinearLayout lytCaraPembayaran
            , LinearLayout lytContainer
            , TextView txtMetode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFour = btnFour;
        this.btnSatu = btnSatu;
        this.btnThree = btnThree;
        this.btnTwo = btnTwo;
        this.imgArrow = imgArrow;
        this.lytCaraPembayaran = lytCaraPembayaran;
        this.lytContainer = lytContainer;
        this.txtMetode = txtMetode;
    }
}
