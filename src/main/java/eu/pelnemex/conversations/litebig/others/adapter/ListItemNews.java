/*
 * Shows a list of News entries, each row with its title, its published date and a fixed
 * notification icon. Views are inflated once per recycled row, and their three widgets are cached
 * in a ViewHolder held in the view's tag.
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
import eu.pelnemex.conversations.litebig.others.bean.News;

import java.util.List;

public class ListItemNews extends BaseAdapter {

    private List<News> dataNews;
    private Activity activity;

    public ListItemNews(Activity activity, List<News> dataNews) {
        this.dataNews = dataNews;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return dataNews.size();
    }

    @Override
    public Object getItem(int i) {
        return dataNews.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0, so callers must locate an entry by its position.
        return 0;
    }

    public static class ViewHolder {
        public TextView tvJudul;
        public TextView tvTanggal;
        public ImageView ivNotif;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder view_holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_news, null);
            view_holder.ivNotif = view.findViewById(R.id.image_view_notifikasi);
            view_holder.tvJudul = view.findViewById(R.id.text_view_judul);
            view_holder.tvTanggal = view.findViewById(R.id.text_view_tanggal);
            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }
        // The icon does not depend on the entry: every row gets notifikasi_read on each bind.
        view_holder.ivNotif.setImageResource(R.drawable.notifikasi_read);
        // Both texts are read from the entry at position i, which overwrites whatever a recycled
        // row showed before.
        view_holder.tvJudul.setText(dataNews.get(i).getJudulBerita());
        view_holder.tvTanggal.setText(dataNews.get(i).getPublishedDate());
        return view;
    }
}
