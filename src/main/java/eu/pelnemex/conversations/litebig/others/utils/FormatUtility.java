/*
 * Turns amounts given as strings into thousands-grouped rupiah text, and turns an expiry time into
 * the days and hours left.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class FormatUtility {

    /**
     * "1500000" becomes "Rp 1.500.000".
     */
    public static String formatRupiah(String nominal) {
        return "Rp " + formatRibuan(nominal);
    }

    /**
     * "1500000" becomes "1.500.000"; decimals are rounded away.
     */
    public static String formatRibuan(String nominal) {
        // The pattern groups digits by three, and DecimalFormat rounds half-even by default. For
        // example, "1500000.6" becomes "1,500,001" and then "1.500.001". Input that is not a
        // number throws.
        DecimalFormat ribuan = new DecimalFormat("#,###");
        return ribuan.format(Double.parseDouble(nominal)).replace(',', '.');
    }

    /**
     * Days and hours left until the server's expiry time, e.g. "1 Hari 5 Jam ".
     */
    public static String getBatasWaktu(String waktuExpired) {
        try {
            // The expiry string is parsed in the device's default time zone.
            Date expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(waktuExpired);
            // An expiry that has already passed is clamped to zero and gives "0 Hari 0 Jam ". Note
            // the trailing space, which the parse-failure text lacks.
            long sisa = Math.max(0L, expired.getTime() - System.currentTimeMillis());
            long hari = TimeUnit.MILLISECONDS.toDays(sisa);
            // Whole days are taken off first, and minutes are truncated. For example, 29 h 40 min
            // left gives 1 day and 5 hours.
            long jam = TimeUnit.MILLISECONDS.toHours(sisa - TimeUnit.DAYS.toMillis(hari));
            return hari + " Hari " + jam + " Jam ";
        } catch (ParseException e) {
            return "0 Hari 0 Jam";
        }
    }
}
