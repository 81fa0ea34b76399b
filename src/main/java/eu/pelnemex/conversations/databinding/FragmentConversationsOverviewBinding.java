/*
 * Holds final references to the views of the conversations overview layout: a RecyclerView list
 * inside a CoordinatorLayout, a floating action button, a no-chat panel with its result label, and
 * an introduction panel with a button. A subclass locates each view and hands it to the
 * constructor once, so every field is set before any caller can read it.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class FragmentConversationsOverviewBinding extends ViewDataBinding {
    public final Button button;
    public final FloatingActionButton fab;
    public final LinearLayout linearLayoutIntroduction;
    public final RecyclerView list;
    public final CoordinatorLayout maincoorlayout;
    public final RelativeLayout rlNoChat;
    public final TextView tvNoresult;

    /**
     * Parameters follow alphabetical field order rather than the order of views in the layout, and
     * the subclass must pass its casts in exactly this sequence.
     */
    protected FragmentConversationsOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button button
            , FloatingActionButton fab
            , LinearLayout linearLayoutIntroduction
            , RecyclerView list
            , CoordinatorLayout maincoorlayout
            , RelativeLayout rlNoChat
            , TextView tvNoresult
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.fab = fab;
        this.linearLayoutIntroduction = linearLayoutIntroduction;
        this.list = list;
        this.maincoorlayout = maincoorlayout;
        this.rlNoChat = rlNoChat;
        this.tvNoresult = tvNoresult;
    }
}
