/*
 * A named group of channels; MainTv holds a list of these, and the channel list starts empty
 * rather than null.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class GroupChannel {
    private final List<Channel> channels = new ArrayList<>();
    private String name;

    public final List<Channel> getChannels() {
        return channels;
    }

    public final String getName() {
        return name;
    }
}
