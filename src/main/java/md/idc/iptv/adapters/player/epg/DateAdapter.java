/*
 * Shows each day as a legacy_player_row labelled with the formatted date. Each item is a time in
 * epoch milliseconds, and rows are inflated and sized only when none is offered for reuse.
 */
package md.idc.iptv.adapters.player.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;

/**
 * The days (times in ms) of the TV player overlay's day list.
 */
public class DateAdapter extends BasePlayerAdapter<Long> {

    public DateAdapter(Context context, List<Long> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateView(R.layout.legacy_player_row, parent);
            recalculateItemHeight(convertView, parent);
        }
        // The pattern gives a short weekday, day and month in the app's current locale, such as
        // "Mon, 05.03" in English. The time zone is the device default, so the same millisecond
        // value can fall on another day elsewhere.
        String day = new SimpleDateFormat("EEE, dd.MM", IdcApp.getCurrentLocale()).format(new Date(getItem(position)));
        ((TextView) convertView.findViewById(R.id.name)).setText(day);
        return convertView;
    }
}
