package md.idc.iptv.view.date;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Callback reporting a selected java.util.Date, which may be null.
 */
public interface OnDateSelectedListener {
    void onDateSelected(@Nullable Date date);
}
