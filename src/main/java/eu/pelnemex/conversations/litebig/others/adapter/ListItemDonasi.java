/*
 * BaseAdapter over parallel string lists, where index i in each list describes donation row i. The
 * row count comes from donationType, so banner, donationName, donationSum and donatorSum must each
 * be at least that long. If one is shorter, getView throws IndexOutOfBoundsException. Each row
 * shows the name, collected sum and donator count as given. Glide loads the banner from the base
 * API URL plus "tmoney/files/dataDonasi/" and the banner file name, showing ic_imago until it
 * loads.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;

import java.util.ArrayList;

public class ListItemDonasi extends BaseAdapter {

    private ArrayList<String> banner,
                              donationType,
                              donationName,
                              donationSum,
                              donatorSum;
    private Activity activity;

    /**
     * The lists are stored by reference, so changes made by the caller show up after the next
     * notifyDataSetChanged.
     */
    public ListItemDonasi(Activity activity, ArrayList<String> banner, ArrayList<String> donationType, ArrayList<String> donationName, ArrayList<String> donationSum, ArrayList<String> donatorSum, ArrayList<String> donationSumNumber){
        this.banner = banner;
        this.donationType = donationType;
        this.donationName = donationName;
        this.donationSum = donationSum;
        this.donatorSum = donatorSum;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return donationType.size();
    }

    @Override
    public String getItem(int location) {
        // Returns the type string for the row, not the full row data.
        return donationType.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder holder;
        // A new row and holder are built only when nothing is recycled; otherwise the holder comes
        // back from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_donasi, null);

            holder.imgBanner = (ImageView) convertView.findViewById(R.id.img_banner);
            holder.txtDonationType = (TextView) convertView.findViewById(R.id.text_donationType);
            holder.txtDonationSum = (TextView) convertView.findViewById(R.id.text_donationSum);
            holder.txtDonatorSum = (TextView) convertView.findViewById(R.id.text_donatorSum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type text view shows the entry from donationName.
        holder.txtDonationType.setText(donationName.get(position));
        holder.txtDonationSum.setText(donationSum.get(position));
        holder.txtDonatorSum.setText(donatorSum.get(position));

        // Gives a bare file name a full server path. An empty banner entry yields the folder path
        // itself.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(IPAddress.getBaseAPIUrl() + "tmoney/files/dataDonasi/" +banner.get(position));
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.ic_imago));
        requestBuilder.into(holder.imgBanner);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imgBanner;
        public TextView txtDonationType,
                txtDonationSum,
                txtDonatorSum;
    }
}
