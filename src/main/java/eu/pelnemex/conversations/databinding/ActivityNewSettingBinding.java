/*
 * Holds nineteen typed view references that a subclass fills once at construction from the views
 * it finds in the layout. After that, callers use the public final fields directly. The fields
 * hold six ImageViews, eight RelativeLayouts, two TextViews, one RoundedImageView, one ProgressBar
 * and one plain View.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityNewSettingBinding extends ViewDataBinding {

    /**
     * Typed as the makeramen RoundedImageView, so callers can use its own setters without a cast.
     */
    public final RoundedImageView avater;
    public final RelativeLayout editor;
    public final ImageView imageViewSettingBantuan;
    public final ImageView imageViewSettingLogout;
    public final ImageView imageViewSettingNotifikasi;
    public final ImageView imageViewSettingObrolan;
    public final ImageView imageViewSettingPembaharuan;
    public final ImageView imageViewSettingPrivasi;
    /**
     * The only ProgressBar reference. Showing or hiding it is left to the code that owns this
     * binding.
     */
    public final ProgressBar loadingLogout;
    public final RelativeLayout relativeLayoutSettingBantuan;
    public final RelativeLayout relativeLayoutSettingHeader;
    public final RelativeLayout relativeLayoutSettingLogout;
    public final RelativeLayout relativeLayoutSettingNotifikasi;
    public final RelativeLayout relativeLayoutSettingObrolan;
    public final RelativeLayout relativeLayoutSettingPembaharuan;
    public final RelativeLayout relativeLayoutSettingPrivasi;
    public final TextView textViewFullnameSetting;
    public final TextView textViewFullnameStatus;
    /**
     * Declared as View, so anything inside the toolbar must be reached by casting or by searching
     * within it.
     */
    public final View toolbarParent;

    /**
     * Parameter order is alphabetical by field name, not by position in the layout, so a subclass
     * must pass views in exactly this order. Swapping two views of the same type still compiles
     * but wires the wrong view.
     */
    protected ActivityNewSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RoundedImageView avater
            , RelativeLayout editor
            , ImageView imageViewSettingBantuan
            , ImageView imageViewSettingLogout
            , ImageView imageViewSettingNotifikasi
            , ImageView imageViewSettingObrolan
            , ImageView imageViewSettingPembaharuan
            , ImageView imageViewSettingPrivasi
            , ProgressBar loadingLogout
            , RelativeLayout relativeLayoutSettingBantuan
            , RelativeLayout relativeLayoutSettingHeader
            , RelativeLayout relativeLayoutSettingLogout
            , RelativeLayout relativeLayoutSettingNotifikasi
            , RelativeLayout relativeLayoutSettingObrolan
            , RelativeLayout relativeLayoutSettingPembaharuan
            , RelativeLayout relativeLayoutSettingPrivasi
            , TextView textViewFullnameSetting
            , TextView textViewFullnameStatus
            , View toolbarParent
    ) {
        // Hands the component, root and observable-field count to ViewDataBinding before any field
        // is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.avater = avater;
        this.editor = editor;
        this.imageViewSettingBantuan = imageViewSettingBantuan;
        this.imageViewSettingLogout = imageViewSettingLogout;
        this.imageViewSettingNotifikasi = imageViewSettingNotifikasi;
        this.imageViewSettingObrolan = imageViewSettingObrolan;
        this.imageViewSettingPembaharuan = imageViewSettingPembaharuan;
        this.imageViewSettingPrivasi = imageViewSettingPrivasi;
        this.loadingLogout = loadingLogout;
        this.relativeLayoutSettingBantuan = relativeLayoutSettingBantuan;
        this.relativeLayoutSettingHeader = relativeLayoutSettingHeader;
        this.relativeLayoutSettingLogout = relativeLayoutSettingLogout;
        this.relativeLayoutSettingNotifikasi = relativeLayoutSettingNotifikasi;
        this.relativeLayoutSettingObrolan = relativeLayoutSettingObrolan;
        this.relativeLayoutSettingPembaharuan = relativeLayoutSettingPembaharuan;
        this.relativeLayoutSettingPrivasi = relativeLayoutSettingPrivasi;
        this.textViewFullnameSetting = textViewFullnameSetting;
        this.textViewFullnameStatus = textViewFullnameStatus;
        this.toolbarParent = toolbarParent;
    }

}
