/*
 * Shows a list of the user's wallet transactions for a date range. When the activity is created,
 * the fragment reads the stored email and a default range, checks the connection, and calls
 * loginTMoney. That call chains into getHistory, which falls back to getHistory2 when its request
 * itself fails. The login response held in loginResp supplies the ids and token for the history
 * requests and the detail screen. showList fills parallel arrays and three lists, one entry per
 * record, so a tapped row's position indexes every array when the detail Intent is built. Any
 * error goes through alertDialog, whose OK button closes the host activity.
 */
package eu.pelnemex.conversations.litebig.litecash.ipaymu.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.FragmentLaporanTmoneyBinding;
import eu.pelnemex.conversations.litebig.litecash.history.LaporanDetailActivity;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.IPayFragment;
import eu.pelnemex.conversations.litebig.litecash.ipaymu.interfaces.OnPagerSelectedListener;
import eu.pelnemex.conversations.litebig.others.adapter.ListItemNotif;
import eu.pelnemex.conversations.litebig.others.bean.Record;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.model.History;
import eu.pelnemex.conversations.litebig.others.model.History3;
import eu.pelnemex.conversations.litebig.sociocommerce.model.LoginResp;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnPagerSelectedListener, but its callback here only logs, so selecting the page does
 * not reload anything.
 */
public class LaporanTMoneyFragment extends IPayFragment implements OnPagerSelectedListener {

  FragmentLaporanTmoneyBinding binding;

  private int date1 = 0;
  /**
   * Stops a double tap from opening the detail screen twice; set on the first click and cleared in
   * onResume.
   */
  private boolean isOneClick = false;

  private String myEmail;
  /**
   * Range strings in "yyyy-MM-dd HH:mm:ss" form, sent as-is to both history endpoints; getData
   * sets the defaults and the two date pickers replace them.
   */
  String startDate, stopDate;
  /**
   * Parallel arrays rebuilt by showList, where index i is record i of listData and also row i of
   * the list.
   */
  private int[] amount, fee, eup, detail_3;
  private String[] trans_id, ref_no, trans_code, flow, status, trans_time, trans_ket, ongkir, amounts, detail_1, detail_2, detail_4,
      trans_title, produkid;
  /**
   * Every record adds exactly one entry to each of these lists, in the same order, and the adapter
   * relies on that alignment.
   */
  private ArrayList<String> titleList, statusList, timeList;
  private ArrayList<Integer> operatorLogo;

  private ListItemNotif mAdapterList;

  private LoginResp loginResp;
  /**
   * Records from the last successful getHistory response; showList reads it and never changes it.
   */
  private List<Record> listData;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_laporan_tmoney, container, false);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must run before loginTMoney, which sends myEmail; getHistory then sends the dates set here.
    getData();
    initListener();
    if (activity.cekConnection()) {
      binding.lytNoConnection.lytParent.setVisibility(View.GONE);
      loginTMoney();
    } else {

      binding.lytNoConnection.lytParent.setVisibility(View.VISIBLE);
      // Retry only works while offline; once a connection is back it hides the panel and starts
      // the same login chain.
      binding.lytNoConnection.btnMuatUlang.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (activity.cekConnection()) {
            binding.lytNoConnection.lytParent.setVisibility(View.GONE);
            loginTMoney();
          } else {
            Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
          }
        }
      });
    }
  }

  private void initListener() {
    // One Calendar is shared by both pickers and read again on each click, so either picker opens
    // at whichever date was picked last.
    final Calendar instance = Calendar.getInstance();
    binding.txtDate1.setOnClickListener(view -> {
      final DatePickerDialog dialog =
              new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                  instance.set(Calendar.YEAR, year);
                  instance.set(Calendar.MONTH, month);
                  instance.set(Calendar.DATE, dayOfMonth);
                  // DatePicker months and Calendar.MONTH are both zero-based, so no adjustment is
                  // needed: month index 2 on day 5 yields "...-03-05 00:00:00" and the label
                  // "05/03/...".
                  SimpleDateFormat simpleDateFormat =
                          new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
                  startDate = simpleDateFormat.format(instance.getTime());
                  SimpleDateFormat simpleDateFormated =
                          new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                  binding.txtDate1.setText(simpleDateFormated.format(instance.getTime()));
                }
              }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                      instance.get(Calendar.DAY_OF_MONTH));
      // Future days cannot be picked; nothing here compares the start date with the stop date.
      dialog.getDatePicker().setMaxDate(new Date().getTime());
      dialog.show();
    });

    binding.txtDate2.setOnClickListener(view -> {
      final DatePickerDialog dialog =
              new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                  instance.set(Calendar.YEAR, year);
                  instance.set(Calendar.MONTH, month);
                  instance.set(Calendar.DATE, dayOfMonth);
                  SimpleDateFormat simpleDateFormat =
                          new SimpleDateFormat("yyyy-MM-dd 23:59:00", Locale.US);
                  stopDate = simpleDateFormat.format(instance.getTime());
                  SimpleDateFormat simpleDateFormated =
                          new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                  binding.txtDate2.setText(simpleDateFormated.format(instance.getTime()));
                }
              }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                      instance.get(Calendar.DAY_OF_MONTH));
      dialog.getDatePicker().setMaxDate(new Date().getTime());
      dialog.show();
    });
    binding.btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The labels still show their placeholders ("dari" and "sampai", compared
        // case-insensitively) until a date is picked, so both pickers must be used before the
        // button searches.
        if (binding.txtDate1.getText().toString().toLowerCase().equals("dari")
                || binding.txtDate2.getText().toString().toLowerCase().equals("sampai")) {
          Toast.makeText(activity, "Pilih data tanggal", Toast.LENGTH_LONG).show();

        } else {
          binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);
          // Searching logs in again rather than reusing loginResp, so the history call always gets
          // a fresh token.
          loginTMoney();

        }

      }
    });
  }

  private void getData() {
    SharedPreferences sharedPreferences =
        activity.getSharedPreferences("loginPref", Context.MODE_PRIVATE);
    // If no email is stored this is null, and null is what the login request sends.
    myEmail = sharedPreferences.getString("email", null);

    // The default range runs from a fixed start to the current time, using this pattern in the
    // device's default locale.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    startDate = "2017-01-01 00:00:00";
    stopDate = simpleDateFormat.format(Calendar.getInstance().getTime());

  }

  /**
   * Each call shows the loader first; it is hidden only on a successful history response or an
   * empty getHistory2 result, so on errors it stays up until the dialog closes the activity.
   */
  private void loginTMoney() {
    binding.lytLoading.lytLoading.setVisibility(View.VISIBLE);

    APIUtilities.getLiteCashAPI()
        .loginTmoney(this.myEmail)
        .enqueue(new Callback<LoginResp>() {
          @Override
          public void onResponse(Call<LoginResp> call, Response<LoginResp> response) {
            if (response.code() == 200) {
              if (response.body() != null) {
                loginResp = response.body();
                // loginResp has to be set before getHistory runs, because both history requests
                // and the item click handler read user fields from it.
                getHistory();
              } else {
                alertDialog("Terjadi kesalahan, silakan coba lagi");
              }
            } else {
              alertDialog("Terjadi kesalahan, silakan coba lagi");
            }
          }

          @Override
          public void onFailure(Call<LoginResp> call, Throwable t) {
            t.printStackTrace();
            alertDialog("Koneksi tidak tersambung");
          }
        });
  }

  private void getHistory() {
    // The "+" characters are removed from the fusion id before sending, so "+123" goes out as
    // "123"; the final "1000" is passed as a string argument.
    APIUtilities.getLiteCashAPI()
        .loadLaporanClone(loginResp.getUser().getIdTmoney(),
            loginResp.getUser().getIdFusion().replace("+", ""),
            loginResp.getUser().getToken(), startDate, stopDate, "1000")
        .enqueue(new Callback<History3>() {
          @Override
          public void onResponse(Call<History3> call, Response<History3> response) {
            if (response.code() == 200) {
              if (response.body() != null) {
                // Only a result code of 0 counts as success; a 200 with any other code still shows
                // the generic error.
                if (response.body().getResultCode() == 0) {
                  binding.lytLoading.lytLoading.setVisibility(View.GONE);
                  listData = response.body().getRecord();
                  Log.d("zzzxctrans", response.body().getRecord().toString());
                  showList();
                } else {
                  alertDialog("Terjadi kesalahan, silakan coba lagi");
                }

              } else {
                alertDialog("Terjadi kesalahan, silakan coba lagi");
              }
            } else {
              alertDialog("Terjadi kesalahan, silakan coba lagi");
            }
          }

          // Only a transport or parsing failure reaches this fallback; HTTP errors and non-zero
          // result codes end in the dialog instead.
          @Override
          public void onFailure(Call<History3> call, Throwable t) {
            // fall back to the older report endpoint
            getHistory2();

          }
        });
  }

  private void getHistory2() {
    APIUtilities.getLiteCashAPI()
        .loadLaporan(loginResp.getUser().getIdTmoney(),
            loginResp.getUser().getIdFusion().replace("+", ""),
            loginResp.getUser().getToken(), startDate, stopDate, "1000")
        .enqueue(new Callback<History>() {
          @Override
          public void onResponse(Call<History> call, Response<History> response) {
            if (response.code() == 200) {
              if (response.body() != null) {
                String resultCode = response.body().getResultCode();
                String resultDesc = response.body().getResultDesc();
                // This endpoint never fills the list: "TH-001" is handled as having no
                // transactions, and any other code shows the server's own description in the
                // dialog.
                if (resultCode.equals("TH-001")) {
                  binding.lytLoading.lytLoading.setVisibility(View.GONE);
                  Toast.makeText(activity, "Anda belum memiliki transaksi", Toast.LENGTH_LONG)
                      .show();
                  // Clearing the adapter removes rows left from an earlier search in the same
                  // range view.
                  binding.listHistory.setAdapter(null);
                  binding.warningtxt.setVisibility(View.VISIBLE);
                } else {
                  alertDialog(resultDesc);

                }
              } else {
                alertDialog("Terjadi kesalahan, silakan coba lagi");
              }
            } else {
              alertDialog("Terjadi kesalahan, silakan coba lagi");
            }
          }

          @Override
          public void onFailure(Call<History> call, Throwable t) {
            t.printStackTrace();
            alertDialog("Koneksi tidak tersambung");
          }
        });
  }

  /**
   * Allocates every array to the record count, then copies each record's fields and picks a title
   * and icon. Titles are chosen by trans_code first and by trans_ket as a fallback. The adapter
   * and click handler are replaced together, so the arrays always match the rows.
   */
  private void showList() {
    System.out.println("SHOWLIST");
    titleList = new ArrayList<>();
    statusList = new ArrayList<>();
    timeList = new ArrayList<>();
    operatorLogo = new ArrayList<>();


    trans_id = new String[listData.size()];
    ref_no = new String[listData.size()];
    trans_code = new String[listData.size()];
    flow = new String[listData.size()];
    amount = new int[listData.size()];
    fee = new int[listData.size()];
    eup = new int[listData.size()];
    status = new String[listData.size()];
    trans_time = new String[listData.size()];
    trans_ket = new String[listData.size()];
    ongkir = new String[listData.size()];
    detail_1 = new String[listData.size()];
    detail_2 = new String[listData.size()];
    detail_3 = new int[listData.size()];
    detail_4 = new String[listData.size()];
    trans_title = new String[listData.size()];
    produkid = new String[listData.size()];

    amounts = new String[listData.size()];
    // With comma grouping, an amount of 1500000 formats as "1,500,000", and the replace below
    // turns it into "1.500.000".
    DecimalFormat decimalFormat = new DecimalFormat("#,###");

    for (int i = 0; i < listData.size(); i++) {

      trans_id[i] = listData.get(i).getTrans_id();
      ref_no[i] = listData.get(i).getRef_no();
      trans_code[i] = listData.get(i).getTrans_code();
      // Null descriptions and shipping values become "" so the later trans_ket equals/contains
      // checks cannot throw, and the detail screen gets an empty string.
      if (listData.get(i).getTrans_ket() != null) {
        trans_ket[i] = listData.get(i).getTrans_ket();
      } else {
        trans_ket[i] = "";
      }
      if (listData.get(i).getOngkir() != null) {
        ongkir[i] = listData.get(i).getOngkir();
      } else {
        ongkir[i] = "";
      }

      Log.d("sinzya", "Trans Code ke-" + i + " : " + trans_code[i]);
      amount[i] = listData.get(i).getAmount();
      fee[i] = listData.get(i).getFee();
      eup[i] = listData.get(i).getEup();
      status[i] = listData.get(i).getStatus();
      trans_time[i] = listData.get(i).getTrans_time();
      detail_1[i] = listData.get(i).getDetail().getDetail_1();
      detail_2[i] = listData.get(i).getDetail().getDetail_2();
      detail_4[i] = listData.get(i).getDetail().getDetail_4();
      trans_title[i] = listData.get(i).getTrans_title();
      produkid[i] = listData.get(i).getProdukid();

      amounts[i] = decimalFormat.format(amount[i]);
      amounts[i] = amounts[i].replace(',', '.');
      // Checks run in order and the first match wins: exact codes, then substrings of the code,
      // then substrings of trans_ket. For example, a code containing both "DONASI" and "MARKET"
      // gets the donation title and icon.
      if (trans_code[i] != null) {
        if (trans_code[i].equals("PAYMENT_CODE")) {
          titleList.add(trans_title[i] + " Rp "
              + amounts[i]);
          operatorLogo.add(R.drawable.icon_saldo);
        } else if (trans_code[i].equals("AIRTIME_REFILL")) {
          // detail_3 is parsed only for airtime refills; for every other record it keeps the int
          // array default 0, which is what the detail screen receives. The title shows it
          // unformatted, e.g. "Rp 10000".
          detail_3[i] = Integer.parseInt(listData.get(i).getDetail().getDetail_3());
          titleList.add(detail_2[i] + " Rp "
              + detail_3[i]);
          // Operator icons come from exact name matches, then a case-insensitive "paket data"
          // substring, and otherwise the generic pulse icon; a null name goes straight to that
          // generic icon.
          if (detail_1[i] == null) {
            operatorLogo.add(R.drawable.icon_pulsa_litecash);

          } else {
            if (detail_1[i].equals("Telkomsel SIMPATI") || detail_1[i].equals("TELKOMSEL")) {
              operatorLogo.add(R.drawable.telkomsel_icon);
            } else if (detail_1[i].equals("PLN Prabayar")) {
              operatorLogo.add(R.drawable.icon_pln);
            } else if (detail_1[i].equals("XL")) {
              operatorLogo.add(R.drawable.xl_icon);
            } else if (detail_1[i].equals("THREE")) {
              operatorLogo.add(R.drawable.three_icon);
            } else if (detail_1[i].equals("INDOSAT") || detail_1[i].equals("Indosat IM3")) {
              operatorLogo.add(R.drawable.indosat_icon);
            } else {
              if (detail_1[i].toLowerCase().contains("paket data")) {
                operatorLogo.add(R.drawable.paket_data);
              } else {
                operatorLogo.add(R.drawable.icon_pulsa_litecash);
              }
            }
          }
        } else if (trans_code[i].equals("BILL_PAYMENT")) {
          titleList.add(detail_1[i] + " " + detail_2[i]);
          // Only the exact name "PLN Prabayar" gets the electricity icon; every other bill uses
          // the instalment icon.
          if (detail_1[i].equals("PLN Prabayar")) {
            operatorLogo.add(R.drawable.icon_pln);
          } else {
            operatorLogo.add(R.drawable.cicilan);
          }
        } else if (trans_code[i].equals("TOPUP_ACCOUNT")) {
          titleList.add(trans_title[i] + " Rp "
              + amounts[i]);
          operatorLogo.add(R.drawable.icon_saldo);
        } else if (trans_code[i].contains("DONASI")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.icon_donasi2);
        } else if (trans_code[i].contains("QURBAN")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.icon_qurban_on);
        } else if (trans_code[i].contains("KULBIG")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.icon_kulbig_litecash);
        } else if (trans_code[i].contains("NASA")) {
          titleList.add("Pembelian " + trans_title[i]);
          operatorLogo.add(R.drawable.icon_litecash_litecash);
        } else if (trans_code[i].contains("MARKET")) {
          titleList.add("Pembelian " + trans_title[i]);
          operatorLogo.add(R.drawable.marketplace);
        } else if (trans_code[i].contains("PURCHASE_IPG")) {
          titleList.add("Pembayaran liteCASH");
          operatorLogo.add(R.drawable.shopping_cart);
        } else if (trans_code[i].equals("TRANSFER_P2B") || trans_code[i].equals("TRANSFER_P2P")) {
          titleList.add("Transaksi " + detail_1[i]);
          operatorLogo.add(R.drawable.icon_transfer_litecash);
        } else if (trans_code[i].equals("REFUND_ACCOUNT")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.pengmbaliansaldo);
        } else if (trans_ket[i].equals("MARKET")) {
          titleList.add("Pembelian " + trans_title[i]);
          operatorLogo.add(R.drawable.marketplace);
        } else if (trans_ket[i].contains("KULBIG")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.icon_kulbig_litecash);
        } else if (trans_ket[i].contains("DONASI")) {
          titleList.add(trans_title[i]);
          operatorLogo.add(R.drawable.icon_donasi2);
        } else if (trans_ket[i].contains("IBBB")) {
          titleList.add("Pembayaran Event");
          operatorLogo.add(R.drawable.icon_event);
        } else {
          operatorLogo.add(R.drawable.button_circle2);
          titleList.add("Transaksi "
              + detail_1[i]);
        }
      } else {
        // A record with no code still gets a row, with a placeholder icon and the literal title
        // "null", so positions stay aligned.
        operatorLogo.add(R.drawable.babik);
        titleList.add("null");
      }
      // Added outside the branches so every record contributes exactly one status and one time.
      statusList.add(status[i]);
      timeList.add(trans_time[i]);

    }

    mAdapterList = new ListItemNotif(activity, titleList, statusList, operatorLogo, timeList);

    // Shows the empty-state text when the range returned no records.
    if (titleList.size() == 0) {
      binding.warningtxt.setVisibility(View.VISIBLE);
    } else {
      binding.warningtxt.setVisibility(View.GONE);
    }
    binding.listHistory.setAdapter(mAdapterList);
    binding.listHistory.setDivider(null);

    // Reads the arrays by the clicked position, which matches the record index because every
    // record produced exactly one row.
    binding.listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blocks repeat taps until onResume clears the flag after returning from the detail
        // screen.
        if (!isOneClick) {
          isOneClick = true;
          Intent intent = new Intent(activity, LaporanDetailActivity.class);
          Log.d("fck", "trans title = " + trans_title[position]);
          intent.putExtra("trans_id", trans_id[position]);
          intent.putExtra("ref_no", ref_no[position]);
          intent.putExtra("trans_code", trans_code[position]);
          intent.putExtra("trans_ket", trans_ket[position]);
          intent.putExtra("trans_title", trans_title[position]);
          intent.putExtra("produkid", produkid[position]);
          intent.putExtra("amount", amount[position]);
          intent.putExtra("fee", fee[position]);
          intent.putExtra("eup", eup[position]);
          intent.putExtra("status", status[position]);
          intent.putExtra("trans_time", trans_time[position]);
          intent.putExtra("detail_1", detail_1[position]);
          intent.putExtra("detail_2", detail_2[position]);
          intent.putExtra("detail_3", detail_3[position]);
          intent.putExtra("detail_4", detail_4[position]);
          intent.putExtra("ongkir", ongkir[position]);

          // Agent id and password are sent as empty strings; the balance becomes text through
          // string concatenation.
          intent.putExtra("agenID", "");
          intent.putExtra("password", "");
          intent.putExtra("saldo", loginResp.getUser().getBalance() + "");
          intent.putExtra("idTmoney", loginResp.getUser().getIdTmoney());
          intent.putExtra("idFusion", loginResp.getUser().getIdFusion().replace("+", ""));
          intent.putExtra("token", loginResp.getUser().getToken());
          intent.putExtra("custName", loginResp.getUser().getCustName());
          intent.putExtra("timeLogin", loginResp.getTimeStamp());
          startActivity(intent);
          activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
      }
    });
  }

  /**
   * Pressing OK dismisses the dialog and finishes the host activity, so every error ends the
   * screen; closing it any other way skips this listener.
   */
  private void alertDialog(String text) {
    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
    alertDialog.setTitle("Alert");
    alertDialog.setMessage(text);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
              }
            });
    alertDialog.show();
  }

  /**
   * Only logs; the data is loaded once, in onActivityCreated.
   */
  @Override
  public void onPageSelected() {
    Log.d("ngeceklaporan", "laporan TMoney Terpanggil");
  }

  @Override
  public void onResume() {
    super.onResume();
    isOneClick = false;
  }
}
