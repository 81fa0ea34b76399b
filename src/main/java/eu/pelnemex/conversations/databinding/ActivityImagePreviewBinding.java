/*
 * Keeps typed references to the image preview screen's views: a preview image, a cropping view,
 * two arrow frames, two message texts, a hint area and two text actions. The concrete subclass
 * passes them by position to the protected constructor, which only stores them. Here toolbarParent
 * is a plain View, so no contained binding is registered.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.litebig.others.utils.ImageCroppingView;

public abstract class ActivityImagePreviewBinding extends ViewDataBinding {
  public final LinearLayout hint;

  public final ImageCroppingView imageCroppingView;

  public final ImageView imagePreview;

  public final FrameLayout leftArrow;

  public final TextView messageBody;

  public final TextView messageBody2;

  public final FrameLayout rightArrow;

  public final View toolbarParent;

  public final TextView txtCancel;

  public final TextView txtSet;

  /**
   * Parameters are matched by position to the subclass's casts. messageBody and messageBody2 are
   * both TextViews and could be swapped without any compile error.
   */
  protected ActivityImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout hint, ImageCroppingView imageCroppingView, ImageView imagePreview,
      FrameLayout leftArrow, TextView messageBody, TextView messageBody2, FrameLayout rightArrow,
      View toolbarParent, TextView txtCancel, TextView txtSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.imageCroppingView = imageCroppingView;
    this.imagePreview = imagePreview;
    this.leftArrow = leftArrow;
    this.messageBody = messageBody;
    this.messageBody2 = messageBody2;
    this.rightArrow = rightArrow;
    this.toolbarParent = toolbarParent;
    this.txtCancel = txtCancel;
    this.txtSet = txtSet;
  }
}
