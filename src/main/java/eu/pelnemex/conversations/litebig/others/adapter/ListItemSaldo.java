/*
 * Builds the bank list for top-up and keeps per-row state in step with the SaldoActivity passed
 * in. Each bind rewires the row's three method buttons. A click stores 1, 2 or 3 in both
 * sa.kodeMetode and posi, paints the chosen button blue and the other two plain, then calls
 * sa.enableButton(). selectCertain records which row is selected. getView then expands the method
 * panel only on that row and collapses the rest. Position 2 never shows the panel and gets a blue
 * card instead.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.topup.SaldoActivity;

import java.util.ArrayList;

/**
 * Adapter listing banks for top-up. The row at selectedPosition expands to offer ATM, internet banking and
 * mobile banking, and the chosen method is passed to sa.
 */
public class ListItemSaldo extends BaseAdapter {

    private ArrayList<String> titleList;
    private ArrayList<Integer> iconMenu;
    /**
     * The value 101 means no row is selected yet. While it holds, getView leaves the panel and the
     * button backgrounds as they were.
     */
    private int selectedPosition = 101;
    private Activity activity;
    /**
     * Holds the last chosen method: 1 for ATM, 2 for internet banking, 3 for mobile banking. The
     * button clicks set it, and getView resets it to 0 whenever it collapses a row, so any redraw
     * of an unselected row clears it.
     */
    public int posi = 0;
    public SaldoActivity sa;

    public ListItemSaldo(Activity activity, ArrayList<String> title, ArrayList<Integer> icon, SaldoActivity sa) {
        this.titleList = title;
        this.iconMenu  = icon;
        this.activity = activity;
        this.sa = sa;
    }

    @Override
    public int getCount() {
        return titleList.size();
    }

    @Override
    public String getItem(int i) {
        return titleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgBank;
        public LinearLayout lyPilihTenant;
        public LinearLayout lyPilihMetode;
        public Button btnAtm;
        public Button btnInternetBanking;
        public Button btnMobileBanking;
        public ImageView ivArrow;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {


        final ViewHolder view_holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        if (view == null){
            view_holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_list_saldo, null);

            view_holder.imgBank = (ImageView) view.findViewById(R.id.imageview_bank);
            view_holder.txtViewTitle = (TextView) view.findViewById(R.id.textview_bank);
            view_holder.lyPilihMetode = view.findViewById(R.id.linear_layout_pilih_metode);
            view_holder.btnAtm = view.findViewById(R.id.button_satu_satu);
            view_holder.btnInternetBanking = view.findViewById(R.id.button_satu_dua);
            view_holder.btnMobileBanking = view.findViewById(R.id.button_satu_tiga);
            view_holder.lyPilihTenant = view.findViewById(R.id.linear_layout_pilih_tenant);
            view_holder.ivArrow = view.findViewById(R.id.arrow_down_tenant);

            view.setTag(view_holder);
        } else {
            view_holder = (ViewHolder) view.getTag();
        }

        // The listeners are set on every bind because a recycled holder can move to another
        // position. Each listener captures the holder of the row being bound now.
        view_holder.btnAtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 1;
                sa.kodeMetode = 1;
                System.out.println("masuk atm");
                // View.setBackground with Activity.getDrawable(int) needs API 21. On older devices
                // the highlight is skipped, but kodeMetode and enableButton still run.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view_holder.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view_holder.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view_holder.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                sa.enableButton();

            }
        });

        view_holder.btnInternetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 2;
                System.out.println("masuk internet banking");
                sa.kodeMetode = 2;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view_holder.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view_holder.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view_holder.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }

                sa.enableButton();

            }
        });

        view_holder.btnMobileBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 3;
                System.out.println("masuk mobile banking");
                sa.kodeMetode = 3;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view_holder.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view_holder.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view_holder.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                sa.enableButton();

            }
        });
        // Position 2 shows no arrow, matching the later branch in which that row never expands.
        if (i != 2){
            view_holder.ivArrow.setVisibility(View.VISIBLE);}else{
            view_holder.ivArrow.setVisibility(View.GONE);
        }

        System.out.println("poss = "+selectedPosition+ " "+i+" "+titleList.get(i));
        // The button backgrounds are recomputed from sa.kodeMetode on each bind, so a recycled row
        // drops a highlight it showed for another row. Example: with selectedPosition 0 and
        // kodeMetode 2, row 0's internet banking button turns blue and every button on row 1 stays
        // plain.
        if(selectedPosition != 101) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view_holder.btnAtm.setBackground(activity.getDrawable(i == selectedPosition && sa.kodeMetode == 1 ? R.drawable.padat_card_rounded_blue : R.drawable.padat_card_rounded));
                view_holder.btnInternetBanking.setBackground(activity.getDrawable(i == selectedPosition && sa.kodeMetode == 2 ? R.drawable.padat_card_rounded_blue : R.drawable.padat_card_rounded));
                view_holder.btnMobileBanking.setBackground(activity.getDrawable(i == selectedPosition && sa.kodeMetode == 3 ? R.drawable.padat_card_rounded_blue : R.drawable.padat_card_rounded));
            }
            if (i == selectedPosition) {
                // Selecting position 2 colours its card with padat_card_biru, keeps the method
                // panel hidden and sets posi back to 0.
                if (selectedPosition != 2) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view_holder.lyPilihTenant.setBackground(activity.getDrawable(R.drawable.padat_card));
                    }
                    view_holder.lyPilihMetode.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("masuk A");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view_holder.lyPilihTenant.setBackground(activity.getDrawable(R.drawable.padat_card_biru));
                    }
                    posi = 0;
                    view_holder.lyPilihMetode.setVisibility(View.GONE);
                }

            }
            else {
                // Every row other than the selected one is collapsed and gets the plain card. This
                // is how choosing a new row closes the previously selected one.
                System.out.println("masuk B");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view_holder.lyPilihTenant.setBackground(activity.getDrawable(R.drawable.padat_card));
                }
                posi = 0;
                view_holder.lyPilihMetode.setVisibility(View.GONE);
            }
        }else{
            System.out.println("masuk C");
        }

        view_holder.txtViewTitle.setText(titleList.get(i));
        view_holder.imgBank.setImageResource(iconMenu.get(i));

        return view;
    }
    /**
     * Records i as the selected row and returns a freshly inflated row showing its title and icon.
     * Only three holder fields are filled, so the method buttons and the arrow in that view get no
     * listeners or state. It does not notify the list, so the expansion appears only the next time
     * getView runs for the rows.
     */
    public View selectCertain(int i){
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder view_holder = new ViewHolder();
        View view = inflater.inflate(R.layout.item_list_saldo, null);
        view_holder.imgBank = (ImageView) view.findViewById(R.id.imageview_bank);
        view_holder.txtViewTitle = (TextView) view.findViewById(R.id.textview_bank);
        view_holder.lyPilihMetode = view.findViewById(R.id.linear_layout_pilih_metode);

        view.setTag(view_holder);

        view_holder.txtViewTitle.setText(titleList.get(i));
        view_holder.imgBank.setImageResource(iconMenu.get(i));

        System.out.println("position = "+i);

        // Any value other than 101 switches getView into selected mode, so passing 101 here clears
        // the selection.
        this.selectedPosition = i;
        return view;
    }
}
