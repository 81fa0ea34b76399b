/*
 * Builds the home screen binding from an inflated view tree. A static table maps each view id to a
 * slot number, and the library's mapBindings walks the tree once to fill an array of 72 slots. The
 * private constructor then casts each slot into the matching field of the parent class: slot 0 is
 * the root LinearLayout, slot 1 the included toolbar binding, and slots 2 to 71 the identified
 * views. The layout declares no variables, so the only binding work is keeping the toolbar child
 * in step. Invalidation, pending checks and execution are all forwarded to it, while a bit mask
 * guarded by this object's lock records what is dirty.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import eu.pelnemex.conversations.BR;

public class ActivityHomeLiteCashBindingImpl extends ActivityHomeLiteCashBinding {
  /**
   * Built once in the static block and shared by every instance; mapBindings reads it during
   * construction to find included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The capacity 72 equals the slot count passed to mapBindings. setIncludes(0, ...) says the
    // include sits inside the view in slot 0, the root. It also says the one included layout,
    // toolbar_tabbed, is inflated from R.layout.toolbar_tabbed and stored as a binding in slot 1,
    // which the constructor casts to ToolbarTabbedBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(72);
    sIncludes.setIncludes(0, 
            new String[] {"toolbar_tabbed"},
            new int[] {1},
            new int[] {eu.pelnemex.conversations.R.layout.toolbar_tabbed});
    // Maps a resource id to its slot in the bindings array. Example: R.id.asuransi_ly is put at
    // 45, so mapBindings stores that view in bindings[45], and the constructor's first view
    // argument, bindings[45], becomes asuransiLy. Slots run from 2 to 71 without gaps. Adding a
    // view needs a new slot number, a larger count in both places that say 72, and a new cast in
    // the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.scrollView, 2);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.warning_verify, 3);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_verify, 4);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.tv_verify, 5);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.relative_layout_about, 6);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_welcome_title, 7);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_welcome, 8);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.history_ly, 9);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_history, 10);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_atas, 11);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.setting_ly, 12);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.iv_badge, 13);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.layout_identitas, 14);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_username, 15);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_noTelp, 16);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_email, 17);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.saldo_ly, 18);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.relative_layout_saldotitleklik, 19);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.tv_saldo_text, 20);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_saldoklik, 21);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.text_view_saldo, 22);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.rl_refresh, 23);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.imageView_refresh, 24);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.text_view_refresh_title, 25);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.textView_refresh, 26);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.point_ly, 27);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_kadokado, 28);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.text_view_point, 29);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.topup_ly, 30);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_topup, 31);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_menu_1, 32);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.pulsa_ly, 33);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_pulsa, 34);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.text_view_pulsa, 35);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.paketdata_ly, 36);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_paketdata, 37);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.listrik_ly, 38);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_listrik, 39);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.pam_ly, 40);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_pam, 41);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_menu_2, 42);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.telepon_ly, 43);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_telepon, 44);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.asuransi_ly, 45);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_asuransi, 46);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.bpjs_ly, 47);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_bpjs, 48);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.transfer_ly, 49);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_transfer, 50);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_menu_3, 51);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.paybyqr_ly, 52);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_paybyqr, 53);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.merchant_ly, 54);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_merchant, 55);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.kulbig_ly, 56);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_kulbig, 57);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.event_ly, 58);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_event, 59);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.donasi_ly, 60);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_donasi, 61);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_menu_4, 62);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.qurban_ly, 63);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_qurban, 64);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.lyBlanja, 65);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_blanja, 66);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.help_ly, 67);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_help, 68);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.nasa_ly, 69);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.image_view_nasa, 70);
    sViewsWithIds.put(eu.pelnemex.conversations.R.id.linear_layout_menu_5, 71);
  }
  // views
  private final LinearLayout mboundView0;

  /**
   * The tree walk happens inside the this(...) argument because the filled array must exist before
   * the super constructor can be called with its elements.
   */
  public ActivityHomeLiteCashBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
  }
  private ActivityHomeLiteCashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves local field 0 for toolbarParent, which onFieldChange handles.
    // Each cast picks the slot that sViewsWithIds gave that view's id, in the order of the parent
    // constructor's parameters. A wrong index throws ClassCastException only if the types differ;
    // otherwise it silently binds the wrong view.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[45]
        , (android.widget.LinearLayout) bindings[47]
        , (android.widget.LinearLayout) bindings[60]
        , (android.widget.LinearLayout) bindings[58]
        , (android.widget.LinearLayout) bindings[67]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[46]
        , (android.widget.ImageView) bindings[66]
        , (android.widget.ImageView) bindings[48]
        , (android.widget.ImageView) bindings[61]
        , (android.widget.ImageView) bindings[59]
        , (android.widget.ImageView) bindings[68]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[57]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.ImageView) bindings[55]
        , (android.widget.ImageView) bindings[70]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[53]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.ImageView) bindings[64]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[44]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.ImageView) bindings[50]
        , (com.makeramen.roundedimageview.RoundedImageView) bindings[13]
        , (android.widget.LinearLayout) bindings[56]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[42]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.LinearLayout) bindings[62]
        , (android.widget.LinearLayout) bindings[71]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.LinearLayout) bindings[65]
        , (android.widget.LinearLayout) bindings[54]
        , (android.widget.LinearLayout) bindings[69]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[52]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[63]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.ScrollView) bindings[2]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[43]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (eu.pelnemex.conversations.databinding.ToolbarTabbedBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[49]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[3]
        );
    // Slot 0 holds the root view. Clearing its plain tag removes the marker it carried for the
    // tree walk, and setRootTag then attaches this binding to the root so the binding can be found
    // from the view later.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Called last, once every field is set, because it reaches toolbarParent and schedules the
    // first binding pass. It also replaces the all-ones starting value of mDirtyFlags with the
    // single invalidate-all bit.
    invalidateAll();
  }

  /**
   * Sets the mask to 0x2 under the lock, so the write cannot interleave with executeBindings
   * clearing it. It then invalidates the toolbar child and asks for a rebind. Assigning rather
   * than OR-ing drops any 0x1 toolbar bit, which is harmless because the child is invalidated
   * right after.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    toolbarParent.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work if either this binding or the toolbar child has any. The own mask is
   * checked first under the lock; the child is asked only when the mask is zero, and outside the
   * lock.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarParent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  // This layout declares no variables.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any variableId without storing the value.
    return true;
  }

  /**
   * Only local field 0, the toolbar binding, is observed. Any other id falls through to false,
   * which tells the base class no rebind is needed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarParent((eu.pelnemex.conversations.databinding.ToolbarTabbedBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Reacts only to BR._all, the whole-object change, by setting bit 0x1 and returning true so a
   * rebind is requested. A change to any single property id returns false and leaves the mask
   * alone.
   */
  private boolean onChangeToolbarParent(eu.pelnemex.conversations.databinding.ToolbarTabbedBinding ToolbarParent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Reads and resets the mask in one locked step, so a flag set by another thread during the pass
   * survives for the next one. Whatever bits were set, the pass only runs the toolbar child's
   * pending bindings through executeBindingsOn.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarParent);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarParent
      flag 1 (0x2L): null
    flag mapping end*/
}
