package md.idc.iptv

/**
 * How a channel plays. Passed around as its ordinal, so Live must stay first: a reader that finds
 * no "mode" gets 0.
 */
enum class PlayMode {
    Live,
    Archive,
    Teleteka
}
