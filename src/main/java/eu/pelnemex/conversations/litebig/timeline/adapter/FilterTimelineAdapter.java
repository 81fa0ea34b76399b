/*
 * Backs a drop-down filter list in which each entry shows an icon and a title taken from a
 * TimelineFilterModel. The spinner's closed view and its open rows are filled the same way but
 * from two different layouts. A recycled row is reused when one is passed in; otherwise a new one
 * is inflated.
 */
package eu.pelnemex.conversations.litebig.timeline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.timeline.model.TimelineFilterModel;

import java.util.ArrayList;

public class FilterTimelineAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor stores the caller's list itself, so later edits to that list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<TimelineFilterModel> spinnerNavItem;
    /**
     * These two fields only hold the views of the row bound last, because every getView or
     * getDropDownView call looks them up again.
     */
    private ImageView imgIcon;
    private TextView txtTitle;

    public FilterTimelineAdapter(Context context, ArrayList<TimelineFilterModel> spinnerNavItem) {
        this.spinnerNavItem = spinnerNavItem;
        this.context = context;
    }

    @Override
    public int getCount() {
        return spinnerNavItem.size();
    }

    @Override
    public Object getItem(int index) {
        return spinnerNavItem.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is simply the position, so it follows the row's place in the list rather than the
        // item.
        return index;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflation only happens when the spinner has no recycled row to hand over.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_filter_timeline, null);
        }

        imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        imgIcon.setImageResource(spinnerNavItem.get(i).getIcon());
        txtTitle.setText(spinnerNavItem.get(i).getTitle());


        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The drop-down layout uses the same imgIcon and txtTitle ids, so the binding below
            // matches getView.
            view = inflater.inflate(R.layout.spinner_filter_timeline_dropdown, null);
        }

        imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        imgIcon.setImageResource(spinnerNavItem.get(i).getIcon());
        txtTitle.setText(spinnerNavItem.get(i).getTitle());


        return view;
    }
}
