/*
 * Callbacks through which the player overlay's pages report channel, category and EPG selections
 * and clicks to their host, ask whether a pager position is the current page, and get a Context.
 */
package md.idc.iptv.fragments.player.epg;

import android.content.Context;

import java.util.List;

import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.Group;
import md.idc.iptv.entities.realm.EpgItemRealm;

public interface PlayerEpgListener {
    void onChannelSelected(Channel channel, int position);

    void onChannelClicked(Channel channel, int position);

    void onEpgClicked(EpgItemRealm epgItem, EpgItemRealm epgItemNext, boolean force);

    void onEpgSelected(String progname, boolean archive, long start);

    boolean isCurrent(int position);

    void onCategoryClicked(List<Group> groups, boolean changePage, int position);

    Context getContext();
}
