/* Stand-in for FlexibleAdapter's expandable view holder: a click expands or collapses its item's sub items. Sticky headers are not drawn. */
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class ExpandableViewHolder extends FlexibleViewHolder implements View.OnClickListener {

    /**
     * Here stickyHeader is ignored, while in the library it lets the row stick at the top as a
     * section header.
     */
    public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter);
    }

    protected boolean isViewExpandableOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnClick() {
        return true;
    }

    protected boolean shouldNotifyParentOnClick() {
        return false;
    }

    protected void expandView(int position) {
        mAdapter.expand(position);
        if (shouldNotifyParentOnClick()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    protected void collapseView(int position) {
        mAdapter.collapse(position);
        if (shouldNotifyParentOnClick()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mAdapter.isExpanded(position)) {
            if (isViewCollapsibleOnClick()) {
                collapseView(position);
            }
        } else if (isViewExpandableOnClick()) {
            expandView(position);
        }
    }
}
