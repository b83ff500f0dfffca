/*
 * Reply holding a list of channel groups.
 */
package md.idc.iptv.repository.model;

import java.util.ArrayList;
import java.util.List;

public final class ChannelList extends BaseResponse {
    /**
     * Starts empty, so getGroups gives an empty list rather than null when the reply has no groups
     * key.
     */
    private final List<Group> groups = new ArrayList<>();

    public final List<Group> getGroups() {
        return groups;
    }
}
