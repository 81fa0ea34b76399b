/*
 * Holds a search screen's Toolbar, an EditText for input, a ListView for results and a TextView
 * for the no-result case as typed final fields. The subclass supplies them in parameter order.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final TextView noResult;
    public final EditText searchField;
    public final ListView searchResults;
    public final Toolbar toolbar;

    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView noResult
            , EditText searchField
            , ListView searchResults
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noResult = noResult;
        this.searchField = searchField;
        this.searchResults = searchResults;
        this.toolbar = toolbar;
    }
}
