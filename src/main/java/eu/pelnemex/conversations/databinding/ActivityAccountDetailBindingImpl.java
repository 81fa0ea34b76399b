/*
 * Fills ActivityAccountDetailBinding by mapping 30 view slots from the inflated layout, one of
 * which holds the binding of an included layout. Construction walks the tree once via mapBindings
 * and casts each slot into the matching parent field. It then clears the tags on the root and the
 * inner container, marks the root, and invalidates both itself and the nested binding. Afterwards
 * invalidateAll, hasPendingBindings and executeBindings each pass through to template, so a rebind
 * here also rebinds the included layout. This binding has no variables of its own to apply.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityAccountDetailBindingImpl extends ActivityAccountDetailBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 30 slots. Slot 0 is the root, 1 is the inner RelativeLayout, 3 is the included
        // layout's binding, and 2 and 4 to 29 are the ids mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The view in slot 1 contains the included layout presence_template_emoji, whose binding
        // goes into slot 3. The three arrays are parallel, with one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"presence_template_emoji"},
            new int[] {3},
            new int[] {eu.pelnemex.conversations.R.layout.presence_template_emoji});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is skipped in this map because the include takes it. For example,
        // R.id.btnEditStatus maps to 12, and the constructor passes bindings[12] as the
        // btnEditStatus argument.
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.toolbar, 2);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.lytPhotoProfile, 4);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgAvater, 5);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgEditAvater, 6);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.lytName, 7);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtFullName, 8);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgEditFullName, 9);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtFocusFullName, 10);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgDoneEditFullName, 11);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.btnEditStatus, 12);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgExpandable, 13);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.container, 14);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.imgIconUsername, 15);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtUsername, 16);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.lytEditPhone, 17);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.editPhone, 18);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtPhone, 19);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.lytEditBirthDay, 20);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtEditBirthday, 21);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.okBirthday, 22);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.edtBirthDay, 23);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtBirthDay, 24);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtEditGender, 25);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtOkEditGender, 26);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.txtGender, 27);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.lytSpinGender, 28);
        sViewsWithIds.put(eu.pelnemex.conversations.R.id.spinGender, 29);
    }
    // views
    private final android.widget.LinearLayout rootView;
    /**
     * This is slot 1, the parent of the include. It has no entry in sViewsWithIds, so it is held
     * only in this private field and has no public one.
     */
    private final android.widget.RelativeLayout innerView;

    public ActivityAccountDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityAccountDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count. Each cast picks its slot from the id map above, so
        // changing either the slot numbers or the parameter order means updating both places
        // together.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[23]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Spinner) bindings[29]
            , (eu.pelnemex.conversations.databinding.PresenceTemplateEmojiBinding) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // The inner container's tag is cleared in the same way as the root's.
        this.innerView = (android.widget.RelativeLayout) bindings[1];
        this.innerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending. Here bit 0x2 is set.
                mDirtyFlags = 0x2L;
        }
        // Marks the included layout dirty as well, so one full invalidation covers both bindings
        // before the rebind is requested.
        template.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this binding's lock. The screen still counts as pending while the
        // included layout has work, even when this binding's own flags are clear.
        if (template.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so no field change triggers a rebind and the method returns false
        // for every id.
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
        // Runs the included binding's pending work in the same pass, after this binding's own
        // flags have been cleared.
        executeBindingsOn(template);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
