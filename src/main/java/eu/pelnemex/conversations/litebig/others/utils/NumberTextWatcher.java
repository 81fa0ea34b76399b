/*
 * Reformats a number in an EditText with thousands grouping as the user types, showing '.' as the
 * group mark. onTextChanged records whether a decimal separator is present. afterTextChanged then
 * strips the separators, reparses, writes the formatted text back and shifts the cursor by the
 * change in length.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public class NumberTextWatcher implements TextWatcher {

    private DecimalFormat df;
    private DecimalFormat dfnd;
    private boolean hasFractionalPart;

    private EditText et;


    public NumberTextWatcher(EditText editText)
    {
        df = new DecimalFormat("#,###");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        this.et = editText;
        hasFractionalPart = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // '.' is removed first, so only a locale decimal separator other than '.' can set the
        // flag.
        if(s.toString().replace(".","").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator())))
        {
            hasFractionalPart = true;
        } else {
            hasFractionalPart = false;
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Detached while setText runs so the watcher's own edit does not call afterTextChanged
        // again; it is re-added after the try, whether parsing succeeds or fails.
        et.removeTextChangedListener(this);

        String textbefore ;
        try {
            textbefore = et.getText().length()+"";

            // In a locale that groups with ',', typing 12345 gives 12,345 from dfnd and 12.345
            // after the replace. The length goes from 5 to 6, so the cursor moves from 5 to 6.
            // Empty text fails to parse and is left unchanged.
            String cleanString = editable.toString().replace(".","").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
            Number parsed = df.parse(cleanString);
            int cursorPosition = et.getSelectionStart();


            String formatted ;
            if(hasFractionalPart)
            {
                formatted = df.format(parsed).replace(',','.');
                et.setText(formatted);
            } else {
                formatted = dfnd.format(parsed).replace(',','.');
                et.setText(formatted);
            }

            int textaftersize = et.getText().length();

            cursorPosition += (textaftersize - Integer.parseInt(textbefore));

            if (cursorPosition >= 0 && cursorPosition <= et.getText().length()){
                et.setSelection(cursorPosition);
            }else{
                et.setSelection(et.getText().length()-1);
            }

        } catch (NumberFormatException|ParseException e)
        {
        }  et.addTextChangedListener(this);
    }
}
