/*
 * Models a top-level, expandable, sticky section header for a FlexibleAdapter list. It owns the
 * SubItem children added through addSubItem, shows its title with a count, and expands or
 * collapses when tapped. On each tap it sets one static expand flag on
 * StartConversationBaruActivity to the state the header is about to enter. The flag is chosen by
 * comparing the title with the friend recommendation and group strings. The holder's click
 * handling then performs the actual expand or collapse.
 */
package eu.pelnemex.conversations.litebig.contact.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.entities.MucOptions;
import eu.pelnemex.conversations.litebig.contact.StartConversationBaruActivity;

import java.util.ArrayList;
import java.util.List;

public class HeaderItem extends AbstractFlexibleItem<HeaderItem.HeaderViewHolder> implements IExpandable<HeaderItem.HeaderViewHolder, SubItem>, IHeader<HeaderItem.HeaderViewHolder> {
    private String id;
    /**
     * Holds the expansion state that the adapter reads through isExpanded and writes through
     * setExpanded; it starts collapsed unless the constructor asks otherwise.
     */
    private boolean mExpanded = false;
    private String title;
    private List<ListItem> contact;
    private List<ListItem> conference;
    private List<MucOptions.User> recommendation;
    private Context context;
    /**
     * Count shown in the friend recommendation header in place of the number of sub items; it
     * stays 0 until setJumlahDitampilkan is called.
     */
    private int jumlahDitampilkan;

    /**
     * Stays null until the first addSubItem, so getSubItems returns null for a header with no
     * children.
     */
    private List<SubItem> mSubItems;

    public HeaderItem(String id, boolean isExpanded, List<ListItem> contact, List<ListItem> conference,
                      List<MucOptions.User> recommendation, Context context) {
        this.id = id;
        // Both branches keep the header visible; only the expanded case also marks it open.
        if (isExpanded) {
            setHidden(false);
            setExpanded(true);
        } else {
            setHidden(false);
        }
        this.contact = contact;
        this.conference = conference;
        this.recommendation = recommendation;
        this.context = context;
        setSwipeable(true);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addSubItem(SubItem subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void setJumlahDitampilkan(int jumlahDitampilkan){
        this.jumlahDitampilkan = jumlahDitampilkan;
    }

    /**
     * Equality depends only on id, so two headers with the same id but different titles or
     * children compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HeaderItem) {
            HeaderItem other = (HeaderItem) o;
            return this.id.equals(other.id);
        }
        return false;
    }

    @Override
    public HeaderItem.HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderItem.HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, final HeaderItem.HeaderViewHolder holder,
                               final int position, List<Object> payloads) {
        if (getSubItems() != null) {
            // For example, if the title equals the friend recommendation string and
            // jumlahDitampilkan is 5, the header reads "title (5)" even when it holds more sub
            // items. Any other title shows its sub item count, and a header with no sub items
            // shows "(0)".
            if (getTitle().equals(context.getResources().getString(R.string.friend_recommendation))) {
                holder.listTitle.setText(getTitle() + " (" + jumlahDitampilkan + ")");
            } else {
                holder.listTitle.setText(getTitle() + " (" + getSubItems().size() + ")");
            }
        } else {
            holder.listTitle.setText(getTitle() + " (0)");
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each flag is set to the opposite of the current state because holder.onClick
                // below performs the toggle, so the flag records the state after this tap. A title
                // that matches neither string falls through to the contact flag.
                if (getTitle().equals(context.getResources().getString(R.string.friend_recommendation))) { //rekomendasi
                    if (HeaderItem.this.isExpanded()) {
                        StartConversationBaruActivity.expandRecommendation = false;
                    } else {
                        StartConversationBaruActivity.expandRecommendation = true;
                    }
                } else if (getTitle().equals(context.getResources().getString(R.string.group))) { //grup
                    if (HeaderItem.this.isExpanded()) {
                        StartConversationBaruActivity.expandGroup = false;
                    } else {
                        StartConversationBaruActivity.expandGroup = true;
                    }
                } else {
                    if (HeaderItem.this.isExpanded()) {
                        StartConversationBaruActivity.expandContact = false;
                    } else {
                        StartConversationBaruActivity.expandContact = true;
                    }
                }
                holder.onClick(v);
            }
        });

        // The arrow is rotated 180 degrees while expanded and reset to 0 when collapsed.
        if (this.isExpanded()) {
            holder.arrowGroup.setRotation(180);
        } else {
            holder.arrowGroup.setRotation(0);
        }
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<SubItem> getSubItems() {
        return mSubItems;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this header as a top-level parent.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_group;
    }

    public class HeaderViewHolder extends ExpandableViewHolder {
        TextView listTitle;
        ImageView arrowGroup;
        LinearLayout layout;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // The true argument registers this holder as a sticky header.
            super(view, adapter, true);
            listTitle = (TextView) view.findViewById(R.id.listTitle);
            arrowGroup = (ImageView) view.findViewById(R.id.arrowGroup);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            // Makes the header span every column when the list uses a grid or staggered layout.
            setFullSpan(true);
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }

        protected boolean isViewExpandableOnClick() {
            return true;
        }

        protected boolean isViewCollapsibleOnClick() {
            return true;
        }

        /**
         * Returning true asks the adapter to notify this parent item after it expands or
         * collapses.
         */
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        protected void collapseView(int newPosition) {
            super.collapseView(newPosition);
        }
    }
}
