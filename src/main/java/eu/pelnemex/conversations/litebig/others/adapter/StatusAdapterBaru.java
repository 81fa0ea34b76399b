/*
 * Shows a list of marketplace order records in a RecyclerView, with each row filled by the inner
 * StatusHolder from one StatusMarketResponse. The mode string ("PEMBELI" or "PENJUAL") decides
 * which party's name and picture a row shows and which fields the search filter matches. The
 * status string, the same for every row, decides the status text, whether a countdown line
 * appears, and the mode extra sent when the detail button opens MarketPlaceStatusDetailActivity
 * for a result. Filtering replaces filterListStatus with either the full list or a new sublist,
 * and counting and binding both read filterListStatus, so the two stay in step. The owning
 * activity supplies the connection check, the XMPP service, avatars and pixel sizes.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.entities.Contact;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusBaruActivity;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.MarketPlaceStatusDetailActivity;
import eu.pelnemex.conversations.litebig.others.bean.ProductResponse;
import eu.pelnemex.conversations.litebig.others.connection.IPAddress;
import eu.pelnemex.conversations.litebig.others.model.StatusMarketResponse;
import eu.pelnemex.conversations.litebig.others.utils.FormatUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rocks.xmpp.addr.Jid;

/**
 * Adapter with a single row type; it also implements Filterable so a search query can narrow the
 * rows without touching the full list.
 */
public class StatusAdapterBaru extends RecyclerView.Adapter implements Filterable {
    /**
     * Used as the Glide context and, in bind, for startActivityForResult, cekConnection, the XMPP
     * accounts, avatarService and getPixel.
     */
    private MarketPlaceStatusBaruActivity activity;
    /**
     * listStatus is the full data set that every filter pass searches; filterListStatus is what
     * the rows show, starting as the same list object and replaced by each publishResults.
     */
    private List<StatusMarketResponse> listStatus, filterListStatus;
    /**
     * Handed to every StatusHolder; its interface declares no methods, so holders only keep the
     * reference.
     */
    private StatusAdapterBaru.OnStatusAdapterRefresh listener;
    /**
     * mode is compared with "PEMBELI" and "PENJUAL", and any other value leaves the name, image
     * and filter matches empty; status picks one branch in bind, and null skips all of them, so
     * the status text and detail button keep what the layout gives them.
     */
    private String mode, status;


    /**
     * Stores the caller's list without copying it, so until the first filter pass both fields
     * refer to that same object and see any change the caller makes to it.
     */
    public StatusAdapterBaru(
            MarketPlaceStatusBaruActivity activity, List<StatusMarketResponse> listStatus, String mode, String status, StatusAdapterBaru.OnStatusAdapterRefresh listener) {
        this.activity = activity;
        this.listStatus = listStatus;
        this.mode = mode;
        this.status = status;
        this.listener = listener;
        // Starting unfiltered keeps getItemCount and onBindViewHolder valid before any search
        // runs.
        filterListStatus = listStatus;
    }

    /**
     * Returns the list the rows currently show, which after a non-empty search is a different
     * object from listStatus.
     */
    public List<StatusMarketResponse> getFilterListStatus() {
        return filterListStatus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses layout_status, since viewType is ignored and there is only one kind of
        // row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_status, parent, false);
        return new StatusHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Positions index filterListStatus, the same list getItemCount measures, so they match the
        // rows as filtered.
        final StatusMarketResponse data = filterListStatus.get(position);
        ((StatusHolder) holder).bind(data);
    }


    @Override
    public int getItemCount() {
        return filterListStatus.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; under android.widget.Filter, performFiltering runs
        // on a worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query gives back the listStatus object itself rather than a copy, which
                // restores the full list.
                String charString = charSequence.toString();
                List<StatusMarketResponse> result;
                if (charString.isEmpty()) {
                    result = listStatus;
                } else {
                    List<StatusMarketResponse> filteredList = new ArrayList<>();
                    // For "PEMBELI" a record matches on store name, then invoice number, then any
                    // product name, all case-insensitive; the else chain and the break on the
                    // first product hit add each record at most once. Example: query "ab" matches
                    // a record whose nama_toko is "Toko AB" without its products being checked.
                    if (mode.equals("PEMBELI")) {
                        for (int i = 0; i < listStatus.size(); i++) {
                            StatusMarketResponse data = listStatus.get(i);

                            if (data.getNama_toko().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            } else if (data.getInvoice_no().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            } else {
                                // A record with no product list can only match on the two fields
                                // checked before.
                                if (data.getNasaProductList() != null) {
                                    for (int x = 0; x < data.getNasaProductList().size(); x++) {
                                        ProductResponse productResponse = data.getNasaProductList().get(x);
                                        if (productResponse.getNama_produk().toLowerCase().contains(charString.toLowerCase())) {
                                            filteredList.add(data);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (mode.equals("PENJUAL")) {
                        // For "PENJUAL" the same chain runs, with the buyer's username taking the
                        // place of the store name.
                        for (int i = 0; i < listStatus.size(); i++) {
                            StatusMarketResponse data = listStatus.get(i);

                            if (data.getUsername().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            } else if (data.getInvoice_no().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(data);
                            } else {
                                if (data.getNasaProductList() != null) {
                                    for (int x = 0; x < data.getNasaProductList().size(); x++) {
                                        ProductResponse productResponse = data.getNasaProductList().get(x);
                                        if (productResponse.getNama_produk().toLowerCase().contains(charString.toLowerCase())) {
                                            filteredList.add(data);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With a mode that is neither value, filteredList stays empty, so any
                    // non-empty query shows no rows.
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list becomes the filter's result, and notifyDataSetChanged redraws
                // every row since no per-item difference is worked out.
                filterListStatus = (ArrayList<StatusMarketResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the views of one row and fills them in bind; as an inner class it reads the adapter's
     * mode, status and activity directly.
     */
    class StatusHolder extends RecyclerView.ViewHolder {
        StatusAdapterBaru.OnStatusAdapterRefresh listener;
        ImageView imgToko;
        TextView txtStatus, txtInvoice, txtTanggal, txtNominal, txtBatasWaktu, txtNamaToko;
        Button btnDetail;

        public StatusHolder(View itemView, StatusAdapterBaru.OnStatusAdapterRefresh listener) {
            super(itemView);
            this.listener = listener;
            imgToko = (ImageView) itemView.findViewById(R.id.imgToko);
            txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            txtInvoice = (TextView) itemView.findViewById(R.id.txtInvoice);
            txtTanggal = (TextView) itemView.findViewById(R.id.txtTanggal);
            txtNamaToko = (TextView) itemView.findViewById(R.id.txtNamaToko);
            txtNominal = (TextView) itemView.findViewById(R.id.txtNominal);
            txtBatasWaktu = (TextView) itemView.findViewById(R.id.txtBatasWaktu);
            btnDetail = (Button) itemView.findViewById(R.id.btnDetail);

            // Hidden by default; only the status branches with a deadline make the countdown line
            // visible.
            txtBatasWaktu.setVisibility(View.GONE);
        }

        /**
         * Fills a row in three steps: the other party's name and image by mode, then invoice, date
         * and total, then status text, optional countdown and the detail click handler by status.
         */
        void bind(final StatusMarketResponse response) {
            String nama = "", nama_badge = "";
            if (mode.equals("PEMBELI")) {
                nama = response.getNama_toko();
                nama_badge = getUserLevel(response.getUser_level()) + " " + response.getNama_toko();
            } else if (mode.equals("PENJUAL")) {
                nama = response.getNama_penerima();
                nama_badge = response.getNama_penerima() + " (Pembeli)";
            }

            // Logs the product and id lists as JSON for debugging; a NullPointerException raised
            // here is caught and printed so the bind carries on.
            Gson gson = new Gson();
            try {
                Log.d("hellokawanku", "bind: "+gson.toJson(response.getNasaProductList()));
                Log.d("hellokawanku", "bind: "+gson.toJson(response.getNasaIdList()));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // For "PEMBELI" the row shows the store: its name, and an icon loaded by Glide from
            // the API base URL joined with the store's image file name, shown with ic_loading
            // while loading and cropped to a circle.
            if (mode.equals("PEMBELI")) {
                txtNamaToko.setText(response.getNama_toko());
                RequestBuilder<Drawable> requestBuilderInternal =
                        Glide.with(activity)
                                .load(IPAddress.getBaseAPIUrl() + "tmoney/files/toko/icon_market/" + response.getGambar_toko());
                requestBuilderInternal.apply(new RequestOptions().placeholder(R.drawable.ic_loading));
                requestBuilderInternal.apply(RequestOptions.circleCropTransform());
                requestBuilderInternal.into(imgToko);
            } else if (mode.equals("PENJUAL")) {
                // For "PENJUAL" the row shows the buyer's username and the avatar of the matching
                // roster contact.
                txtNamaToko.setText(response.getUsername());
                // The JID string is the username with IPAddress.getDomain() appended directly,
                // with nothing added between them.
                Jid from = Jid.of(response.getUsername() + IPAddress.getDomain());
                Log.d("displaynamesaya", "onCreate: "+from);
                // Takes the first account of the XMPP service, so at least one account must be
                // loaded before a "PENJUAL" row binds.
                Account account = activity.xmppConnectionService.getAccounts().get(0);
                Contact contact = account.getRoster().getContact(from);
                Log.d("displaynamesaya", "onCreate: "+contact.getDisplayName());

                // The picture comes from the activity's avatar service at the size getPixel gives
                // for 48, then gets the same placeholder and circle crop as the store icon.
                RequestBuilder<Drawable> requestBuilderInternal =
                        Glide.with(activity)
                                .load(
                                        activity
                                                .avatarService()
                                                .get(
                                                        contact,
                                                        activity.getPixel(48)));
                requestBuilderInternal.apply(new RequestOptions().placeholder(R.drawable.ic_loading));
                requestBuilderInternal.apply(RequestOptions.circleCropTransform());
                requestBuilderInternal.into(imgToko);
            }
            txtInvoice.setText(response.getInvoice_no());
            txtTanggal.setText(response.getWaktu_transaksi());
            // The total includes ongkir and, in "PEMBELI" mode, the admin fee; formatRupiah
            // receives it as a plain decimal string.
            txtNominal.setText(FormatUtility.formatRupiah(getTotalPembayaran(response, true, mode)));

            // Each branch sets the status text, the countdown line where one applies, and a click
            // handler that differs from the others only in the mode extra it sends.
            if (status != null) {
                // Shows the time left until waktu_expired under the "Batal Otomatis" prefix.
                if (status.equals("PEMBELI_PESANAN_MENUNGGU")) {
                    txtBatasWaktu.setVisibility(View.VISIBLE);
                    txtBatasWaktu.setText("Batal Otomatis : " + getBatasWaktu(response.getWaktu_expired()));
                    txtStatus.setText("Pesanan diteruskan ke penjual");
                    // On click the row's record and this status as mode go to
                    // MarketPlaceStatusDetailActivity, started for REQUEST_DETAIL so the activity
                    // receives the result; with no connection only a short toast appears.
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_MENUNGGU");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (status.equals("PEMBELI_PESANAN_DIPROSES")) {
                    txtStatus.setText("Pesanan sedang diproses oleh toko");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_DIPROSES");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PEMBELI_PESANAN_DIKIRIM")) {
                    // Hides the countdown line explicitly, matching the state the constructor
                    // already set.
                    txtBatasWaktu.setVisibility(View.GONE);
                    txtStatus.setText("Pesanan sedang dikirim");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_DIKIRIM");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (status.equals("PEMBELI_PESANAN_TIBA")) {
                    txtStatus.setText("Pesanan Tiba");
                    txtBatasWaktu.setVisibility(View.VISIBLE);
                    // Uses the same countdown as the waiting case, but under the "Selesai
                    // Otomatis" prefix.
                    txtBatasWaktu.setText("Selesai Otomatis : " + getBatasWaktu(response.getWaktu_expired()));
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_TIBA");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PEMBELI_PESANAN_DITERIMA")) {
                    txtStatus.setText("Pesanan sudah diterima pembeli");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_DITERIMA");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PEMBELI_PESANAN_DIBATALKAN")) {
                    txtStatus.setText("Pesanan dibatalkan");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PEMBELI_PESANAN_DIBATALKAN");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                /***
                 * PENJUAL PESANAN
                 */

                else if (status.equals("PENJUAL_PESANAN_BARU")) {
                    // Shown to "PENJUAL" with the same "Batal Otomatis" countdown as the matching
                    // "PEMBELI" waiting branch.
                    txtBatasWaktu.setVisibility(View.VISIBLE);
                    txtBatasWaktu.setText("Batal Otomatis : " + getBatasWaktu(response.getWaktu_expired()));
                    txtStatus.setText("Ada Pesanan Baru");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_BARU");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PENJUAL_PESANAN_DIPROSES")) {
                    txtStatus.setText("Pesanan sedang diproses oleh toko");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_DIPROSES");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PENJUAL_PESANAN_DIKIRIM")) {
                    txtBatasWaktu.setVisibility(View.GONE);
                    txtStatus.setText("Pesanan sedang dikirim");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_DIKIRIM");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (status.equals("PENJUAL_PESANAN_TIBA")) {
                    txtBatasWaktu.setVisibility(View.VISIBLE);
                    // The "PENJUAL" counterpart of PEMBELI_PESANAN_TIBA, with the same "Selesai
                    // Otomatis" countdown.
                    txtBatasWaktu.setText("Selesai Otomatis : " + getBatasWaktu(response.getWaktu_expired()));
                    txtStatus.setText("Pesanan Tiba");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_TIBA");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PENJUAL_PESANAN_DITERIMA")) {
                    txtStatus.setText("Pesanan sudah diterima pembeli");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_DITERIMA");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (status.equals("PENJUAL_PESANAN_DIBATALKAN")) {
                    txtStatus.setText("Pesanan Batal");
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.cekConnection()) {
                                Intent i = new Intent(activity, MarketPlaceStatusDetailActivity.class);
                                i.putExtra("data", response);
                                i.putExtra("mode", "PENJUAL_PESANAN_DIBATALKAN");
                                activity.startActivityForResult(i, MarketPlaceStatusBaruActivity.REQUEST_DETAIL);
                            } else
                                Toast.makeText(activity, "Periksa koneksi internet Anda dan coba lagi", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }

        }

        /**
         * Sums quantity times price over all products as longs, then, if shouldAdmin is set, adds
         * ongkir, plus admin only when the third argument equals "PEMBELI"; bind passes the
         * adapter's mode there. Example: 2 items at 15000 and 1 at 5000 make 35000, ongkir 9000
         * makes 44000, and admin 1000 in "PEMBELI" mode gives 45000. A null or non-numeric
         * quantity, price, ongkir or admin makes the parse throw out of bind.
         */
        private String getTotalPembayaran(StatusMarketResponse item, boolean shouldAdmin, String status) {
            List<ProductResponse> listTemp = item.getNasaProductList();
            long total = 0;
            if (listTemp != null) {
                for (ProductResponse tmp : item.getNasaProductList()) {
                    total += (Long.parseLong(tmp.getKuantitas()) * Long.parseLong(tmp.getHarga()));
                }
            }

            if (shouldAdmin) {
                // ongkir and admin are parsed as int and widened when added to the long total.
                total += Integer.parseInt(item.getOngkir());
                if (status.equals("PEMBELI"))
                    total += Integer.parseInt(item.getAdmin());
            }
            // Returned as a decimal string with no grouping; formatting is left to FormatUtility.
            return "" + total;
        }

        /**
         * Turns a level code into the label put before the store name in nama_badge; null or an
         * unknown code gives "", so the badge then begins with a space.
         */
        private String getUserLevel(String user_level) {
            if (user_level != null) {
                if (user_level.equals("HO"))
                    return "HO";
                else if (user_level.equals("GUDANG_DAERAH"))
                    return "Gudang Daerah";
                else if (user_level.equals("STOCKIS_CENTER"))
                    return "Stockis Center";
                else if (user_level.equals("STOCKIS"))
                    return "Stockis";
                else if (user_level.equals("DISTRIBUTOR"))
                    return "Distributor";
            }
            return "";
        }

        /**
         * Parses waktuExp with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone
         * and returns the days and hours left until then as text.
         */
        private String getBatasWaktu(String waktuExp) {
            String sisaWaktu = "";
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar c = Calendar.getInstance();

                Date current = c.getTime();
                Date stDate = new Date();
                stDate = fmt.parse(waktuExp);

                long difference = Math.max(0L, stDate.getTime() - current.getTime());

                // Whole days of the gap between now and the expiry time, with each later unit
                // taking what is left. Example: expiry 1 day 5 h 30 min ahead gives days 1, hours
                // 5, min 30. A time already past gives zero parts.
                long days = difference / (1000 * 60 * 60 * 24);
                // The int product 1000*60*60*24 is 86,400,000, which fits in an int, and
                // multiplying it by the long days promotes the result to long. Example: a
                // difference of 108,000,000 ms gives days 1, leaves 21,600,000 ms, and so hours 6.
                long hours = (difference - (1000 * 60 * 60 * 24 * days))
                        / (1000 * 60 * 60);
                long min = (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                long sec = (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;

                // Only days and hours go into the text, which ends with a trailing space, e.g. "1
                // Hari 6 Jam ".
                sisaWaktu = days + " Hari " + hours + " Jam ";
            } catch (ParseException e) {
                // Invalid date was entered
                e.printStackTrace();
                // A string that does not match the pattern falls back to zero days and hours,
                // written without the trailing space.
                sisaWaktu = "0 Hari 0 Jam";
            }
            return sisaWaktu;
        }
    }

    /**
     * Declares no methods, so holders keep the reference but never call anything through it.
     */
    public interface OnStatusAdapterRefresh {

    }
}
