package md.idc.iptv.ui.view.date;

import org.joda.time.LocalDate;

/**
 * Child-level date selection, delivered as LocalDate rather than java.util.Date.
 */
public interface OnChildDateSelectedListener {
    void onDateSelectedChild(LocalDate date);
}
