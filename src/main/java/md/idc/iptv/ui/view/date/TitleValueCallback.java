package md.idc.iptv.ui.view.date;

import org.joda.time.LocalDate;

/**
 * A single-method callback that receives a title value of type LocalDate.
 */
public interface TitleValueCallback {
    void onTitleValueReturned(LocalDate value);
}
