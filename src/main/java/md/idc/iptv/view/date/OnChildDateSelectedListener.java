package md.idc.iptv.view.date;

import androidx.annotation.Nullable;

import org.joda.time.LocalDate;

/**
 * Callback receiving a Joda LocalDate from a child, possibly null.
 */
public interface OnChildDateSelectedListener {
    void onDateSelectedChild(@Nullable LocalDate localDate);
}
