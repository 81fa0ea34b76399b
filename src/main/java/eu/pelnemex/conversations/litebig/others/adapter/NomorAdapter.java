/*
 * Shows a list of numbers with an optional checkbox per row. When jenis is "receive", checkboxes
 * are hidden and rows are text only. In any other mode, a number starts checked the first time its
 * row is shown; after that its box mirrors nomorTerpilih, which the checkbox listener keeps up to
 * date and getNomorTerpilih returns. nomorDitampilkan records which numbers have been shown at
 * least once.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import eu.pelnemex.conversations.R;

import java.util.ArrayList;

public class NomorAdapter extends ArrayAdapter<String> {

    /**
     * A copy of the constructor list; getView reads rows through getItem, which uses the
     * superclass list.
     */
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> nomorTerpilih = new ArrayList<>();
    /**
     * Numbers already shown once, which decides whether a row is checked by default or restored
     * from the selection.
     */
    private final ArrayList<String> nomorDitampilkan = new ArrayList<>();
    public String jenis;

    public NomorAdapter(Context context, int textViewResourceId, ArrayList<String> items, String jenis) {
        super(context, textViewResourceId, items);

        this.items.addAll(items);
        this.jenis=jenis;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            convertView = vi.inflate(R.layout.item_nomor, null);
        }
        final String p = getItem(position);

        if (p != null) {
            CheckBox checkbox = convertView.findViewById(R.id.checkBox_nomor);
            TextView username = convertView.findViewById(R.id.textView_nomor);
            // The listener is attached before setChecked, so the default check on first display
            // fires it and adds p to nomorTerpilih. It is replaced on every bind, so a recycled
            // checkbox reports for the number now in that row.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains checks keep each number at most once in the selection.
                        if(!nomorTerpilih.contains(p)) {
                            nomorTerpilih.add(p);
                        }
                    } else {
                        if(nomorTerpilih.contains(p)) {
                            nomorTerpilih.remove(p);
                        }
                    }
                }
            });
            // jenis must be non-null because equals is called on it.
            if(jenis.equals("receive")) {
                checkbox.setVisibility(View.GONE);
                if (username != null) {
                    username.setText(p);
                }
            } else {
                if (checkbox != null && username != null) {
                    username.setText(p);
                    // For example, "0812" scrolled into view for the first time is recorded and
                    // checked, and the listener selects it. If the user unchecks it and scrolls
                    // back, the box is restored to unchecked. Numbers never scrolled into view are
                    // never selected.
                    if (!nomorDitampilkan.contains(p)) {
                        nomorDitampilkan.add(p);
                        checkbox.setChecked(true);
                    } else {
                        checkbox.setChecked(nomorTerpilih.contains(p));
                    }
                }
            }
        }

        return convertView;
    }


    public ArrayList<String> getNomorTerpilih(){
        return nomorTerpilih;
    }
}
