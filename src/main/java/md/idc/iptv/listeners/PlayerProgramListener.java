package md.idc.iptv.listeners;

import md.idc.iptv.entities.Channel;

/**
 * The player activity as its EPG overlay sees it: play a channel (live, or from the archive at a
 * time in seconds) and tell the time now playing. (Named so beside the Kotlin app's EpgListener.)
 */
public interface PlayerProgramListener {
    void onNewProgram(Channel channel, long playTimeSec, boolean archive);

    long getCurrentPlayTime();
}
