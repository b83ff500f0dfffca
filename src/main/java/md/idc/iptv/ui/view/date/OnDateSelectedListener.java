package md.idc.iptv.ui.view.date;

import java.util.Date;

/**
 * The selected date is delivered as java.util.Date, unlike the child listener's LocalDate.
 */
public interface OnDateSelectedListener {
    void onDateSelected(Date date);
}
