/*
 * Formats a string resource with an address and sets the first occurrence of that address in the
 * result in bold.
 */
package eu.pelnemex.conversations.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/** A dialog text with the address in it set in bold. */
public class JidDialog {
    public static CharSequence style(Context context, int res, String jid) {
        String text = context.getString(res, jid);
        SpannableString styled = new SpannableString(text);
        // If the formatted text does not contain the address, start is -1 and the text is returned
        // without styling.
        int start = text.indexOf(jid);
        if (start >= 0) {
            styled.setSpan(new StyleSpan(Typeface.BOLD), start, start + jid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
}
