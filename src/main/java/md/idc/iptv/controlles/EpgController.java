/*
 * Static helpers for the programme guide: one toggles the overlay fragment, and the others convert
 * between "ddMMyy" day strings, epoch times and display text. Every formatter is built on each
 * call with the app's current locale, and the parsers return a fallback instead of throwing on bad
 * input. Times ending in "Sec" or used by convertToTime and convertDuration are in seconds; the
 * others are in milliseconds.
 */
package md.idc.iptv.controlles;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.fragments.player.epg.PlayerOverlayFragment;
import md.idc.iptv.fragments.player.epg.PlayerOverlayTVFragment;

public class EpgController {

    public static void showEpg(FragmentManager manager, Channel channel) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The cast requires whatever sits in R.id.epg_overlay to be a PlayerOverlayFragment. An
        // existing overlay is toggled between shown and hidden, and a new TV overlay for the
        // channel is added only when none exists.
        PlayerOverlayFragment fragment = (PlayerOverlayFragment) manager.findFragmentById(R.id.epg_overlay);
        if (fragment != null) {
            if (fragment.isHidden()) {
                transaction.show(fragment).commit();
            } else {
                transaction.hide(fragment).commit();
            }
        } else {
            transaction.replace(R.id.epg_overlay, PlayerOverlayTVFragment.newInstance(channel)).commit();
        }
    }

    /**
     * Parses a "ddMMyy" string to epoch milliseconds at midnight in the default time zone; text
     * that cannot be parsed falls back to TimeController.getTime().
     */
    public static long getTimeFromDate(String date) {
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f = new SimpleDateFormat("ddMMyy", locale);
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            return TimeController.getTime();
        }
        return d.getTime();
    }

    /**
     * Returns the day before (PREVIOUS), after (NEXT) or the same day (CURRENT) in "ddMMyy" form,
     * or an empty string when the input cannot be parsed. extra / oneDay reduces to -1, 1 or 0
     * days, and Calendar.add rolls across month and year ends.
     */
    public static String getParamDate(State state, String date) {
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f = new SimpleDateFormat("ddMMyy", locale);
        Date d;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            return "";
        }
        long oneDay = 24 * 60 * 60 * 1000;
        long extra = 0;
        if (state.equals(EpgController.State.NEXT)) {
            extra = oneDay;
        } else if (state.equals(EpgController.State.PREVIOUS)) {
            extra = -oneDay;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, (int) (extra / oneDay));
        return f.format(c.getTime());
    }

    public static String getParamDate(Date date) {
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f = new SimpleDateFormat("ddMMyy", locale);
        return f.format(date);
    }

    public enum State {
        PREVIOUS, NEXT, CURRENT
    }

    /**
     * The millisecond time becomes a weekday, day and month name, and the first letter is forced
     * to upper case because some locales return lower-case day names.
     */
    public static String getFormattedDate(long date) {
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f = new SimpleDateFormat("EEEE, dd MMMM", locale);
        String s = f.format(date);
        return s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
    }

    /**
     * Same display as the long overload, but it takes a "ddMMyy" string and returns an empty
     * string when that string cannot be parsed.
     */
    public static String getFormattedDate(String date) {
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f = new SimpleDateFormat("ddMMyy", locale);
        Date d;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            return "";
        }
        SimpleDateFormat f2 = new SimpleDateFormat("EEEE, dd MMMM", locale);
        String s = f2.format(d);
        return s.substring(0, 1).toUpperCase() + s.substring(1, s.length());
    }

    /**
     * Clears the clock fields in the default time zone and formats the day as "ddMMyy".
     */
    public static String getDateFromUTC(long timeInmillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInmillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Date d = new Date(c.getTimeInMillis());
        Locale locale = IdcApp.getCurrentLocale();
        SimpleDateFormat f2 = new SimpleDateFormat("ddMMyy", locale);
        return f2.format(d);
    }

    /**
     * Seconds-based variant: multiplies by 1000 before delegating.
     */
    public static String getDateFromUTCSec(long timeInmillis) {
        return getDateFromUTC(timeInmillis * 1000);
    }

    /**
     * Takes epoch seconds and shows the hour without a leading zero, so 9:05 prints as "9:05".
     */
    public static String convertToTime(long startDate) {
        Date date = new Date(startDate * 1000);
        SimpleDateFormat format = new SimpleDateFormat("H:mm", IdcApp.getCurrentLocale());
        return format.format(date);
    }

    /**
     * start and stop are in seconds, so d is whole minutes. For start 0 and stop 5400, d is 90,
     * which prints as "1" + hour + " 30" + min; for 2700 seconds, d is 45 and only "45" + min is
     * returned.
     */
    public static String convertDuration(Context context, long start, long stop) {
        String hour;
        String min;
        long d = (stop - start) / (60);

        if (d >= 60) {
            min = String.valueOf(d % (60));
            d = d / (60);
            hour = String.valueOf(d);
            hour += context.getString(R.string.hour) + " ";
            min += context.getString(R.string.min);
            return hour + min;
        } else {
            min = String.valueOf(d);
            return min + context.getString(R.string.min);
        }

    }

}
