/*
 * Lists payment entries, each row showing a title, a detail line and an icon taken from three
 * parallel lists at the same position. Rows are recycled through a ViewHolder kept in the view's
 * tag.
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

public class ListItemPembayaran extends BaseAdapter {

    private ArrayList<String> titleList;
    private ArrayList<String> detailList;
    private ArrayList<Integer> iconMenu;
    private Activity activity;

    public ListItemPembayaran(Activity activity, ArrayList<String> title, ArrayList<String> detail, ArrayList<Integer> icon) {
        this.titleList = title;
        this.iconMenu  = icon;
        this.detailList = detail;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from titleList only. detailList and iconMenu must be at least as long,
        // or drawing the later rows throws IndexOutOfBoundsException.
        return titleList.size();
    }

    @Override
    public String getItem(int i) {
        return titleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0, so only the position identifies an entry.
        return 0;
    }

    public static class ViewHolder {
        public TextView txtAccountType;
        public TextView txtDetailAccount;
        public ImageView imgAccount;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder view_holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // With no view to recycle, the layout is inflated once and its three widgets are cached.
        // Recycled rows skip these lookups.
        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_pembayaran, null);

            view_holder.imgAccount = (ImageView) view.findViewById(R.id.image_account);
            view_holder.txtAccountType = (TextView) view.findViewById(R.id.text_accounttype);
            view_holder.txtDetailAccount = (TextView) view.findViewById(R.id.text_detailaccount);

            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }

        // Each bind overwrites all three widgets, so a recycled row keeps nothing from the entry
        // it showed before.
        view_holder.txtAccountType.setText(titleList.get(i));
        view_holder.txtDetailAccount.setText(detailList.get(i));
        // iconMenu holds drawable resource ids, which are passed straight to setImageResource.
        view_holder.imgAccount.setImageResource(iconMenu.get(i));

        return view;
    }
}
