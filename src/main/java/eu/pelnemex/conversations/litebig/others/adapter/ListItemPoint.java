/*
 * Shows reward rows built from five parallel lists: hadiah text, point text, cashback text, an
 * icon resource id and a tukar flag. The count comes from hadiahList, so the other lists must be
 * at least as long. Each bind hides the tukar text and hides the cashback line when it is empty.
 * It styles the row bold black when the flag is 1 and plain gray otherwise.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;

public class ListItemPoint extends BaseAdapter {

    private ArrayList<String> pointList;
    private ArrayList<String> cashback;
    private ArrayList<String> hadiahList;
    private ArrayList<Integer> icn;
    private ArrayList<Integer> tukarList;
    private Activity activity;

    /**
     * The argument order differs from the field order: hadiah, point, tukar, cash, icn.
     */
    public ListItemPoint(Activity activity, ArrayList<String> hadiah, ArrayList<String> point, ArrayList<Integer> tukar, ArrayList<String> cash, ArrayList<Integer> icn) {
        this.hadiahList = hadiah;
        this.pointList = point;
        this.cashback = cash;
        this.icn  = icn;
        this.activity = activity;
        this.tukarList = tukar;
    }

    @Override
    public int getCount() {
        return hadiahList.size();
    }

    @Override
    public String getItem(int i) {
        return hadiahList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        public TextView txtHadiah;
        public TextView txtPoint;
        public TextView txtCash;
        public TextView txtTukar;
        public ImageView icon;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder view_holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_list_point, null);

            view_holder.txtHadiah = (TextView) view.findViewById(R.id.textview_hadiah);
            view_holder.txtPoint = (TextView) view.findViewById(R.id.textview_point);
            view_holder.txtCash = (TextView) view.findViewById(R.id.cashback);
            view_holder.icon = (ImageView) view.findViewById(R.id.person_photo);
            view_holder.txtTukar = (TextView) view.findViewById(R.id.textview_tukar);

            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }

        // The tukar text is hidden on every row; the flag only changes the styling below.
        view_holder.txtTukar.setVisibility(View.GONE);
        view_holder.txtHadiah.setText(hadiahList.get(i));
        view_holder.txtPoint.setText(pointList.get(i));
        view_holder.txtCash.setText(cashback.get(i));
        view_holder.icon.setImageResource(icn.get(i));

        // Both branches set the visibility because rows are recycled. A row that hid an empty
        // cashback would otherwise stay hidden when it is reused for an entry that has a value.
        if (cashback.get(i).equals("")){
            view_holder.txtCash.setVisibility(View.GONE);
        }else {
            view_holder.txtCash.setVisibility(View.VISIBLE);
        }
        // Comparing against the int literal unboxes the Integer, so the test compares values, and
        // a null entry throws NullPointerException. Example: flag 1 gives bold black, while 0 or 2
        // gives gray.
        if (tukarList.get(i) == 1){
            view_holder.txtHadiah.setTypeface(Typeface.DEFAULT_BOLD);
            view_holder.txtHadiah.setTextColor(Color.BLACK);
            view_holder.txtPoint.setTypeface(Typeface.DEFAULT_BOLD);
            view_holder.txtPoint.setTextColor(Color.BLACK);
            view_holder.txtCash.setTextColor(Color.BLACK);
        }else{
            view_holder.txtHadiah.setTypeface(Typeface.DEFAULT);
            view_holder.txtHadiah.setTextColor(Color.GRAY);
            view_holder.txtPoint.setTypeface(Typeface.DEFAULT);
            view_holder.txtPoint.setTextColor(Color.GRAY);
            view_holder.txtCash.setTypeface(Typeface.DEFAULT);
            view_holder.txtCash.setTextColor(Color.GRAY);
        }

        return view;
    }
}
