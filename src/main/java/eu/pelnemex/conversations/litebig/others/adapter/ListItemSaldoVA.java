/*
 * Lists banks as rows with a title and icon, where one selected row expands into a panel of up to
 * four payment-method buttons for a top-up screen. The host calls selectCertain with a row index,
 * which stores it in selectedPosition. The next getView pass expands that row and collapses every
 * other row. A button click writes a method code into posi and the activity's kodeMetode, sets
 * perubahanpos, highlights the clicked button and calls the activity's enableButton. When the
 * selected row is redrawn, perubahanpos decides whether the activity is re-enabled or disabled
 * with the highlights cleared.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.litecash.topup.TopupVASaldoActivity;

import java.util.ArrayList;

public class ListItemSaldoVA extends BaseAdapter {
    private ArrayList<String> titleList;
    private ArrayList<Integer> iconMenu;
    private Activity activity;
    /**
     * 101 is the sentinel for no row chosen yet; selectCertain replaces it with a real row index.
     */
    private int selectedPosition = 101;
    /**
     * Starts at -1 and becomes 1 once any method button is clicked. selectCertain sets it back
     * to -1 when a different row is picked.
     * Row 0 checks it to decide whether to keep the current choice or reset the buttons.
     */
    private int perubahanpos = -1 ;
    /**
     * Method code of the last click: 1 ATM, 2 teller, 3 mobile banking, 4 internet banking. 0
     * means none. Mirrored into sa.kodeMetode.
     */
    public int posi = 0;
    /**
     * Top-up activity whose kodeMetode field and enableButton/disableButton methods this adapter
     * drives; it is dereferenced on every click and on each redraw of the selected row.
     */
    public TopupVASaldoActivity sa ;

    /**
     * Both lists are kept by reference and read by the same index, so iconsList needs at least as
     * many entries as titlesList or getView throws.
     */
    public ListItemSaldoVA(Activity activity, ArrayList<String> titlesList, ArrayList<Integer> iconsList, TopupVASaldoActivity sa) {
        this.titleList = titlesList;
        this.iconMenu = iconsList;
        this.activity = activity;
        this.sa = sa;
    }

    public int getCount() {
        return titleList.size();
    }

    public Object getItem(int position) {
        return titleList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's views in that row's tag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgBank;
        public ImageView ivArrow;
        public LinearLayout lyPilihMetode;
        public Button btnAtm;
        public Button btnInternetBanking;
        public Button btnTeller;
        public Button btnMobileBanking;
        public LinearLayout lyPilihTenant;
        /**
         * Labels read from the layout at inflation time, kept so that row 5's relabeling can be
         * undone when this view is recycled for another row.
         */
        public CharSequence tellerText;
        public CharSequence mobileBankingText;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder view;
        // Inflates a new row only when the list passes none to recycle; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_saldo_va, null);
            view.imgBank = (ImageView) convertView.findViewById(R.id.imageview_bank);
            view.txtViewTitle = (TextView) convertView.findViewById(R.id.textview_bank);
            view.lyPilihMetode = (LinearLayout) convertView.findViewById(R.id.linear_layout_pilih_metode);
            view.btnAtm = (Button) convertView.findViewById(R.id.button_satu_satu);
            view.btnTeller = (Button) convertView.findViewById(R.id.button_satu_dua);
            view.btnMobileBanking = (Button) convertView.findViewById(R.id.button_satu_tiga);
            view.btnInternetBanking = (Button) convertView.findViewById(R.id.button_satu_empat);
            view.tellerText = view.btnTeller.getText();
            view.mobileBankingText = view.btnMobileBanking.getText();
            view.lyPilihTenant = (LinearLayout) convertView.findViewById(R.id.linear_layout_pilih_tenant);
            view.ivArrow = (ImageView) convertView.findViewById(R.id.arrow_down_tenant);
            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }
        // Listeners are attached again on every call, so each closure refers to this holder's
        // buttons. The four listeners differ only in the code they write and in which button turns
        // blue.
        view.btnAtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 1;
                sa.kodeMetode = 1;
                perubahanpos = 1;
                System.out.println("masuk atm");
                // Activity.getDrawable(int) exists only from API 21, so on older devices the code
                // is still stored but no highlight is drawn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                // Called after every click, whether or not a method was chosen before.
                sa.enableButton();
                Log.d("zzzxcVA", "ATM");
            }
        });

        view.btnTeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 2;
                sa.kodeMetode = 2;
                perubahanpos = 1;
                System.out.println("masuk teller");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                sa.enableButton();
                Log.d("zzzxcVA", "TELLER");
            }
        });

        view.btnInternetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button writes code 4 and the mobile banking button writes 3; each click
                // writes the same code to posi and sa.kodeMetode.
                posi = 4;
                System.out.println("masuk internet banking");
                sa.kodeMetode = 4;
                perubahanpos = 1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                sa.enableButton();
                Log.d("zzzxcVA", "Internet Banking");

            }
        });

        view.btnMobileBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posi = 3;
                System.out.println("masuk mobile banking");
                sa.kodeMetode = 3;
                perubahanpos = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded_blue));
                    view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                    view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                }
                sa.enableButton();
                Log.d("zzzxcVA", "Mobile Banking");
            }
        });

        System.out.println("poss = "+selectedPosition+" "+position+" "+titleList.get(position));
        // While selectedPosition is 101, rows keep whatever panel state the recycled view already had.
        if (selectedPosition != 101) {
            // The selected row expands: the panel is shown, every button is made visible and the
            // two relabelable buttons get their original text back, so a recycled view does not
            // keep another row's hidden buttons or labels.
            if (position == selectedPosition) {
                System.out.println("masuk A");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.lyPilihTenant.setBackground(activity.getDrawable(R.drawable.padat_card));
                }
                view.lyPilihMetode.setVisibility(View.VISIBLE);
                view.btnAtm.setVisibility(View.VISIBLE);
                view.btnTeller.setVisibility(View.VISIBLE);
                view.btnMobileBanking.setVisibility(View.VISIBLE);
                view.btnInternetBanking.setVisibility(View.VISIBLE);
                view.btnTeller.setText(view.tellerText);
                view.btnMobileBanking.setText(view.mobileBankingText);
                // Row 0 keeps a choice already made (perubahanpos 1) and re-enables the activity;
                // with no choice yet it disables the activity and clears every highlight. Example:
                // after selectCertain(0) following row 2, perubahanpos is -1, so this redraw shows
                // four plain buttons and calls disableButton.
                if (selectedPosition == 0) {
                    if (perubahanpos==1){
                        sa.enableButton();
                    }else if (perubahanpos==-1||perubahanpos==0){
                        view.btnAtm.setVisibility(View.VISIBLE);
                        view.btnTeller.setVisibility(View.VISIBLE);
                        view.btnMobileBanking.setVisibility(View.VISIBLE);
                        view.btnInternetBanking.setVisibility(View.VISIBLE);
                        sa.disableButton();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                        }
                    }

                } else if (selectedPosition == 1 || selectedPosition == 2) {
                    view.btnAtm.setVisibility(View.VISIBLE);
                    view.btnTeller.setVisibility(View.VISIBLE);
                    view.btnMobileBanking.setVisibility(View.VISIBLE);
                    view.btnInternetBanking.setVisibility(View.VISIBLE);
                    if (perubahanpos == 1) {
                        sa.enableButton();
                    } else {
                        sa.disableButton();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                        }
                    }
                    Log.d("zzzxcVA", "Masuk1");
                    Log.d("zzzxcVA", String.valueOf(selectedPosition));
                    Log.d("zzzxcVA", String.valueOf(position));
                } else if (selectedPosition == 3) {
                    // Row 3 hides internet banking; INVISIBLE keeps its space, so the other
                    // buttons stay where they are.
                    view.btnInternetBanking.setVisibility(View.INVISIBLE);
                    if (perubahanpos == 1) {
                        sa.enableButton();
                    } else {
                        sa.disableButton();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                        }
                    }
                    Log.d("zzzxcVA", "Masuk2");
                } else if (selectedPosition == 4) {
                    // Row 4 offers only ATM and teller.
                    view.btnMobileBanking.setVisibility(View.INVISIBLE);
                    view.btnInternetBanking.setVisibility(View.INVISIBLE);
                    if (perubahanpos == 1) {
                        sa.enableButton();
                    } else {
                        sa.disableButton();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                        }
                    }
                    Log.d("zzzxcVA", "Masuk3");
                }
                // Row 5 reuses the teller and mobile banking buttons under new labels and hides
                // the fourth button. Only the labels change: the listeners above still write codes
                // 2 and 3 for these two buttons. A selected index above 5 reaches none of these
                // branches, so it shows all four buttons and calls neither enableButton nor
                // disableButton.
                if (selectedPosition==5){
                    view.btnTeller.setText("Mobile Banking");
                    view.btnMobileBanking.setText("Internet Banking");
                    view.btnInternetBanking.setVisibility(View.INVISIBLE);
                    if (perubahanpos == 1) {
                        sa.enableButton();
                    } else {
                        sa.disableButton();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.btnMobileBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnTeller.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnInternetBanking.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                            view.btnAtm.setBackground(activity.getDrawable(R.drawable.padat_card_rounded));
                        }
                    }
                    Log.d("zzzxcVA", "Masuk4");
                }
            } else {
                // Every row other than selectedPosition collapses its method panel and clears posi.
                // sa.kodeMetode is left as it was.
                System.out.println("masuk B");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.lyPilihTenant.setBackground(activity.getDrawable(R.drawable.padat_card));
                }
                posi = 0;
                Log.d("zzzxcVA", "Masuk5");
                view.lyPilihMetode.setVisibility(View.GONE);
            }
        } else {
            System.out.println("masuk C");
        }

        // Title and icon are bound on every row, whatever its selection state.
        view.txtViewTitle.setText(titleList.get(position));
        view.imgBank.setImageResource(iconMenu.get(position));


        return convertView;
    }

    /**
     * Builds a detached row for the given position with only the title, icon and panel bound, and no
     * listeners. It also records position so the next getView pass expands that row.
     */
    public View selectCertain(int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final ViewHolder view = new ViewHolder();
        // The returned row has no method buttons bound and is not the row the list displays. The
        // expansion happens only when the list redraws through getView.
        View convertView = inflater.inflate(R.layout.item_list_saldo_va, null);
        view.imgBank = (ImageView) convertView.findViewById(R.id.imageview_bank);
        view.txtViewTitle = (TextView) convertView.findViewById(R.id.textview_bank);
        view.lyPilihMetode = (LinearLayout) convertView.findViewById(R.id.linear_layout_pilih_metode);
        convertView.setTag(view);
        view.txtViewTitle.setText(titleList.get(position));
        view.imgBank.setImageResource(iconMenu.get(position));
        System.out.println("position = "+position);
        // Picking the same row again leaves perubahanpos as it is, so a method chosen there still
        // counts as made on the next redraw.
        if (position != selectedPosition) {
            perubahanpos = -1;
        }
        selectedPosition = position;

        return convertView;
    }
}
