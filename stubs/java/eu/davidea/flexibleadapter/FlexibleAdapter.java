/* Stand-in for FlexibleAdapter (support-library RecyclerView): shows its items, and the sub items of each expanded item, and expands or collapses them. */
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * The adapter only shows, expands and collapses items. The library's selection, filtering, click
 * listeners, sticky headers and drag or swipe support are absent, so a swipeable flag set on an
 * item has no effect here.
 */
@SuppressWarnings("unchecked")
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> mItems = new ArrayList<>();

    public FlexibleAdapter(List<T> items) {
        if (items != null) {
            for (T item : items) {
                if (!item.isHidden()) {
                    mItems.add(item);
                    mItems.addAll(shownSubItems(item));
                }
            }
        }
    }

    /**
     * The visible sub items of an expanded item, each followed by its own when it is expanded too.
     */
    private List<T> shownSubItems(T item) {
        List<T> shown = new ArrayList<>();
        if (item instanceof IExpandable && ((IExpandable) item).isExpanded()) {
            List<T> subItems = ((IExpandable) item).getSubItems();
            if (subItems != null) {
                for (T subItem : subItems) {
                    if (!subItem.isHidden()) {
                        shown.add(subItem);
                        shown.addAll(shownSubItems(subItem));
                    }
                }
            }
        }
        return shown;
    }

    public T getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || isExpanded(position)) {
            return 0;
        }
        ((IExpandable) item).setExpanded(true);
        List<T> shown = shownSubItems(item);
        mItems.addAll(position + 1, shown);
        notifyItemRangeInserted(position + 1, shown.size());
        return shown.size();
    }

    public int collapse(int position) {
        if (!isExpanded(position)) {
            return 0;
        }
        T item = getItem(position);
        int count = shownSubItems(item).size();
        ((IExpandable) item).setExpanded(false);
        mItems.subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (T item : mItems) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("No item has layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        mItems.get(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, payloads);
    }
}
