package exo;

import java.text.SimpleDateFormat;
import java.util.Date;

import md.idc.iptv.IdcApp;

/**
 * Time texts of the channel player.
 */
public class PlayerChannelController {

    /** A time in epoch seconds as "HH:mm". */
    public static String convertTime(long sec) {
        return new SimpleDateFormat("HH:mm", IdcApp.getCurrentLocale()).format(new Date(sec * 1000));
    }
}
