/*
 * Small static helpers: the rupiah formatting is passed on to FormatUtility, plus conversions for
 * screen sizes and dates.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    public static String formatRupiah(String nominal) {
        return FormatUtility.formatRupiah(nominal);
    }

    public static String formatRibuan(String nominal) {
        return FormatUtility.formatRibuan(nominal);
    }

    public static int getPixel(Context context, int dp) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 48 dp at density 2.0
        // gives 96 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String milisToDate(long milis, String pattern) {
        // The pattern is applied in the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(milis));
    }
}
