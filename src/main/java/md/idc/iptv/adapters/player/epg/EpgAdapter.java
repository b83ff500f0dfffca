/*
 * Lists programme guide entries in the player and marks which one is on air and which can be
 * replayed from a recording. Row height comes from the base adapter. The record flag is changed
 * together with the list through loadChanges. Each bind compares the current server time with the
 * start time of the row and the next row.
 */
package md.idc.iptv.adapters.player.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import md.idc.iptv.R;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.realm.EpgItemRealm;

public class EpgAdapter extends BasePlayerAdapter<EpgItemRealm> {
    /**
     * The channel has recordings at all. Each row also checks the age of its programme.
     */
    private boolean mHasRecord;

    public EpgAdapter(Context context, boolean hasRecord, RealmList<EpgItemRealm> items) {
        super(context, items);
        mHasRecord = hasRecord;
    }

    @Override
    public void loadChanges(List<EpgItemRealm> items, boolean hasRecord) {
        mHasRecord = hasRecord;
        super.loadChanges(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflateView(R.layout.epg_player_layout, parent);
            // The height is set only when a row is first inflated. Recycled rows keep the layout
            // params they already have.
            recalculateItemHeight(convertView, parent);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // One timestamp is used for the record test and the live test, so both judge a row against
        // the same moment.
        final long time = TimeController.getTimeSeconds();
        final EpgItemRealm item = getItem(position);

        // Records are available for programs that started within the last 14 days
        holder.record.setVisibility(mHasRecord && item.getUtStart() < time &&
                item.getUtStart() > time - TimeUnit.DAYS.toSeconds(14) ? View.VISIBLE : View.GONE);

        // A row is live when the current time lies strictly between its start and the next row's
        // start. For example, with starts 1000 and 2000 and time 1500, row 0 is live. The last row
        // is never marked live because it has no next start.
        if (position < getCount() - 1 && time > item.getUtStart() &&
                time < getItem(position + 1).getUtStart()) {
            holder.live.setVisibility(View.VISIBLE);
            // The on-air programme shows the live mark instead of the record mark, even when a
            // recording would qualify.
            holder.record.setVisibility(View.GONE);
        } else {
            holder.live.setVisibility(View.GONE);
        }

        holder.start.setText(EpgController.convertToTime(getItem(position).getUtStart()));
        holder.name.setText(getItem(position).getProgramName());

        return convertView;
    }

    public static class ViewHolder {
        private TextView name;
        private TextView start;
        private View record;
        private View live;

        public ViewHolder(View item) {
            name = (TextView) item.findViewById(R.id.name);
            start = (TextView) item.findViewById(R.id.start);
            record = item.findViewById(R.id.record);
            live = item.findViewById(R.id.live);
        }
    }
}
