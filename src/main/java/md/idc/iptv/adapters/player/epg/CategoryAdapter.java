/*
 * Shows each channel group as a legacy_player_row whose name text is the group's name. A row is
 * inflated only when the list offers none to reuse, and only a newly inflated row goes through
 * recalculateItemHeight with the parent.
 */
package md.idc.iptv.adapters.player.epg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import md.idc.iptv.R;
import md.idc.iptv.entities.Group;

/**
 * The channel groups of the player overlay's first page.
 */
public class CategoryAdapter extends BasePlayerAdapter<Group> {

    public CategoryAdapter(Context context, List<Group> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflateView(R.layout.legacy_player_row, parent);
            recalculateItemHeight(convertView, parent);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
        return convertView;
    }
}
