/*
 * Holds the views that a subclass passes in (a CoordinatorLayout, an in-progress LinearLayout, a
 * RecyclerView and a toolbar View) as public final fields. Each constructor parameter is assigned
 * to the field of the same name once ViewDataBinding has received the root and the field count.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ActivityImportBackupBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinator;
    public final LinearLayout inProgress;
    public final RecyclerView list;
    public final View toolbar;

    protected ActivityImportBackupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CoordinatorLayout coordinator
            , LinearLayout inProgress
            , RecyclerView list
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        this.inProgress = inProgress;
        this.list = list;
        this.toolbar = toolbar;
    }
}
