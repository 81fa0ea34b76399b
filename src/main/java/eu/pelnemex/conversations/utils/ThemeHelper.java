package eu.pelnemex.conversations.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import eu.pelnemex.conversations.ui.util.StyledAttributes;

public class ThemeHelper {

    /** Gives the snackbar's action the theme's accent colour and room for two lines of text. */
    public static void fix(Snackbar snackbar) {
        final View view = snackbar.getView();
        snackbar.setActionTextColor(StyledAttributes.getColor(view.getContext(), android.support.design.R.attr.colorAccent));
        TextView text = view.findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(2);
        }
    }
}
