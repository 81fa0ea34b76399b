/*
 * Holds final references to fourteen views of a form layout: four EditTexts and an
 * AutoCompleteTextView for input, a Button, an ImageView, three LinearLayouts, three TextViews and
 * a View. The constructor stores each argument in its matching field. Looking the views up by id
 * is left to a subclass.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ActivityTransferBankBinding extends ViewDataBinding {
    /**
     * Order is positional. The four EditText parameters share a type, so a subclass that passes
     * them out of order still compiles but binds the wrong fields. scrollView1 and relativeLayout2
     * are both LinearLayouts, whatever their names suggest.
     */
    protected ActivityTransferBankBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , Button buttonTransfer, AutoCompleteTextView edittextBank, EditText edittextEmailreceiver
        , EditText edittextNominal, EditText edittextNorek, EditText edittextNote, ImageView ivSaldo
        , LinearLayout llWarning, LinearLayout relativeLayout2, LinearLayout scrollView1, TextView textviewSaldo
        , TextView textviewSaldoRp, TextView textviewWarning, View toolbarParent) {
        super(bindingComponent, root, localFieldCount);
        this.buttonTransfer = buttonTransfer;
        this.edittextBank = edittextBank;
        this.edittextEmailreceiver = edittextEmailreceiver;
        this.edittextNominal = edittextNominal;
        this.edittextNorek = edittextNorek;
        this.edittextNote = edittextNote;
        this.ivSaldo = ivSaldo;
        this.llWarning = llWarning;
        this.relativeLayout2 = relativeLayout2;
        this.scrollView1 = scrollView1;
        this.textviewSaldo = textviewSaldo;
        this.textviewSaldoRp = textviewSaldoRp;
        this.textviewWarning = textviewWarning;
        this.toolbarParent = toolbarParent;
    }

    public final Button buttonTransfer;

    /**
     * AutoCompleteTextView extends EditText, so it takes text like the other inputs and can also
     * show suggestions once an adapter is set.
     */
    public final AutoCompleteTextView edittextBank;

    public final EditText edittextEmailreceiver;

    public final EditText edittextNominal;

    public final EditText edittextNorek;

    public final EditText edittextNote;

    public final ImageView ivSaldo;

    public final LinearLayout llWarning;

    public final LinearLayout relativeLayout2;

    public final LinearLayout scrollView1;

    public final TextView textviewSaldo;

    public final TextView textviewSaldoRp;

    public final TextView textviewWarning;

    public final View toolbarParent;
}
