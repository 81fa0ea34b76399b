/*
 * Builds the image preview binding. A static table gives each of ten view ids a slot from 1 to 10,
 * and mapBindings fills an 11-slot array whose slot 0 is the root LinearLayout. The private
 * constructor then casts each slot into the parent's fields. With no variables, no observed fields
 * and no included layouts, invalidateAll sets the dirty mask and executeBindings clears it, doing
 * nothing else.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityImagePreviewBindingImpl extends ActivityImagePreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because this layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.toolbarParent, 1);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.imagePreview, 2);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.imageCroppingView, 3);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.hint, 4);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.left_arrow, 5);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.message_body2, 6);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.message_body, 7);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.right_arrow, 8);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtCancel, 9);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtSet, 10);
  }
  // views
  private final LinearLayout mboundView0;

  public ActivityImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means nothing is observed, which is why onFieldChange has no cases. Slot
    // 7 is message_body and slot 6 is message_body2, so the casts take bindings[7] and then
    // bindings[6] to match the parameter order.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (eu.pelnemex.conversations.litebig.others.utils.ImageCroppingView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the single flag 0x1 under the lock and requests a rebind; there is no child binding to
   * forward to.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // This layout declares no variables.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With an empty switch, every change returns false, so this method never requests a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
