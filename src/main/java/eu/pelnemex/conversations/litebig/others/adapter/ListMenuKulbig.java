/*
 * Fills a ListView of menu rows from three parallel string lists that are read at the same row
 * index. titleClass supplies each row's title and sets the row count. statusClass sets the title
 * colour, and statusUser sets the status text and the colour of the status indicator. Each row
 * view is inflated once and reused through a ViewHolder kept as its tag, so every styled property
 * is set again on each bind. statusClass and statusUser must hold at least as many entries as
 * titleClass.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.bean.KulbigBean;

import java.util.ArrayList;

public class ListMenuKulbig extends BaseAdapter {

    /**
     * Defines getCount and getItem; the other two lists are indexed by the same positions.
     */
    private ArrayList<String> titleClass;
    private ArrayList<String> statusClass;
    private ArrayList<String> statusUser;
    private KulbigBean kulbigBean;
    private Activity activity;

    /**
     * The lists are kept as given, so changes to them appear after the adapter is notified and the
     * rows are drawn again.
     */
    public ListMenuKulbig(Activity activity, ArrayList<String> titleClass, ArrayList<String> statusClass, ArrayList<String> statusUser, KulbigBean kulbigBean) {
        this.titleClass = titleClass;
        this.statusClass = statusClass;
        this.statusUser = statusUser;
        this.kulbigBean = kulbigBean;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return titleClass.size();
    }

    @Override
    public Object getItem(int i) {
        return titleClass.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The holder comes either from a fresh inflation or from the tag of a reused view.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // On first use, the row layout is inflated and its four child views are looked up
            // once, so reused views skip findViewById.
            view = inflater.inflate(R.layout.list_submenu_kulbig, null);
            viewHolder.txtViewTitle = (TextView) view.findViewById(R.id.textview_menu);
            viewHolder.txtViewStatus = (TextView) view.findViewById(R.id.textview_status);
            viewHolder.txtViewNext = (TextView) view.findViewById(R.id.textViewNext);
            viewHolder.logoStatus = (ImageView) view.findViewById(R.id.logo_status);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtViewTitle.setText(titleClass.get(i));

        // Only the exact string "1" gives a black title; any other value, including "", gives
        // grey. Entries must be non-null because equals is called on them.
        if (statusClass.get(i).equals("1")) {
            viewHolder.txtViewTitle.setTextColor(Color.BLACK);
        } else {
            viewHolder.txtViewTitle.setTextColor(Color.GRAY);
        }

        System.out.println("status user " + statusUser);

        // The indicator and button backgrounds go back to their defaults before the status branch.
        // Without this, a recycled view would keep the grey or green of an earlier row, since only
        // some cases below override them.
        viewHolder.logoStatus.setBackgroundResource(R.color.orange500);
        viewHolder.txtViewNext.setBackgroundResource(R.drawable.selector_button);

        // Status codes: empty = not registered, 0 = inactive, 4 = active, others are pending states
        if (statusUser.get(i) == null) {
            // This branch is taken before any equals call on the entry, so a null entry never
            // reaches the comparisons below.
            viewHolder.logoStatus.setBackgroundResource(R.color.grey);
            viewHolder.txtViewStatus.setText("Belum Terdaftar");
        } else {

            if (statusUser.get(i).equals("")) {
                viewHolder.logoStatus.setBackgroundResource(R.color.grey);
                viewHolder.txtViewStatus.setText("Belum Terdaftar");
            } else {
                // A null entry and "" give the same result. "1", "2", "3" and "5" keep the orange
                // set above, and "2" and "5" show the same text. A value outside these clears
                // txtViewStatus, so a recycled row does not keep the previous row's text.
                if (statusUser.get(i).equals("0")) {
                    viewHolder.logoStatus.setBackgroundResource(R.color.grey);
                    viewHolder.txtViewStatus.setText("Tidak Aktif");
                } else if (statusUser.get(i).equals("1")) {
                    viewHolder.txtViewStatus.setText("Menunggu Pembayaran");
                } else if (statusUser.get(i).equals("2")) {
                    viewHolder.txtViewStatus.setText("Menunggu Konfirmasi");
                } else if (statusUser.get(i).equals("3")) {
                    viewHolder.txtViewStatus.setText("Menunggu verifikasi");
                } else if (statusUser.get(i).equals("4")) {
                    viewHolder.logoStatus.setBackgroundResource(R.color.green);
                    viewHolder.txtViewStatus.setText("Aktif");
                } else if (statusUser.get(i).equals("5")) {
                    viewHolder.txtViewStatus.setText("Menunggu Konfirmasi");
                } else {
                    viewHolder.txtViewStatus.setText("");
                }
            }

        }
        return view;
    }

    /**
     * Holds a row's child views. getView fills it when it inflates a row and reads it back from
     * the view tag when it reuses one.
     */
    public static class ViewHolder {

        public ImageView logoStatus;
        public TextView txtViewTitle;
        public TextView txtViewStatus;
        public TextView txtViewNext;

    }
}
