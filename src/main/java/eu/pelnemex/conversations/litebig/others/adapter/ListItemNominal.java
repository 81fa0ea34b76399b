/*
 * Pairs two parallel string lists into rows that each show a title and a nominal value. The row
 * count and getItem come from titleList alone, so nominalList must hold at least as many entries
 * or getView throws IndexOutOfBoundsException. For example, three titles with two nominals fail
 * when row 2 is drawn.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;

public class ListItemNominal extends BaseAdapter {

    private ArrayList<String> titleList;
    private ArrayList<String> nominalList;
    private Activity activity;

    public ListItemNominal(Activity activity, ArrayList<String> title, ArrayList<String> nominal) {
        this.titleList = title;
        this.nominalList = nominal;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public Object getItem(int i) {
        return titleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is always 0, so the position is the only handle on a row.
        return 0;
    }

    public static class ViewHolder {
        public TextView dynamicTitleText;
        public TextView txtViewTitle;
        public ImageView ivTitleImage;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder view_holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_list_pulsa, null);
            view_holder.ivTitleImage = view.findViewById(R.id.imageView1);
            view_holder.dynamicTitleText = view.findViewById(R.id.dynamicTextView);
            view_holder.txtViewTitle = view.findViewById(R.id.textview_title);
            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }
        // The layout's image is hidden on every bind, so rows in this list never show it.
        view_holder.ivTitleImage.setVisibility(View.GONE);
        // The same index i picks the entry from both lists, which keeps each row's title and
        // nominal together.
        view_holder.dynamicTitleText.setText(nominalList.get(i));
        view_holder.txtViewTitle.setText(titleList.get(i));

        return view;
    }
}
