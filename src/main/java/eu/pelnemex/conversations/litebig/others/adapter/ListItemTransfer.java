/*
 * Binds each account-type title and icon, taken by the same index from two parallel lists, into a
 * recycled list_transfer row.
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

public class ListItemTransfer extends BaseAdapter {
    private ArrayList<String> titleList;
    private ArrayList<Integer> iconMenu;
    private Activity activity;

    public ListItemTransfer(Activity activity, ArrayList<String> titlesList, ArrayList<Integer> iconsList) {
        this.titleList = titlesList;
        this.iconMenu = iconsList;
        this.activity = activity;
    }

    public int getCount() {
        return titleList.size();
    }

    /**
     * Returns the title string, so callers can read the picked row's text without a cast.
     */
    public String getItem(int position) {
        return titleList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {
        public TextView txtAccountType;
        public ImageView imgAccount;
    }

    /**
     * Reuses the holder stored in a recycled row's tag and inflates only when no row is given. An
     * icon list shorter than the title list throws here.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder view;
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_transfer, null);
            view.imgAccount = (ImageView) convertView.findViewById(R.id.image_account);
            view.txtAccountType = (TextView) convertView.findViewById(R.id.text_accounttype);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        view.txtAccountType.setText(titleList.get(position));
        view.imgAccount.setImageResource(iconMenu.get(position));

        return convertView;
    }
}
