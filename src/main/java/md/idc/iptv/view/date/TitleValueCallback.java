package md.idc.iptv.view.date;

import org.joda.time.LocalDate;

/**
 * Callback receiving a Joda LocalDate through onTitleValueReturned.
 */
public interface TitleValueCallback {
    void onTitleValueReturned(LocalDate localDate);
}
