/*
 * Holds typed references to every view with an id in the event form layout, so activity code can
 * reach inputs such as edittextEmail or spinnerKota directly instead of looking each one up by id.
 * All 46 public fields are final and are assigned once by the protected constructor, after
 * ViewDataBinding has been initialised with the binding component, root and local field count.
 * ActivityEventFormBindingImpl is the concrete subclass: it gathers the inflated views into an
 * array by id and passes them to this constructor by position, so that order has to match the
 * parameter list here.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Abstract with a protected constructor, so only a subclass can create it; callers read these
 * fields, but the subclass decides which view ends up in each one.
 */
public abstract class ActivityEventFormBinding extends ViewDataBinding {

    public final Button buttonRegister;

    /**
     * edittextProvinsi, edittextKota and edittextKaos each have a Spinner with the same suffix,
     * and the id map in ActivityEventFormBindingImpl lists each spinner and edit text next to each
     * other, right after the matching ly_ and txt_ ids, so code reading one of these values has
     * two views to pick from.
     */
    public final EditText edittextAlamat;

    public final EditText edittextEmail;

    public final EditText edittextKaos;

    public final EditText edittextKota;

    public final EditText edittextPhoneNumber;

    public final EditText edittextProvinsi;

    public final EditText edittextSosialMedia;

    public final EditText edittextUpdateUsaha;

    public final EditText edittextUsername;

    public final ImageView imgStatus;

    /**
     * Typed as RelativeLayout even though its name suggests a list, so casting it to ListView
     * anywhere would throw ClassCastException at runtime.
     */
    public final RelativeLayout listViewKulbig;

    public final LinearLayout lyAlamat;

    public final LinearLayout lyButton;

    public final LinearLayout lyEmail;

    public final LinearLayout lyIdentitas;

    public final LinearLayout lyKaos;

    public final LinearLayout lyKota;

    public final LinearLayout lyLinearLayout;

    public final LinearLayout lyPhoneNumber;

    public final LinearLayout lyProvinsi;

    public final RelativeLayout lyRelativeLayout;

    public final ScrollView lyScrollView;

    public final LinearLayout lySosialMedia;

    public final LinearLayout lyUpdateUsaha;

    public final LinearLayout lyUsername;

    public final RelativeLayout rel1;

    public final Spinner spinnerKaos;

    public final Spinner spinnerKota;

    public final Spinner spinnerProvinsi;

    /**
     * Typed as plain View, so any toolbar-specific call needs a cast or a child lookup on it.
     */
    public final View toolbarParent;

    public final TextView txtAlamat;

    public final TextView txtEmail;

    public final TextView txtError;

    public final TextView txtIdentitas;

    public final TextView txtKaos;

    public final TextView txtKota;

    public final TextView txtLayanan;

    public final TextView txtPhoneNumber;

    public final TextView txtProvinsi;

    public final TextView txtSosialMedia;

    public final TextView txtStatus;

    public final TextView txtSubEvent;

    public final TextView txtUpdateUsaha;

    public final TextView txtUsername;

    public final LinearLayout viewSubEvent;

    /**
     * Parameters are taken by position and mirror the field order; inserting, removing or
     * reordering one shifts every later view into the wrong field, and where neighbouring types
     * match, such as the many TextViews, nothing fails until the wrong view is used.
     */
    protected ActivityEventFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonRegister, EditText edittextAlamat, EditText edittextEmail,
            EditText edittextKaos, EditText edittextKota, EditText edittextPhoneNumber,
            EditText edittextProvinsi, EditText edittextSosialMedia,
            EditText edittextUpdateUsaha, EditText edittextUsername, ImageView imgStatus,
            RelativeLayout listViewKulbig, LinearLayout lyAlamat, LinearLayout lyButton,
            LinearLayout lyEmail, LinearLayout lyIdentitas, LinearLayout lyKaos,
            LinearLayout lyKota, LinearLayout lyLinearLayout, LinearLayout lyPhoneNumber,
            LinearLayout lyProvinsi, RelativeLayout lyRelativeLayout, ScrollView lyScrollView,
            LinearLayout lySosialMedia, LinearLayout lyUpdateUsaha, LinearLayout lyUsername,
            RelativeLayout rel1, Spinner spinnerKaos, Spinner spinnerKota, Spinner spinnerProvinsi,
            View toolbarParent, TextView txtAlamat, TextView txtEmail, TextView txtError,
            TextView txtIdentitas, TextView txtKaos, TextView txtKota, TextView txtLayanan,
            TextView txtPhoneNumber, TextView txtProvinsi, TextView txtSosialMedia,
            TextView txtStatus, TextView txtSubEvent, TextView txtUpdateUsaha, TextView txtUsername,
            LinearLayout viewSubEvent) {
        // The superclass must be set up before any field is assigned; _localFieldCount is the
        // number of observable variables it tracks, and ActivityEventFormBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonRegister = buttonRegister;
        this.edittextAlamat = edittextAlamat;
        this.edittextEmail = edittextEmail;
        this.edittextKaos = edittextKaos;
        this.edittextKota = edittextKota;
        this.edittextPhoneNumber = edittextPhoneNumber;
        this.edittextProvinsi = edittextProvinsi;
        this.edittextSosialMedia = edittextSosialMedia;
        this.edittextUpdateUsaha = edittextUpdateUsaha;
        this.edittextUsername = edittextUsername;
        this.imgStatus = imgStatus;
        this.listViewKulbig = listViewKulbig;
        this.lyAlamat = lyAlamat;
        this.lyButton = lyButton;
        this.lyEmail = lyEmail;
        this.lyIdentitas = lyIdentitas;
        this.lyKaos = lyKaos;
        this.lyKota = lyKota;
        this.lyLinearLayout = lyLinearLayout;
        this.lyPhoneNumber = lyPhoneNumber;
        this.lyProvinsi = lyProvinsi;
        this.lyRelativeLayout = lyRelativeLayout;
        this.lyScrollView = lyScrollView;
        this.lySosialMedia = lySosialMedia;
        this.lyUpdateUsaha = lyUpdateUsaha;
        this.lyUsername = lyUsername;
        this.rel1 = rel1;
        this.spinnerKaos = spinnerKaos;
        this.spinnerKota = spinnerKota;
        this.spinnerProvinsi = spinnerProvinsi;
        this.toolbarParent = toolbarParent;
        this.txtAlamat = txtAlamat;
        this.txtEmail = txtEmail;
        this.txtError = txtError;
        this.txtIdentitas = txtIdentitas;
        this.txtKaos = txtKaos;
        this.txtKota = txtKota;
        this.txtLayanan = txtLayanan;
        this.txtPhoneNumber = txtPhoneNumber;
        this.txtProvinsi = txtProvinsi;
        this.txtSosialMedia = txtSosialMedia;
        this.txtStatus = txtStatus;
        this.txtSubEvent = txtSubEvent;
        this.txtUpdateUsaha = txtUpdateUsaha;
        this.txtUsername = txtUsername;
        this.viewSubEvent = viewSubEvent;
    }
}
