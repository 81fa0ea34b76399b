/*
 * BaseAdapter that lists donations from four parallel string lists, one index per row: donor name,
 * amount, message and date. The row count comes from donatorName, so nominalDonasi, message and
 * date must each be at least that long, or getView throws IndexOutOfBoundsException. Rows reuse
 * their ViewHolder through the view tag, and every value is shown as given.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;

public class ListItemDonator extends BaseAdapter {

    private ArrayList<String> nominalDonasi,
                              donatorName,
                              message,
                              date;
    private Activity activity;

    /**
     * Keeps the caller's lists by reference; the adapter never copies or changes them.
     */
    public ListItemDonator(Activity activity, ArrayList<String> nominalDonasi, ArrayList<String> donatorName, ArrayList<String> message, ArrayList<String> date){
        this.nominalDonasi = nominalDonasi;
        this.donatorName = donatorName;
        this.message = message;
        this.date = date;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return donatorName.size();
    }

    @Override
    public String getItem(int location) {
        // Returns only the donor name for the row.
        return donatorName.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // A row is inflated with a null parent only when no recycled view is offered, so the
        // root's layout_ attributes are ignored.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_donator, null);

            holder.txtDonatorName = (TextView) convertView.findViewById(R.id.tv_donatorName);
            holder.txtNominalDonasi = (TextView) convertView.findViewById(R.id.tv_nominalDonasi);
            holder.txtMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.txtDate = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.txtDonatorName.setText(donatorName.get(position));
        // The amount is shown as stored, with no number formatting.
        holder.txtNominalDonasi.setText(nominalDonasi.get(position).toString());
        holder.txtMessage.setText(message.get(position));
        holder.txtDate.setText(date.get(position));

        return convertView;
    }

    public static class ViewHolder {
        public TextView txtDonatorName,
                txtDate,
                txtMessage,
                txtNominalDonasi;
    }
}
