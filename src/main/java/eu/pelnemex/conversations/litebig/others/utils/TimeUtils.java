/*
 * Turns a JDBC-style timestamp string into a label. A difference of up to 24 whole hours gives a
 * relative "ago" or "now" label; anything older gives the day, a localized month name and the
 * year. getTimeCountDown does the arithmetic and picks the case; the two private helpers only
 * reformat the day and month fields for the older case.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.content.Context;
import android.text.format.DateFormat;

import eu.pelnemex.conversations.R;

import java.sql.Timestamp;
import java.util.Date;

public class TimeUtils {

    /**
     * time must be in the yyyy-mm-dd hh:mm:ss[.f...] form that Timestamp.valueOf accepts, or
     * IllegalArgumentException is thrown; it is read in the device's default time zone.
     */
    public static String getTimeCountDown(String time, Context context) {

        Timestamp stamp = Timestamp.valueOf(time);
        long millis = stamp.getTime();
        // Each unit below is the whole difference truncated, not a remainder: 90 minutes gives
        // inHours 1 and inMinutes 90. A future time gives negative values, which fall through to
        // the now label.
        long selisih = System.currentTimeMillis() - millis;

        long inSeconds = selisih / 1000;
        long inMinutes = selisih / (60 * 1000);
        long inHours = selisih / (60 * 60 * 1000);
        long inDays = selisih / (24 * 60 * 60 * 1000);

        System.out.print(inDays + " days, ");
        System.out.print(inHours + " hours, ");
        System.out.print(inMinutes + " minutes, ");
        System.out.print(inSeconds + " seconds.");


        String labelTime;
        // Whole hours are compared, so 24 hours 30 minutes gives inHours 24 and still takes the
        // hours-ago label with 24.
        if (inHours <= 24) {
            if (inHours > 0) {
                if (inHours == 1){
                       labelTime = context.getResources().getString(R.string.hour_ago);
                } else {
                    labelTime = context.getResources().getString(R.string.hours_ago,inHours );
                }
            }else if (inMinutes > 0){
                if (inMinutes == 1){
                    labelTime = context.getResources().getString(R.string.minute_ago_1);

                } else {
                    labelTime = context.getResources().getString(R.string.minutes_ago_1,inMinutes );
                }
            }else if(inSeconds > 0){
                if (inSeconds == 1){
                    labelTime = context.getResources().getString(R.string.second_ago);
                } else {
                    labelTime = context.getResources().getString(R.string.seconds_ago,inSeconds );
                }
            }else {
                // Reached for differences under one second and for times in the future.
                labelTime = context.getResources().getString(R.string.now);
            }
        } else {

            // Day and month are formatted separately so each can be rewritten; for example, day 02
            // of month 03 gives "2", the march string, and then the year.
            String tanggal = DateFormat.format("dd",new Date(millis)).toString();
            String bulan =  DateFormat.format("MM",new Date(millis)).toString();

            tanggal = getFormatTanggal(tanggal);
            bulan = getFormatBulan(bulan,context);
            labelTime = tanggal +" "+ bulan+" "+ DateFormat.format("yyyy",new Date(millis)).toString();
        }





        return labelTime;
    }

    /**
     * Drops the leading zero from days 01 to 09, so "07" becomes "7"; days 10 to 31 come back
     * unchanged.
     */
    private static String getFormatTanggal(String tanggal){
        if (tanggal.equals("01")){
            tanggal = "1";
        }else if (tanggal.equals("02")){
            tanggal= "2";
        }else if (tanggal.equals("03")){
            tanggal= "3";
        }else if (tanggal.equals("04")){
            tanggal= "4";
        }else if (tanggal.equals("05")){
            tanggal= "5";
        }else if (tanggal.equals("06")){
            tanggal= "6";
        }else if (tanggal.equals("07")){
            tanggal= "7";
        }else if (tanggal.equals("08")){
            tanggal= "8";
        }else if (tanggal.equals("09")){
            tanggal= "9";
        }

        return tanggal;
    }



    /**
     * Maps "01" through "12" to the localized month name; any other input yields an empty string.
     */
    private static String getFormatBulan(String bulan,Context context){

        String bulans;
        if (bulan.equals("01")){
            bulans = context.getResources().getString(R.string.january);
        } else if (bulan.equals("02")){
            bulans = context.getResources().getString(R.string.february);
        } else if (bulan.equals("03")){
            bulans = context.getResources().getString(R.string.march);
        } else if (bulan.equals("04")){
            bulans = context.getResources().getString(R.string.april);
        } else if (bulan.equals("05")){
            bulans = context.getResources().getString(R.string.may);
        } else if (bulan.equals("06")){
            bulans = context.getResources().getString(R.string.june);
        } else if (bulan.equals("07")){
            bulans = context.getResources().getString(R.string.july);
        } else if (bulan.equals("08")){
            bulans = context.getResources().getString(R.string.august);
        } else if (bulan.equals("09")){
            bulans = context.getResources().getString(R.string.september);
        } else if (bulan.equals("10")){
            bulans = context.getResources().getString(R.string.october);
        } else if (bulan.equals("11")){
            bulans = context.getResources().getString(R.string.november);
        } else if (bulan.equals("12")){
            bulans = context.getResources().getString(R.string.december);
        } else {
            bulans = "";
        }

        return bulans;
    }

}
