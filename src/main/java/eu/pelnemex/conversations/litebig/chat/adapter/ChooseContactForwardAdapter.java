/*
 * Feeds an ExpandableListView from two lists it holds by reference, with recents first and both
 * groups kept open. The adapter stores no check state: each child row asks the list view whether
 * its flat position is checked, and ChooseContactGroupAdapter.bind draws the row. Header clicks
 * are consumed, so a group can't collapse and shift those flat positions.
 */
package eu.pelnemex.conversations.litebig.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.ListItem;
import eu.pelnemex.conversations.litebig.contact.adapter.ChooseContactGroupAdapter;

/**
 * Two groups of forward targets: 0 the recent chat partners, 1 the groups and friends. A child's
 * id is its position in its group's list, and its check box shows the list's checked state at its
 * flat position. Both groups stay expanded, since the screen counts flat positions that way.
 */
public class ChooseContactForwardAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so changes to the list show after notifyDataSetChanged.
     */
    private final List<ListItem> others;
    private final List<ListItem> recents;
    private final ExpandableListView listView;

    public ChooseContactForwardAdapter(Context context, List<ListItem> others, List<ListItem> recents, ExpandableListView listView) {
        this.context = context;
        this.others = others;
        this.recents = recents;
        this.listView = listView;
        // Returning true consumes every header click, so tapping a header never collapses its
        // group.
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Both groups are re-expanded after every data change, so each child keeps a flat
        // position.
        for (int i = 0; i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private List<ListItem> group(int groupPosition) {
        // Any position other than 0 selects the second list.
        return groupPosition == 0 ? recents : others;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups, since the first child of each group is 0; hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        // The header shows its title followed by the child count in brackets, for example " (3)".
        int title = groupPosition == 0 ? R.string.chat_recent_chats : R.string.chat_friends_and_groups;
        ((TextView) view.findViewById(R.id.listTitle)).setText(context.getString(title) + " (" + getChildrenCount(groupPosition) + ")");
        ((ImageView) view.findViewById(R.id.arrowGroup)).setRotation(isExpanded ? 180 : 0);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_choose_contact, parent, false);
        }
        // Flat positions count headers too. With three recents, the header is 0, the recents are 1
        // to 3, the second header is 4, and the first friend is at 5.
        int flatPosition = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        ChooseContactGroupAdapter.bind(view, group(groupPosition).get(childPosition), listView.isItemChecked(flatPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
