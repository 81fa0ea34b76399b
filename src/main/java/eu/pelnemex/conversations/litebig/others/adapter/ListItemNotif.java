/*
 * Backs a notification history list in which each row shows a title, a status text, a status icon
 * and a time, all read from parallel lists at the same index. Filtering scans the constructor's
 * lists on a worker thread. It then swaps the four displayed lists and a position map in one step
 * on the UI thread. getItemId maps a filtered row back to its original index, so callers can reach
 * the entry in the full lists.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over four parallel lists (title, status, icon, time) with a case-insensitive title
 * filter. Rows are read by position from all four lists, and the filter replaces all four
 * together so they stay aligned.
 */
public class ListItemNotif extends BaseAdapter implements Filterable {
    private ArrayList<String> titleNotif;
    private ArrayList<String> statusNotif;
    private ArrayList<Integer> iconNotif;
    private Activity activity;
    private ArrayList<String> timeNotif;
    // Row i's position in the unfiltered lists; null while no filter is applied.
    private ArrayList<Integer> indexNotif;

    /**
     * These four references keep the constructor's lists, so every filter starts from the full
     * data and not from the previous result. Searching "a" and then "ab" scans all rows both
     * times.
     */
    private ArrayList<String> mStringFilterList;
    private ArrayList<String> mStatusFilterList;
    private ArrayList<Integer> mIconFilterList;
    private ArrayList<String> mTimeFilterList;
    /**
     * Created lazily by getFilter and reused after that, so one filter instance serves the
     * adapter.
     */
    ValueFilter valueFilter;
    public static class ViewHolder {
        public TextView txtViewTitle;
        public TextView txtViewNotif;
        public ImageView imgNotif;
        public TextView txtViewTime;
    }

    public ListItemNotif(Activity activity, ArrayList<String> titleNotif, ArrayList<String> statusNotif, ArrayList<Integer> iconNotif, ArrayList<String> timeNotif) {
        this.titleNotif = titleNotif;
        this.statusNotif = statusNotif;
        this.iconNotif  = iconNotif;
        this.activity = activity;
        this.timeNotif = timeNotif;
        mStringFilterList = titleNotif;
        mStatusFilterList = statusNotif;
        mIconFilterList = iconNotif;
        mTimeFilterList = timeNotif;
    }

    @Override
    public int getCount() {
        // The count follows the currently displayed lists, which the filter may have shortened.
        return titleNotif.size();
    }

    @Override
    public String getItem(int i) {
        return titleNotif.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Example: titles ["Pay A", "Top up", "pay B"] filtered with "pay" give indexNotif [0, 2],
        // so row 1 reports id 2. Without a filter, the id equals the position.
        return indexNotif == null ? i : indexNotif.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder view_holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_list_history, null);

            view_holder.txtViewTitle = (TextView) view.findViewById(R.id.textview_title2);
            view_holder.txtViewTime = (TextView) view.findViewById(R.id.textview_time);
            view_holder.txtViewNotif = (TextView) view.findViewById(R.id.textview_status2);
            view_holder.imgNotif = (ImageView) view.findViewById(R.id.imageview_status);

            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }

        // All four lists are read at the same index i. They must have equal length, or a row past
        // the end of the shortest list throws.
        view_holder.txtViewTitle.setText(titleNotif.get(i));
        view_holder.txtViewTime.setText(timeNotif.get(i));
        view_holder.txtViewNotif.setText(statusNotif.get(i));
        view_holder.imgNotif.setImageResource(iconNotif.get(i));
        return view;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full lists with a null index map, so
            // getItemId returns plain positions again.
            if (constraint != null && constraint.length() > 0) {
                List<String> filterList = new ArrayList<String>();
                ArrayList<String> statusList = new ArrayList<String>();
                ArrayList<Integer> iconList = new ArrayList<Integer>();
                ArrayList<String> timeList = new ArrayList<String>();
                ArrayList<Integer> indexList = new ArrayList<Integer>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    // Both sides are upper-cased, so "PAY" matches "pay B". Because the test uses
                    // contains, the text may appear anywhere in the title.
                    if ((mStringFilterList.get(i).toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                        statusList.add(mStatusFilterList.get(i));
                        iconList.add(mIconFilterList.get(i));
                        timeList.add(mTimeFilterList.get(i));
                        // The original position is kept so that getItemId can map a filtered row
                        // back to it.
                        indexList.add(i);
                    }
                }

                results.count = filterList.size();
                // The five lists travel together in one array, so publishResults can swap them at
                // once and never mixes old and new lists.
                results.values = new Object[]{filterList, statusList, iconList, timeList, indexList};
            } else {
                results.count = mStringFilterList.size();
                results.values = new Object[]{mStringFilterList, mStatusFilterList, mIconFilterList, mTimeFilterList, null};
            }
            return results;

        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // From here on, the count and the rows follow the new lists.
            Object[] lists = (Object[]) results.values;
            // The casts rely on the array order built in performFiltering: title, status, icon,
            // time, index. Changing that order on one side without the other breaks the casts.
            titleNotif = (ArrayList<String>) lists[0];
            statusNotif = (ArrayList<String>) lists[1];
            iconNotif = (ArrayList<Integer>) lists[2];
            timeNotif = (ArrayList<String>) lists[3];
            indexNotif = (ArrayList<Integer>) lists[4];
            // This call makes the list view redraw; without it the view keeps drawing with the old
            // row count.
            notifyDataSetChanged();
        }

    }
}
