package md.idc.iptv.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.Group;
import md.idc.iptv.fragments.TVFragment;

/**
 * Adapter to display list of channels with programs, group them by category
 *
 * @see TVFragment
 */
public class TVExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Filled from the caller's list on construction and on update; the adapter owns this list.
     */
    private final ArrayList<Group> mGroups = new ArrayList<>();
    private final TVFragment mFragment;
    /**
     * The host is read once, when the adapter is built. Channel icon paths are appended to it.
     */
    private final String IMG_URL = IdcApp.getHost();

    /**
     * Constructs adapter with initial data.
     *
     * @param fragment  instance of {@link TVFragment} needed to load channel icons and
     *                  process EPG click events.
     * @param groups    channels list where each channel grouped by his category.
     */
    public TVExpandableAdapter(final TVFragment fragment, final ArrayList<Group> groups) {
        this.mFragment = fragment;
        mGroups.addAll(groups);
    }

    /**
     * Updates all data in adapter to display on ExpandableListView.
     *
     * @param groups channels list where each channel grouped by his category.
     */
    public void update(ArrayList<Group> groups) {
        mGroups.clear();
        mGroups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Returns channels list grouped by category which currently displayed in ExpandableListView.
     *
     * @return channels list with data currently displayed in ExpandableListView
     */
    public ArrayList<Group> getGroups() {
        // Returns the internal list itself, so changes made by the caller show after the next
        // notifyDataSetChanged.
        return mGroups;
    }

    /**
     * Converts time with seconds to string in {@link String} type.
     *
     * @param startTime start time
     * @param endTime   end time
     * @return time in string in format "H:mm-H:mm", or an empty string if both times are equal
     */
    private static String convertToTime(long startTime, long endTime) {
        // Equal start and end means the channel has no program time. The row then shows only the
        // spaces and the program name.
        if (startTime == endTime)
            return "";
        // Seconds to milliseconds, e.g. 3600 becomes 3,600,000. The hour has no leading zero, as
        // in "9:05-10:30".
        final Date start = new Date(1000 * startTime);
        final Date end = new Date(1000 * endTime);
        final SimpleDateFormat sdf = new SimpleDateFormat("H:mm", IdcApp.getCurrentLocale());
        return sdf.format(start) + "-" + sdf.format(end);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getChannels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChannels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions, so they do not stay stable across update calls.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused convertView still shows another group's name, so the name is always set again
        // below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.group_layout, null);
        }
        Group group = (Group) getGroup(groupPosition);
        final TextView tvGroupName = convertView.findViewById(R.id.name);
        tvGroupName.setText(group.getName());
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = View.inflate(parent.getContext(), R.layout.child_layout, null);
        final Channel channel = (Channel) getChild(groupPosition, childPosition);
        final TextView tvChName = convertView.findViewById(R.id.name);
        final TextView tvEpgProgName = convertView.findViewById(R.id.tvChild_program);
        final TextView tvChArchive = convertView.findViewById(R.id.tvChild_camera);
        final ImageView ivChImg = convertView.findViewById(R.id.ivChild);
        final View ivEpgRecord = convertView.findViewById(R.id.ivChild_record);
        tvChName.setText(channel.getName());
        // Glide ties the request to the fragment's lifecycle and replaces any earlier load into a
        // recycled ImageView.
        Glide.with(mFragment).load(IMG_URL + channel.getIcon()).into(ivChImg);
        // Rendered as HTML: the time range in blue, two non-breaking spaces, then the program
        // name.
        tvEpgProgName.setText(Html.fromHtml("<font color=\"#107AE5\">"
                + convertToTime(channel.getEpgStart(), channel.getEpgEnd()) + "</font>"
                + "&nbsp;&nbsp;" + channel.getEpgProgname()));
        tvChArchive.setVisibility(channel.hasArchive() ? View.VISIBLE : View.INVISIBLE);
        // The listener is attached again on each call because the row may be recycled for another
        // channel. It captures this row's channel.
        ivEpgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mFragment.onEpgClick(channel);
            }
        });

        // With no program time range, the record button is made invisible rather than gone, so the
        // row layout keeps its space.
        final boolean epgVisible = channel.getEpgStart() != channel.getEpgEnd();
        ivEpgRecord.setVisibility(epgVisible ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every channel row responds to clicks.
        return true;
    }
}
