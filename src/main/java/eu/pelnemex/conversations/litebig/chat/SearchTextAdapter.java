/*
 * Draws one row per message found by the search, showing the sender, the send date with a relative
 * time, and a body preview. For each drawn row it splits the body into chunks of 20 words and
 * finds the first chunk that contains the needle without regard to case. It then replaces the
 * preview with that chunk, colours the first hit, and stores the hit's first and last character
 * offsets within the chunk in start and fin at the row's position. SearchTextActivity reads those
 * offsets through getStartBubble and getFinBubble when a row is clicked, and passes a new needle
 * through notifyDataSetChanged.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.entities.Message;
import eu.pelnemex.conversations.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchTextAdapter extends ArrayAdapter<Message> {

    public ArrayList<Message> items = new ArrayList<>();
    public ArrayList<String> nomorTerpilih = new ArrayList<>();
    /**
     * Indexed by row position and grown inside getView, so a position has entries only once it has
     * been drawn. The fin offset is inclusive.
     */
    public ArrayList<Integer> start = new ArrayList<>();
    public ArrayList<Integer> fin = new ArrayList<>();
    /**
     * getView upper-cases this before any null check, so it must be non-null whenever rows are
     * drawn.
     */
    public String needle;

    public SearchTextAdapter(Context context, int textViewResourceId, ArrayList<Message> items,
                             String needle) {
        super(context, textViewResourceId, items);
        this.items.addAll(items);
        this.needle = needle;
        start.clear();
        fin.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A row is inflated only when there is no recycled view to reuse.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.item_list_search_text, null);
        }

        Message p = getItem(position);

        if (p != null) {

            TextView tvNamaPengirim = (TextView) v.findViewById(R.id
                    .textview_pengirim);
            TextView tvJam = (TextView) v.findViewById(R.id
                    .textview_jam);
            TextView tvIsiPesan = (TextView) v.findViewById(R.id
                    .textview_isi_pesan);

            tvNamaPengirim.setText(UIHelper.getMessageDisplayName(p));
            tvJam.setText(DateUtils.formatDateTime(getContext(), p.getTimeSent(), DateUtils
                    .FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR) + " " + UIHelper.readableTimeDifferenceFull(getContext(), p
                    .getMergedTimeSent()));
            // The preview keeps at most 60 characters: a 75-character body shows its first 60
            // followed by an ellipsis, and line breaks become spaces.
            tvIsiPesan.setText((p.getBody().toString().length() > 60 ? p.getBody().toString()
                    .substring(0, 60).replace("\n", " ") + "\u2026" : p.getBody().toString().replace
                    ("\n", " ")));

            // The body is split on single spaces, so runs of spaces give empty words that still
            // count toward the 20.
            String isiChat[] = p.getBody().toString().split(" ");

            // pecah isi pesan menjadi potongan berisi 20 kata
            int n = 0;
            int length = n + 20;
            List<String> mylist = new ArrayList<>();
            // Each chunk holds up to 20 words, each followed by a space. For example, 45 words
            // give chunks of words 0-19, 20-39 and 40-44, with n going 0, 20, 40 and then 60 to
            // stop.
            while (n < isiChat.length) {
                String dalamList = "";
                length = n + 20;
                if (length > isiChat.length) {
                    for (int i = n; i < isiChat.length; i++) {
                        dalamList = dalamList.concat(isiChat[i] + " ");
                    }
                } else {
                    for (int i = n; i < length; i++) {
                        dalamList = dalamList.concat(isiChat[i] + " ");
                    }
                }
                mylist.add(dalamList);
                n = length;
            }

            System.out.println("Tampilkan isi mynewlist = " + mylist);


            // Every drawn row has an entry, 0 and 0 unless a chunk below holds the needle.
            while (start.size() <= position) {
                start.add(0);
                fin.add(0);
            }

            // Only the first chunk that contains the needle counts; ketemu makes later chunks be
            // skipped even if they also match.
            boolean ketemu = false;
            for (int i = 0; i < mylist.size(); i++) {
                System.out.println("Mulai for");
                if (mylist.get(i).toUpperCase().contains(needle.toUpperCase()) && ketemu == false) {
                    System.out.println("ketemu = " + needle + " " + i + " " + mylist.get(i));
                    String isiChat2 = mylist.get(i).toString();
                    // Index of the needle's last character; the scan below anchors on it.
                    int panjangNeedle = needle.length() - 1;

                    boolean ketemu2 = false;
                    int myStart = 0;
                    int myEnd = 0;

                    // An empty needle skips the scan and leaves the offsets at 0 and 0.
                    if (needle == null || needle.equals("")) {

                    } else {
                        System.out.println("\ntes needle = " + needle + " needlelength = " +
                                needle
                                        .length() + " isichat = " + isiChat2 + " " + "panjangchat " +
                                "= " + isiChat2.length() + " panjangneedle = " + panjangNeedle +
                                "\n");

                        int y = 0;
                        // cari kemunculan pertama needle, dicocokkan mundur dari karakter terakhirnya
                        for (int j = panjangNeedle; j < isiChat2.length(); j++) {
                            // Example: for the chunk "HELLO WORLD " and the needle "wor",
                            // panjangNeedle is 2. j first meets a matching 'R' at 8, the backward
                            // compare checks 8, 7 and 6, and reaching l = 0 sets myStart to 6 and
                            // myEnd to 8.
                            if (ketemu2 == false && (isiChat2.toUpperCase().charAt(j) == needle
                                    .toUpperCase()
                                    .charAt(panjangNeedle))) {
                                System.out.print("\ntes2 isiChat.charAt " + j + " = " + isiChat2
                                        .charAt(j)
                                        + " needle.charAt = " + needle.charAt(panjangNeedle) + "\n");
                                boolean stopWhile = false;
                                int k = 0;
                                // Compares from the needle's last character back to its first.
                                // stopWhile ends the compare at the first mismatch, and ketemu2
                                // stops later positions from overwriting a match already found.
                                for (int l = panjangNeedle; l >= 0; l--) {
                                    if (stopWhile == false) {
                                        if (isiChat2.toUpperCase().charAt(j - k) == needle
                                                .toUpperCase()
                                                .charAt(l)) {
                                            System.out.print("tes3 isiChat.charAt = " + isiChat2
                                                    .charAt(j - k) + " needle.charAt = " + needle
                                                    .charAt(l) + " " + "j = " + l + "\n");
                                            if (l == 0) {
                                                myStart = j - needle.length() + 1;
                                                myEnd = j;
                                                ketemu2 = true;
                                                y = 1;
                                            }
                                        } else {
                                            System.out.println("stop");
                                            stopWhile = true;
                                        }
                                        k++;
                                        System.out.println("k = " + k);
                                    }
                                }
                            }
                        }
                    }

                    // The offsets are relative to the chunk, not the whole body, and are 0 when
                    // nothing matched. They are stored at index position, replacing any earlier
                    // entry for that row.
                    start.set(position, myStart);
                    fin.set(position, myEnd);

                    System.out.println("tes1 " + position + ketemu2 + " " + myStart + " " +
                            myEnd + " " + isiChat2);
                    if (ketemu2) {
                        SpannableString spanString = new SpannableString(isiChat2);
                        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getContext()
                                .getResources().getColor(R.color.blue_500));
                        // The span end is exclusive, so one is added to the inclusive myEnd. In
                        // the example, the span from 6 to 9 colours "WOR" in the chunk's own
                        // letter case.
                        int nfin = myEnd + 1;
                        spanString.setSpan(fcsBlue, myStart, nfin, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The coloured chunk replaces the 60-character preview and is not cut to
                        // that length.
                        tvIsiPesan.setText(spanString);
                    }
                    ketemu = true;
                }
            }
        }

        return v;
    }

    public void notifyDataSetChanged(String needle) {
        // The stored needle is the one getView uses for rows drawn from now on.
        super.notifyDataSetChanged();
        this.needle = needle;
    }

    /**
     * The position must already have been drawn, or the list has no entry for it. The value is the
     * chunk-relative offset as a string.
     */
    public String getStartBubble(int posisi) {
        return start.get(posisi).toString();
    }

    public String getFinBubble(int posisi) {
        return fin.get(posisi).toString();
    }
}
