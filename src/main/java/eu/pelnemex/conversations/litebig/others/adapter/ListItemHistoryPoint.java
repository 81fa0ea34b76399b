/*
 * BaseAdapter for a points history: each row shows a number, a reward and its point value, taken
 * by the same index from three parallel string lists. The row count follows no, so reward and
 * pointReward must be at least as long, or getView throws IndexOutOfBoundsException. Recycled rows
 * get their ViewHolder back from the view tag.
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

public class ListItemHistoryPoint extends BaseAdapter {
    private Activity activity;
    private ArrayList<String>  no,
                               reward,
                               pointReward;

    public ListItemHistoryPoint(Activity activity, ArrayList<String> no, ArrayList<String> reward, ArrayList<String> pointReward){
        this.activity = activity;
        this.no = no;
        this.reward = reward;
        this.pointReward = pointReward;
    }

    @Override
    public int getCount() {
        return no.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the row's entry from no, not a full history record.
        return no.get(location);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // Only rows built here get a holder tag, and the cast below relies on that.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_list_history_point, null);

            holder.nom = (TextView) convertView.findViewById(R.id.nomor);
            holder.rew = (TextView) convertView.findViewById(R.id.reward);
            holder.pon = (TextView) convertView.findViewById(R.id.poin_hist);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Values are shown exactly as stored.
        holder.nom.setText(no.get(position));
        holder.rew.setText(reward.get(position));
        holder.pon.setText(pointReward.get(position));

        return convertView;
    }

    public static class ViewHolder {
        public  TextView nom,
                         rew,
                         pon;
    }
}
